/*
 * Gives Gson the runtime Type for List<AppKaifuBean> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppKaifuBean;

import java.util.List;

class AppKaifuListTypeToken extends TypeToken<List<AppKaifuBean>> {
}
