/*
 * Describes one strategy entry by app id, name and picture. Equality and hashing use only appId,
 * so collections keep one entry per app.
 */
package com.renledex.bean;

public class Strategy {
    /**
     * These key constants spell the same names as the fields below, so a map or bundle filled with
     * them lines up with the bean's properties.
     */
    public static final String APP_ID="appId";
    public static final String STRATEGY_NAME="strategyName";
    public static final String STRATEGY_PIC="strategyPic";
	private String appId;
	private String strategyName;
	private String strategyPic;
	public String getAppId() {
		return appId;
	}
	public String getStrategyName() {
		return strategyName;
	}
	public String getStrategyPic() {
		return strategyPic;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}
	public void setStrategyPic(String strategyPic) {
		this.strategyPic = strategyPic;
	}
	@Override
	public String toString() {
		return "Strategy [appId=" + appId + ", strategyName=" + strategyName
				+ ", strategyPic=" + strategyPic + "]";
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// For a null appId the result is 31 * 1 + 0 = 31, and equals treats any two null appIds as
		// matching.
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
		Strategy other = (Strategy) obj;
		if (appId == null) {
			if (other.appId != null)
				return false;
		} else if (!appId.equals(other.appId))
			return false;
		return true;
	}
	
}
