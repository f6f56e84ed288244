/*
 * Carries the outcome of an account request: an int result code, the number and password obtained,
 * a time, a haveApk value held as a string, and a message. Every field is a plain getter/setter
 * pair, and the class has no behaviour of its own.
 */
package com.renledex.bean;

public class AccountResult {

    /**
     * This is primitive, so it reads 0 when never set.
     */
    private int result;
    private String number;
    private String password;
    private String time;
    private String haveApk;
    private String msg;

    public String getHaveApk() {
        return this.haveApk;
    }

    public String getMsg() {
        return msg;
    }

    public String getNumber() {
        return this.number;
    }

    public String getPassword() {
        return this.password;
    }

    public int getResult() {
        return this.result;
    }

    public String getTime() {
        return this.time;
    }

    public void setHaveApk(String haveApk) {
        this.haveApk = haveApk;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // msg has accessors but is not part of this text.
        builder.append("AccountResult [result=").append(result).append(", number=").append(number)
                .append(", password=").append(password).append(", time=").append(time)
                .append(", haveApk=").append(haveApk).append("]");
        return builder.toString();
    }

}
