/*
 * A Gson exclusion rule that keeps only fields named appId, so the output holds just the id. It
 * never skips a whole class.
 */
package com.renledex.bean;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class AppBeanIdExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return !f.getName().equals("appId");// 跳过除了appId字段以外所有的数据
    }

}
