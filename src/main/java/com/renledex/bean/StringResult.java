package com.renledex.bean;

/**
 * A reply whose result is "1" on success.
 */
public class StringResult {
	private String result;

	public String getResult() {
		return result;
	}
}
