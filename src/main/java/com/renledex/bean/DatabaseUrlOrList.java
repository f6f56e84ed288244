/*
 * Pairs a page's list of News items with a URL string; both fields are null until their setters
 * run.
 */
package com.renledex.bean;

import java.util.List;

/**
 * 获取收藏数据库页面实体类，通过判断dbUrl是否为空
 * 
 *
 */
public class DatabaseUrlOrList{

	private List<News> dbList;// 一页数据list;
	
	private String dbUrl;// 页内无数据时，返回显示返回Url并展示这个URL

	public List<News> getDbList() {
		return dbList;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setDbList(List<News> dbList) {
		this.dbList = dbList;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

}
