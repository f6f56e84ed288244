/*
 * Holds one subject's id, picture and title. equals and hashCode consider only subjectId, so two
 * subjects with the same id but different titles or pictures count as one in sets and map keys.
 */
package com.renledex.bean;

public class Subject {
	private String subjectId;
	private String subjectPic;
	private String subjectTitle;
	public String getSubjectId() {
		return subjectId;
	}
	public String getSubjectPic() {
		return subjectPic;
	}
	public String getSubjectTitle() {
		return subjectTitle;
	}
	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}
	public void setSubjectPic(String subjectPic) {
		this.subjectPic = subjectPic;
	}
	public void setSubjectTitle(String subjectTitle) {
		this.subjectTitle = subjectTitle;
	}
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null subjectId hashes to 31, the value of 31 * 1 + 0.
		result = prime * result
				+ ((subjectId == null) ? 0 : subjectId.hashCode());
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
		Subject other = (Subject) obj;
		if (subjectId == null) {
			if (other.subjectId != null)
				return false;
		} else if (!subjectId.equals(other.subjectId))
			return false;
		return true;
	}

	
}
