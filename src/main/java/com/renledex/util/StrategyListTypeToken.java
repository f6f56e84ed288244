/*
 * Gives Gson the runtime Type for List<Strategy> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.Strategy;

import java.util.List;

class StrategyListTypeToken extends TypeToken<List<Strategy>> {
}
