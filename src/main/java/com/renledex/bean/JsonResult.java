package com.renledex.bean;

/**
 * The register reply: result 1 is success, -1 to -6 name the reason for a refusal.
 */
public class JsonResult {
	private int result;

	public int getResult() {
		return result;
	}
}
