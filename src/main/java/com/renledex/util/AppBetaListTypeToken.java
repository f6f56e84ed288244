/*
 * Gives Gson the runtime Type for List<AppBetaBean> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppBetaBean;

import java.util.List;

class AppBetaListTypeToken extends TypeToken<List<AppBetaBean>> {
}
