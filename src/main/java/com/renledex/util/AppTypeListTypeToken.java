/*
 * Captures List<AppTypeBean> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppTypeBean;

import java.util.List;

class AppTypeListTypeToken extends TypeToken<List<AppTypeBean>> {
}
