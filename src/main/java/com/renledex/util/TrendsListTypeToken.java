/*
 * Gives Gson the runtime Type for List<Trends> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.Trends;

import java.util.List;

class TrendsListTypeToken extends TypeToken<List<Trends>> {
}
