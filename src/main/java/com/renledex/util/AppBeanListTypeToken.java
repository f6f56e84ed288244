/*
 * Captures List<AppBean> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppBean;

import java.util.List;

class AppBeanListTypeToken extends TypeToken<List<AppBean>> {
}
