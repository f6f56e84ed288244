/*
 * Holds a user's full profile as strings (identity, avatar and background, bio, sex, location,
 * birthday, mobile number, and the integral, gold, magic and degress values) and lets it travel
 * between Android components as a Parcelable. writeToParcel flattens the fifteen strings, and
 * CREATOR.createFromParcel fills a fresh object in the same order, so the parcel format is just
 * that ordered list. There is no equals or hashCode, so instances compare by identity.
 */
package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserDetails implements Parcelable {
	/**
	 * Package access lets createFromParcel assign these fields directly without calling setters.
	 */
	String uid;
	String username;
	String avatar;
	String bio;
	String sex;
	String province;
	String city;
	String birthday;
	String mobile;
	String degress;
	String integral;
	String gold;
	String magic;
	String lastLogin;
	public String getAvatar() {
		return avatar;
	}
	public String getAvatarBg() {
		return avatarBg;
	}
	public String getBio() {
		return bio;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getCity() {
		return city;
	}
	public String getDegress() {
		return degress;
	}
	public String getGold() {
		return gold;
	}
	public String getIntegral() {
		return integral;
	}
	public String getLastLogin() {
		return lastLogin;
	}
	public String getMagic() {
		return magic;
	}
	public String getMobile() {
		return mobile;
	}
	public String getProvince() {
		return province;
	}
	public String getSex() {
		return sex;
	}
	public String getUid() {
		return uid;
	}
	public String getUsername() {
		return username;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setAvatarBg(String avatarBg) {
		this.avatarBg = avatarBg;
	}
	public void setBio(String bio) {
		this.bio = bio;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setDegress(String degress) {
		this.degress = degress;
	}
	public void setGold(String gold) {
		this.gold = gold;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public void setLastLogin(String lastLogin) {
		this.lastLogin = lastLogin;
	}
	public void setMagic(String magic) {
		this.magic = magic;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	/**
	 * avatarBg is declared after the accessors but is still parcelled, taking the last position in
	 * both write and read.
	 */
	String avatarBg;
	@Override
	public int describeContents() {
		// Returns 0, meaning no special contents: the parcel carries only strings and no file
		// descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes fifteen strings in a fixed order that createFromParcel must mirror. Inserting or
		// reordering one here without the same change there puts each later value into the wrong
		// field.
		dest.writeString(uid);
		dest.writeString(username);
		dest.writeString(avatar);
		dest.writeString(bio);
		dest.writeString(sex);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(birthday);
		dest.writeString(mobile);
		dest.writeString(degress);
		dest.writeString(integral);
		dest.writeString(gold);
		dest.writeString(magic);
		dest.writeString(lastLogin);
		dest.writeString(avatarBg);
	}
	/**
	 * Android looks up this public static CREATOR field by name when unparceling, so its name and
	 * modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<UserDetails> CREATOR = new Parcelable.Creator<UserDetails>() {

		@Override
		public UserDetails createFromParcel(Parcel source) {
			// Reads back in writeToParcel's order, with uid first and avatarBg last.
			UserDetails getMsg = new UserDetails();
			getMsg.uid = source.readString();
			getMsg.username = source.readString();
			getMsg.avatar = source.readString();
			getMsg.bio = source.readString();
			getMsg.sex = source.readString();
			getMsg.province = source.readString();
			getMsg.city = source.readString();
			getMsg.birthday = source.readString();
			getMsg.mobile = source.readString();
			getMsg.degress = source.readString();
			getMsg.integral = source.readString();
			getMsg.gold = source.readString();
			getMsg.magic = source.readString();
			getMsg.lastLogin = source.readString();
			getMsg.avatarBg = source.readString();
			return getMsg;
		}

		@Override
		public UserDetails[] newArray(int size) {
			// Only allocates the array; its slots stay null until they are filled with
			// createFromParcel results.
			return new UserDetails[size];
		}
	};
}
