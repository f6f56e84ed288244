package com.renledex.bean;

/**
 * A popular search keyword.
 */
public class HotSearch {
	private String keyword;

	public String getKeyword() {
		return keyword;
	}
}
