/*
 * Captures List<News> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.News;

import java.util.List;

class NewsListTypeToken extends TypeToken<List<News>> {
}
