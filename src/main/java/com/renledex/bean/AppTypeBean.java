/*
 * Holds a type's id, name, picture and count, and bases identity on typeId alone.
 */
package com.renledex.bean;

public class AppTypeBean {
	private String typeCount;
	private String typeId;
	private String typeName;
	private String typePic;

	/**
	 * Two beans with the same typeId are equal even if name, picture or count differ, and two with
	 * a null typeId are also equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		AppTypeBean other = (AppTypeBean) obj;
		if (typeId == null) {
			if (other.typeId != null) {
				return false;
			}
		} else if (!typeId.equals(other.typeId)) {
			return false;
		}
		return true;
	}

	public String getTypeCount() {
		return typeCount;
	}

	public String getTypeId() {
		return typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTypePic() {
		return typePic;
	}

	@Override
	public int hashCode() {
		// Hashes typeId only, to match equals; a null typeId gives 31 * 1 + 0 = 31. Changing
		// typeId after the bean is in a HashSet or HashMap leaves it under the old hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + (typeId == null ? 0 : typeId.hashCode());
		return result;
	}

	public void setTypeCount(String typeCount) {
		this.typeCount = typeCount;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setTypePic(String typePic) {
		this.typePic = typePic;
	}
}
