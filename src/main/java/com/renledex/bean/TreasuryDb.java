/*
 * Describes one app entry in a catalogue with seven strings: id, name, picture, rating, a database
 * URL, an orientation and a type. Identity rests on appId alone through equals and hashCode, so
 * collections hold one TreasuryDb per appId.
 */
package com.renledex.bean;

public class TreasuryDb {
	private String appId;
	private String appName;
	private String appPic;
	/**
	 * appRating is text, not a number, so sorting or averaging ratings needs an explicit parse
	 * that handles null.
	 */
	private String appRating;
	private String dbUrl;
	private String dbOrient;
	private String appType;
	
	
	
	public String getAppId() {
		return appId;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppPic() {
		return appPic;
	}

	public String getAppRating() {
		return appRating;
	}

	public String getAppType() {
		return appType;
	}

	public String getDbOrient() {
		return dbOrient;
	}

	public String getDbUrl() {
		return dbUrl;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppPic(String appPic) {
		this.appPic = appPic;
	}

	public void setAppRating(String appRating) {
		this.appRating = appRating;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setDbOrient(String dbOrient) {
		this.dbOrient = dbOrient;
	}

	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only appId to stay consistent with equals; a null appId yields 31.
		result = prime * result + ((appId == null) ? 0 : appId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TreasuryDb other = (TreasuryDb) obj;
		if (appId == null) {
			if (other.appId != null)
				return false;
		} else if (!appId.equals(other.appId))
			return false;
		return true;
	}
	
	
}
