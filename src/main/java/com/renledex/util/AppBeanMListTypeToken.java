/*
 * Captures List<AppBeanM> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppBeanM;

import java.util.List;

class AppBeanMListTypeToken extends TypeToken<List<AppBeanM>> {
}
