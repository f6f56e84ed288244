/*
 * Groups an error code, a message and a list of Guild entries; data stays null until setData is
 * called, so callers check it before iterating.
 */
package com.renledex.bean;

import java.util.List;

public class GuildList {
	private int errcode;
	private String msg;
	private List<Guild> data;

	public List<Guild> getData() {
		return data;
	}

	public int getErrcode() {
		return errcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setData(List<Guild> data) {
		this.data = data;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "GuildList [errcode=" + errcode + ", msg=" + msg + ", data="
				+ data + "]";
	}
}
