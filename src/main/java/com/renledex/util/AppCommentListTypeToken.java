/*
 * Captures List<AppComment> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppComment;

import java.util.List;

class AppCommentListTypeToken extends TypeToken<List<AppComment>> {
}
