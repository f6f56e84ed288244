package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news or strategy article, as the list and detail replies carry it. Parcelable because lists
 * of them are handed to ArticleActivity and ArticlePagerFragment.
 */
public class News implements Parcelable {
	/** The favourite record's id, used to delete it from the favourites. */
	private String id;
	private String newsId;
	private String title;
	/** The short summary shown in lists (the server's spelling). */
	private String discription;
	/** The article body, HTML. */
	private String content;
	/** Publication time in seconds since the epoch, as a decimal string. */
	private String date;
	private String comment_num;
	/** 1 when the user has added the article to the favourites, else 0. */
	private int isCollect;

	public String getId() {
		return id;
	}

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getTitle() {
		return title;
	}

	public String getDiscription() {
		return discription;
	}

	public String getContent() {
		return content;
	}

	public String getDate() {
		return date;
	}

	public String getComment_num() {
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** The order must match CREATOR. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(newsId);
		dest.writeString(title);
		dest.writeString(discription);
		dest.writeString(content);
		dest.writeString(date);
		dest.writeString(comment_num);
		dest.writeInt(isCollect);
	}

	public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
		@Override
		public News createFromParcel(Parcel source) {
			News news = new News();
			news.id = source.readString();
			news.newsId = source.readString();
			news.title = source.readString();
			news.discription = source.readString();
			news.content = source.readString();
			news.date = source.readString();
			news.comment_num = source.readString();
			news.isCollect = source.readInt();
			return news;
		}

		@Override
		public News[] newArray(int size) {
			return new News[size];
		}
	};
}
