package com.renledex.bean;

/**
 * The reply to an add-friend or clear request: status "1" is success, "2" (add friend) means
 * already friends.
 */
public class Result {
	private String status;

	public String getStatus() {
		return status;
	}

	public boolean isSuccess() {
		return "1".equals(status);
	}
}
