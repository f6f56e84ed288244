/*
 * Holds a name with an int iconR and a String icon. The two-argument constructor sets iconR and
 * name and leaves icon null.
 */
package com.renledex.bean;

public class FloatItem {

	int iconR;

	String icon;

	String name;

	public FloatItem() {

	}

	public FloatItem(int iconR, String name) {
		this.iconR = iconR;
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public int getIconR() {
		return iconR;
	}

	public String getName() {
		return name;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setIconR(int iconR) {
		this.iconR = iconR;
	}

	public void setName(String name) {
		this.name = name;
	}
}
