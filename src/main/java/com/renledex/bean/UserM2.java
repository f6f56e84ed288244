/*
 * Holds one guild member as read by Gson, with SerializedName mapping the JSON keys that differ
 * from field names, and role codes given by the ROLE_ constants. Equality and hashing are not
 * fixed per object: both read the static compareField, so every UserM2 in the process compares by
 * role while it is COMPARE_ROLE and by uid for any other value. sRoleComparator supplies a
 * descending order by role for sorting.
 */
package com.renledex.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class UserM2 {

    /**
     * sRoleComparator compares these codes as strings, so the descending order is "2", "1", "0",
     * "-1": the '-' character sorts before every digit.
     */
    public final static String ROLE_MEMBER = "0"; // 会员
    public final static String ROLE_NOT_MEMBER = "-1"; // 非会员
    public final static String ROLE_PRESIDENT = "2"; // 帮会会长
    public final static String ROLE_VISE_PRESIDENT = "1"; // 公会副会长

    private String activity;
    @SerializedName("user_avatar")
    private String avatar = "";
    @SerializedName("msg")
    private String message = "";
    @SerializedName("online_time")
    private String onlineTime;
    private String role;
    private String uid = "";
    private String username = "";

    /**
     * Shared by all instances. It starts at the int default 0, which equals COMPARE_ROLE, so
     * equality is by role until setCompareField is called; COMPARE_UID is 1.
     */
    private static int compareField;

    /**
     * 排序字段1：角色
     */
    public static int COMPARE_ROLE = 0;

    /**
     * 排序字段2：ID
     */
    public static int COMPARE_UID = COMPARE_ROLE + 1;

    /**
     * 可比较的角色类别
     */
    public static Comparator<UserM2> sRoleComparator = new RoleComparator();

    public static int getCompareField() {
        return compareField;
    }

    /**
     * 设置排序字段。请使用 COMPARE_ROLE 或者 COMPARE_UID
     *
     * @param compareField
     */
    public static void setCompareField(int compareField) {
        // Changing this alters equals and hashCode of objects that already exist, so a HashSet or
        // HashMap filled under one setting only finds its entries again under that same setting.
        UserM2.compareField = compareField;
    }

    public UserM2() {

    }

    /**
     * Sets only the role and leaves uid and the other fields at their defaults; while compareField
     * is COMPARE_ROLE, such an object equals any member with the same role, for example in list
     * contains or indexOf.
     */
    public UserM2(String role) {
        this.role = role;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        UserM2 other = (UserM2) o;
        // Two null roles are equal and a null never equals a non-null; the uid branch below
        // follows the same rule.
        if (compareField == COMPARE_ROLE) {
            if (role == null) {
                if (other.role != null) {
                    return false;
                }
            } else if (!role.equals(other.role)) {
                return false;
            }
        } else {
            if (uid == null) {
                if (other.uid != null) {
                    return false;
                }
            } else if (!uid.equals(other.uid)) {
                return false;
            }
        }
        return true;
    }

    public String getActivity() {
        return activity;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMessage() {
        return message;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public String getRole() {
        return role;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Mixes only the field that equals compares under the current compareField.
        if (compareField == COMPARE_ROLE) {
            result = prime * result + ((role == null) ? 0 : role.hashCode());
        } else {
            result = prime * result + ((uid == null) ? 0 : uid.hashCode());
        }
        return result;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "UserM2 [uid=" + uid + ", avatar=" + avatar + ", username="
                + username + ", role=" + role + ", activity="
                + activity + ", onlineTime=" + onlineTime + "]";
    }
}
