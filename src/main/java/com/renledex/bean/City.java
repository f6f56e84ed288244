package com.renledex.bean;

/**
 * A city of a province, read from the city list asset.
 */
public class City {
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
