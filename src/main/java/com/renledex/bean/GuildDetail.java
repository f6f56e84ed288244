/*
 * Groups an error code, a message and one Guild in data; errcode starts at 0, and msg and data
 * start as null until set.
 */
package com.renledex.bean;

public class GuildDetail {
	private int errcode;
	private String msg;
	private Guild data;

	public Guild getData() {
		return data;
	}

	public int getErrcode() {
		return errcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setData(Guild data) {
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
		return "GuildDetail [errcode=" + errcode + ", msg=" + msg + ", data="
				+ data + "]";
	}

}
