/*
 * Carries the outcome of one server reply as a mutable bean: an error code, message, status and
 * optional values such as a gid, date, sign-in count or comment id.
 */
package com.renledex.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 整个返回结果的 结果码
 */
public class ResultM {
    /**
     * errcode and status are primitive ints, so a reply that omits them leaves 0 rather than null.
     */
    private int errcode;

    private String msg;
    private String result;
    /**
     * Gson binds the JSON key sign_nums to this field. Renaming the Java field is harmless, but
     * changing the annotation value stops the count from being read.
     */
    @SerializedName("sign_nums")
    private String signInCount;
    private int status;
    private String gid;

    private String date;
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getSignInCount() {
        return signInCount;
    }

    public void setSignInCount(String signInCount) {
        this.signInCount = signInCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints only errcode, msg and gid; the other fields are left out of logs.
        return "ResultM [errcode=" + errcode + ", msg=" + msg + ", gid=" + gid + "]";
    }

}
