package com.renledex.bean;

/**
 * A news item on the home page; typeValue is the forum URL it opens.
 */
public class HomeNews {
	private String title;
	private String description;
	private String typeValue;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getTypeValue() {
		return typeValue;
	}
}
