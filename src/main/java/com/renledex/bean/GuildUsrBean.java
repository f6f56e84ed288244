package com.renledex.bean;

/**
 * 公会会员实体类
 * 
 */
public class GuildUsrBean {
}
