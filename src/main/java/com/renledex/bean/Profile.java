/*
 * Holds one user's profile as a mutable record with getters and setters, plus a toString that
 * prints most fields on one line.
 */
package com.renledex.bean;

public class Profile {

	private String activity;
	private String avatar;
	private String bio;
	private String city;
	/**
	 * favouriteCount, trendCount and visitorCount start as empty strings while the other String
	 * fields start as null, so callers must handle both.
	 */
	private String favouriteCount = "";
	/**
	 * A plain int that defaults to 0; no values are checked here.
	 */
	private int gender;
	
	/**
	 * The accessors are isFriend() and setFriend(), so bean tools that follow getter naming see a
	 * boolean property named friend.
	 */
	private boolean isFriend;
	/**
	 * Game counts are held as text, so they are converted before any arithmetic.
	 */
	private String playedGamesCount;
	private String playingGamesCount;
	private String province;
	private String trendCount = "";

	private String uid;
	private String username;
	private String visitorCount = "";

	public String getActivity() {
		return activity;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getBio() {
		return bio;
	}

	public String getCity() {
		return city;
	}

	public String getFavouriteCount() {
		return favouriteCount;
	}

	public int getGender() {
		return gender;
	}

	public String getPlayedGamesCount() {
		return playedGamesCount;
	}

	public String getPlayingGamesCount() {
		return playingGamesCount;
	}

	public String getProvince() {
		return province;
	}

	public String getTrendCount() {
		return trendCount;
	}

	public String getUsername() {
		return username;
	}

	public String getVisitorCount() {
		return visitorCount;
	}

	public boolean isFriend() {
		return isFriend;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setFavouriteCount(String favouriteCount) {
		this.favouriteCount = favouriteCount;
	}

	public void setFriend(boolean isFriend) {
		this.isFriend = isFriend;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setPlayedGamesCount(String playedGamesCount) {
		this.playedGamesCount = playedGamesCount;
	}

	public void setPlayingGamesCount(String playingGamesCount) {
		this.playingGamesCount = playingGamesCount;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setTrendCount(String trendCount) {
		this.trendCount = trendCount;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVisitorCount(String visitorCount) {
		this.visitorCount = visitorCount;
	}

	@Override
	public String toString() {
		// Prints twelve fields, leaving out activity and uid; String fields that are still null
		// print as "null".
		return "Profile [avatar=" + avatar + ", username=" + username
				+ ", gender=" + gender + ", province=" + province + ", city="
				+ city + ", bio=" + bio + ", trendCount=" + trendCount
				+ ", favouriteCount=" + favouriteCount + ", visitorCount="
				+ visitorCount + ", playingGamesCount=" + playingGamesCount
				+ ", playedGamesCount=" + playedGamesCount + ", isFriend="
				+ isFriend + "]";
	}

}
