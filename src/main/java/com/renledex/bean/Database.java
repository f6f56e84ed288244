/*
 * Holds a newsId and title pair with plain getters and setters; toString prints both fields inside
 * brackets.
 */
package com.renledex.bean;

/**
 * 收藏数据库实体类，存储newsID 和标题名称
 * 
 *
 */
public class Database {
	
	private String newsId;// 关键字id
	
	private String title;// 标题

	public String getNewsId() {
		return newsId;
	}

	public String getTitle() {
		return title;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "Database [newsId=" + newsId + ", title=" + title + "]";
	}
	
	
}
