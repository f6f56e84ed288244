/*
 * Provides Gson the generic type List<NewsComment> for deserializing arrays.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.NewsComment;

import java.util.List;

class NewsCommentListToken extends TypeToken<List<NewsComment>> {
}
