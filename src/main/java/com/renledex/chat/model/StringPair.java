/*
 * Immutable holder of two strings, set once by the constructor and read through getters.
 */
package com.renledex.chat.model;

public class StringPair {

	private String first;
	private String second;
	
	public StringPair(String first, String second) {
		super();
		this.first = first;
		this.second = second;
	}

	public String getSecond() {
		return second;
	}

	public String getFirst() {
		return first;
	}
}
