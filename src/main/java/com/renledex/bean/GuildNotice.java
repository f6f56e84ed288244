/*
 * Carries a guild notice's three strings across a Parcel. writeToParcel writes title, content and
 * url, and CREATOR reads them back in that same order, so a new field must go at the same position
 * in both. The fields have no setters; in the shown code only CREATOR fills them, and any of them
 * may be null.
 */
package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A guild's notice: a title, a text and an optional web link. Parcelable because it travels
 * inside a parcelled Guild.
 */
public class GuildNotice implements Parcelable {
	private String title;
	private String content;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(url);
	}

	public static final Parcelable.Creator<GuildNotice> CREATOR = new Parcelable.Creator<GuildNotice>() {
		@Override
		public GuildNotice createFromParcel(Parcel source) {
			GuildNotice notice = new GuildNotice();
			notice.title = source.readString();
			notice.content = source.readString();
			notice.url = source.readString();
			return notice;
		}

		@Override
		public GuildNotice[] newArray(int size) {
			return new GuildNotice[size];
		}
	};
}
