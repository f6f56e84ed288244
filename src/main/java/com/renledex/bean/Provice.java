/*
 * Holds a named entry with a value and a list of City children; child stays null until setChild is
 * called, so callers check it before iterating.
 */
package com.renledex.bean;

import java.util.List;

public class Provice {

	private String name;
	private String value;

	private List<City> child;

	public List<City> getChild() {
		return child;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public void setChild(List<City> child) {
		this.child = child;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
