/*
 * Groups four link strings for one strategy (database, strategy, encyclopedia and forum) in a
 * mutable bean.
 */
package com.renledex.bean;

/**
 * There is no equals or hashCode override, so two instances with identical URLs are still distinct
 * in sets and maps.
 */
public class StrategyDetail {
	private String databaseUrl;
	private String strategyUrl;
	private String encyclopediaUrl;
	private String forumUrl;
	public String getDatabaseUrl() {
		return databaseUrl;
	}
	public String getEncyclopediaUrl() {
		return encyclopediaUrl;
	}
	public String getForumUrl() {
		return forumUrl;
	}
	public String getStrategyUrl() {
		return strategyUrl;
	}
	public void setDatabaseUrl(String databaseUrl) {
		this.databaseUrl = databaseUrl;
	}
	public void setEncyclopediaUrl(String encyclopediaUrl) {
		this.encyclopediaUrl = encyclopediaUrl;
	}
	public void setForumUrl(String forumUrl) {
		this.forumUrl = forumUrl;
	}
	public void setStrategyUrl(String strategyUrl) {
		this.strategyUrl = strategyUrl;
	}
	@Override
	public String toString() {
		// Lists all four URLs; a null one prints as the text null.
		return "StrategyDetail [databaseUrl=" + databaseUrl + ", strategyUrl="
				+ strategyUrl + ", encyclopediaUrl=" + encyclopediaUrl
				+ ", forumUrl=" + forumUrl + "]";
	}
	
}
