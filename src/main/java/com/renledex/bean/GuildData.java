package com.renledex.bean;

import com.google.gson.annotations.SerializedName;

public class GuildData {
	/**
	 * The JSON key decides the binding, so renaming the Java field keeps parsing intact, but
	 * changing the annotation string breaks it.
	 */
	@SerializedName("sort")
	private String ranking;
	private String activity;
	@SerializedName("member_nums")
	private String memberCount;
	@SerializedName("today_members")
	private String increaseCount;
	@SerializedName("today_sign")
	private String signinCount;
	@SerializedName("one_members")
	private String loginCount;
	/**
	 * Filled from "seven_members"; like the other counts it is kept as text, so callers convert it
	 * before any arithmetic.
	 */
	@SerializedName("seven_members")
	private String notLoginCount;

	public String getActivity() {
		return activity;
	}

	public String getIncreaseCount() {
		return increaseCount;
	}

	public String getLoginCount() {
		return loginCount;
	}

	public String getMemberCount() {
		return memberCount;
	}

	public String getNotLoginCount() {
		return notLoginCount;
	}

	public String getRanking() {
		return ranking;
	}

	public String getSigninCount() {
		return signinCount;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setIncreaseCount(String increaseCount) {
		this.increaseCount = increaseCount;
	}

	public void setLoginCount(String loginCount) {
		this.loginCount = loginCount;
	}

	public void setMemberCount(String memberCount) {
		this.memberCount = memberCount;
	}

	public void setNotLoginCount(String notLoginCount) {
		this.notLoginCount = notLoginCount;
	}

	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	public void setSigninCount(String signinCount) {
		this.signinCount = signinCount;
	}

	@Override
	public String toString() {
		return "GuildData [ranking=" + ranking + ", activity=" + activity
				+ ", memberCount=" + memberCount + ", increaseCount="
				+ increaseCount + ", signinCount=" + signinCount
				+ ", loginCount=" + loginCount + ", notLoginCount="
				+ notLoginCount + "]";
	}	
}
