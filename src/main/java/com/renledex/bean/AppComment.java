/*
 * Carries one comment record as twelve String fields, each with a getter and a setter, and no
 * logic of its own. Values go in and come back unchanged, with no checks, parsing or defaults, so
 * an unset field reads as null.
 */
package com.renledex.bean;

/**
 * description: 应用评论
 *
 */
public class AppComment {

    /**
     * commentId, commentCount and up are text, not numbers, so a caller that counts or sorts by
     * them must parse them and handle null or non-numeric values.
     */
    private String commentId;
    private String commentCount;
    private String avatar;
    private String username;
    private String uid;
    /**
     * date is stored as given and no format is fixed, so comparison and display formatting happen
     * outside.
     */
    private String date;
    private String content;
    private String up;
    /**
     * The b-prefixed fields form a second uid, username, avatar and content set beside the first;
     * nothing here links or fills them, so each stays null unless set.
     */
    private String buid;
    private String busername;
    private String bavatar;
    private String bcontent;

    public String getAvatar() {
        return avatar;
    }

    public String getBavatar() {
        return bavatar;
    }

    public String getBcontent() {
        return bcontent;
    }

    public String getBuid() {
        return buid;
    }

    public String getBusername() {
        return busername;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getUid() {
        return uid;
    }

    public String getUp() {
        return up;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBavatar(String bavatar) {
        this.bavatar = bavatar;
    }

    public void setBcontent(String bcontent) {
        this.bcontent = bcontent;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setBusername(String busername) {
        this.busername = busername;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
