/*
 * Captures List<AppPlayer> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppPlayer;

import java.util.List;

class AppPlayerListTypeToken extends TypeToken<List<AppPlayer>> {
}
