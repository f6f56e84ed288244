/*
 * A Gson exclusion rule that keeps only fields named appId, appName, appPic or appPackageName and
 * skips every other field by name. It tests names on every class Gson walks with it, not only
 * AppBean, and it never skips a whole class.
 */
package com.renledex.bean;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

class AppBeanFieldExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        String name = f.getName();
        return !(name.equals("appId") || name.equals("appName") || name.equals("appPic") || name
                .equals("appPackageName"));// 跳过除了appId、appName、appPic、appPackageName字段以外所有的数据
    }

}
