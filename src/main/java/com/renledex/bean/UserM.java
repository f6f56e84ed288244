/*
 * Holds one user's profile, social and contact-list data as plain mutable fields with getters and
 * setters, on top of BaseItem. Most fields are strings kept as given, including counts such as
 * gamesCount; gender, uid, noticeCount and position are ints and isFriend is a boolean.
 * getSpell_char derives an index letter from firstspell. toString prints every field except
 * firstspell, spell and position.
 */
package com.renledex.bean;

public class UserM extends BaseItem {

    private String avatar;
    private String bio;
    private int gender;
    private int uid;

    private String distance;
    private String gamesCount; // 玩过的游戏数
    private String visitDate;

    private String notifyId;
    private String type;
    private String note;
    private boolean isFriend;
    private int noticeCount;

    private String username;
    private String firstspell;
    private String spell;
    /**
     * Starts at -1 instead of the int default 0, so -1 means setPosition was never called or was
     * given -1, while 0 stays a real first index.
     */
    private int position = -1;

    private static final String TAG = "UserM";

    public String getAvatar() {
        return avatar;
    }

    public String getBio() {
        return bio;
    }

    public String getDistance() {
        return distance;
    }

    public String getFirstspell() {
        return firstspell;
    }

    public String getGamesCount() {
        return gamesCount;
    }

    public int getGender() {
        return gender;
    }

    public String getNote() {
        return note;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public int getPosition() {
        return position;
    }

    public String getSpell() {
        return spell;
    }

    /**
     * Returns the first character of firstspell when it is a lowercase ASCII letter, otherwise
     * "#": for example "zhang" gives "z", while "Zhang" or "1abc" gives "#". firstspell must be
     * non-null and non-empty, since charAt(0) is read without a check.
     */
    public String getSpell_char() {
        char c = this.firstspell.charAt(0);
        return c >= 'a' && c <= 'z' ? String.valueOf(c) : "#";
    }

    public String getType() {
        return type;
    }

    public int getUid() {
        return uid;

    }

    public String getUsername() {
        return username;
    }

    public String getVisitDate() {
        return visitDate;
    }

    /**
     * The matching setter is setFriend, not setIsFriend, so code that finds setters by name must
     * use that form.
     */
    public boolean isFriend() {
        return isFriend;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setFirstspell(String firstspell) {
        this.firstspell = firstspell;
    }

    public void setFriend(boolean isFriend) {
        this.isFriend = isFriend;
    }

    public void setGamesCount(String gamesCount) {
        this.gamesCount = gamesCount;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVisitDate(String visitDate) {
        this.visitDate = visitDate;
    }

    @Override
    public String toString() {
        return "UserM [uid=" + uid + ", avatar=" + avatar + ", username="
                + username + ", bio=" + bio + ", gender="
                + gender + ", visitDate="
                + visitDate + ", distance=" + distance + ", gamesCount="
                + gamesCount + ", notifyId=" + notifyId + ", type="
                + type + ", note=" + note + ", isFriend="
                + isFriend + ", noticeCount=" + noticeCount + "]";
    }
}
