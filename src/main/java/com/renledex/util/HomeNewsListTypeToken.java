/*
 * Captures List<HomeNews> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.HomeNews;

import java.util.List;

class HomeNewsListTypeToken extends TypeToken<List<HomeNews>> {
}
