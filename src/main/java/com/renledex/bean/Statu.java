package com.renledex.bean;

/**
 * The status of a friend, letter or notification action; "1" is success.
 */
public class Statu {
	private String status;

	public String getStatus() {
		return status;
	}
}
