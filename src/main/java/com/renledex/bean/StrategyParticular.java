/*
 * Holds one searchable strategy item: its id, search title and app name, plus string key constants
 * whose values match the field names.
 */
package com.renledex.bean;

public class StrategyParticular {
   public static final String ID="id";
   public static final String APP_NAME="appName";
   public static  final String  SEARCH_TITLE="searchTitle";
	/**
	 * There is no equals or hashCode override, so items with the same id are not merged by sets.
	 */
	private String id;
	private String searchTitle;
	private String appName;
	public String getAppName() {
		return appName;
	}
	public String getId() {
		return id;
	}
	public String getSearchTitle() {
		return searchTitle;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setSearchTitle(String searchTitle) {
		this.searchTitle = searchTitle;
	}
	@Override
	public String toString() {
		return "StrategyParticular [id=" + id + ", searchTitle="
				+ searchTitle + ", appName=" + appName + "]";
	}
  
}
