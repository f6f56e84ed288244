/*
 * Gives Gson the runtime Type for List<AppRecBean> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppRecBean;

import java.util.List;

class AppRecListTypeToken extends TypeToken<List<AppRecBean>> {
}
