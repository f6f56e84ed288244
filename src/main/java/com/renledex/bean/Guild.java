/*
 * Models a guild that Gson reads from JSON and that travels between Android components as a
 * Parcelable. @SerializedName maps server keys such as guild_id, mnums and is_otherguild onto
 * fields; fields without it use their own names as keys. Only part of the state goes into the
 * parcel, so a rebuilt guild keeps just the id, profile text, counts, notice, games, rule and
 * manage. Everything else returns to its initial value. equals and hashCode rest on gid alone.
 */
package com.renledex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Guild implements Parcelable {

    /**
     * Gson uses a no-arg constructor when one exists, so the field initializers run: strings that
     * start as "" stay "" when their JSON key is missing, while tag, notice, games and manage stay
     * null.
     */
    public Guild() {

    }

    @Override
    public String toString() {
        // Prints only gid, avatar, name, intro, notice and games; notice and games print through
        // their own toString.
        return "Guild [gid=" + gid + ", avatar=" + avatar + ", name=" + name
                + ", intro=" + intro + ", notice=" + notice + ", games=" + games
                + "]";
    }

    /**
     * Server key guild_id fills gid, the one field that equals and hashCode use.
     */
    @SerializedName("guild_id")
    String gid = "";
    String avatar = "";
    String name = "";
    String intro = "";
    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    @SerializedName("verify")
    boolean isVerify;

    /**
     * Held as text, so any arithmetic needs parsing first; it is parcelled, unlike memberMax
     * below.
     */
    @SerializedName("mnums")
    String memberCount = "";
    private String level = "";
    private String activity = "";
    // 成员数量最大
    @SerializedName("mmax")
    private String memberMax = "";
    @SerializedName("gift_nums")
    String giftCount = "";
    @SerializedName("today_sign")
    private String signInCount = "";
    /**
     * uid, ownerName and ownerAvatar are all dropped by a parcel round trip and come back as "".
     */
    private String uid = "";
    @SerializedName("username")
    private String ownerName = "";
    @SerializedName("user_avatar")
    private String ownerAvatar = "";
    String gameCount = "";

    private String gift_all_count = "";

    private String role = "";

    /**
     * Written with writeParcelable, so GuildNotice must implement Parcelable; it is read back with
     * GuildNotice's class loader.
     */
    GuildNotice notice;

    /**
     * Parcelled with writeList, which writes each AppBean through Parcel.writeValue; readArrayList
     * needs AppBean's class loader to rebuild them.
     */
    List<AppBean> games;

    /**
     * Server key is_otherguild fills isJoined; it is not parcelled, so a copy reads false.
     */
    @SerializedName("is_otherguild")
    private boolean isJoined;

    /**
     * rule and manage are parcelled last, an int and then an int array.
     */
    int rule;
    int[] manage;

    @SerializedName("hot")
    private boolean isHot;
    // 今日签到
    private boolean is_sign;
    /**
     * haveNew and tag have no initializer and are not parcelled, so a copy has false and null.
     */
    private boolean haveNew;

    private String tag;

    public String getActivity() {
        return activity;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGameCount() {
        return gameCount;
    }

    public List<AppBean> getGames() {
        return games;
    }

    public String getGid() {
        return gid;
    }

    public String getGiftCount() {
        return giftCount;
    }

    public String getGift_all_count() {
        return gift_all_count;
    }

    public String getIntro() {
        return intro;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Returns the array itself, so a caller's changes to it show in this guild.
     */
    public int[] getManage() {
        return manage;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public String getMemberMax() {
        return memberMax;
    }

    public String getName() {
        return name;
    }

    public GuildNotice getNotice() {
        return notice;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getRole() {
        return role;
    }

    public int getRule() {
        return rule;
    }

    public String getSignInCount() {
        return signInCount;
    }

    public String getTag() {
        return tag;
    }

    public String getUid() {
        return uid;
    }

    public boolean isHaveNew() {
        return haveNew;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isIs_sign() {
        return is_sign;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public boolean isVerify() {
        return isVerify;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGameCount(String gameCount) {
        this.gameCount = gameCount;
    }

    public void setGames(List<AppBean> games) {
        this.games = games;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setGiftCount(String giftCount) {
        this.giftCount = giftCount;
    }

    public void setGift_all_count(String gift_all_count) {
        this.gift_all_count = gift_all_count;
    }

    public void setHaveNew(boolean haveNew) {
        this.haveNew = haveNew;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_sign(boolean is_sign) {
        this.is_sign = is_sign;
    }

    public void setJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Stores the caller's array without copying it.
     */
    public void setManage(int[] manage) {
        this.manage = manage;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    public void setMemberMax(String memberMax) {
        this.memberMax = memberMax;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotice(GuildNotice notice) {
        this.notice = notice;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRule(int rule) {
        this.rule = rule;
    }

    public void setSignInCount(String signInCount) {
        this.signInCount = signInCount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVerify(boolean isVerify) {
        this.isVerify = isVerify;
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values, and order and types must match createFromParcel step for step.
        // Fields not written here, such as level, uid, role, isJoined and tag, are lost on a round
        // trip.
        dest.writeString(this.gid);
        dest.writeString(this.avatar);
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeByte(this.isVerify ? (byte) 1 : (byte) 0);
        dest.writeString(this.memberCount);
        dest.writeString(this.giftCount);
        dest.writeString(this.gameCount);
        dest.writeParcelable(this.notice, flags);
        dest.writeList(this.games);
        dest.writeInt(this.rule);
        dest.writeIntArray(this.manage);
    }

    /**
     * Android looks up this public static final field by the name CREATOR to rebuild Guild
     * objects.
     */
    public static final Parcelable.Creator<Guild> CREATOR = new Parcelable.Creator<Guild>() {
        @Override
        public Guild createFromParcel(Parcel source) {
            // Starts from the no-arg constructor, so fields the parcel does not carry keep their
            // initial values: "" for level, uid, role and the other initialized strings, false for
            // the flags, and null for tag.
            Guild guild = new Guild();
            guild.gid = source.readString();
            guild.avatar = source.readString();
            guild.name = source.readString();
            guild.intro = source.readString();
            guild.isVerify = source.readByte() != 0;
            guild.memberCount = source.readString();
            guild.giftCount = source.readString();
            guild.gameCount = source.readString();
            guild.notice = source.readParcelable(GuildNotice.class
                    .getClassLoader());
            // readArrayList returns null when writeList was given null, so games may come back
            // null.
            guild.games = source.readArrayList(AppBean.class.getClassLoader());
            guild.rule = source.readInt();
            // 按写入时的长度还原，manage 为空时得到 null
            guild.manage = source.createIntArray();
            return guild;
        }

        @Override
        public Guild[] newArray(int size) {
            // Required by Parcelable.Creator; the array's slots start null.
            return new Guild[size];
        }
    };

    /**
     * Compares gid only. Since gid starts as "", two guilds never given an id equal each other,
     * and a null gid equals only another null gid.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null)
            return false;
        if (getClass() != object.getClass())
            return false;
        Guild other = (Guild) object;
        if (gid == null) {
            if (other.gid != null)
                return false;
        } else if (!gid.equals(other.gid))
            return false;
        return true;
    }

    /**
     * Hashes gid alone to match equals. With the default "" the result is 31*1+0 = 31, the same as
     * for a null gid.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((gid == null) ? 0 : gid.hashCode());
        return result;
    }
}
