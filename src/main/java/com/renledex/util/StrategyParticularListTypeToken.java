/*
 * Captures List<StrategyParticular> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.StrategyParticular;

import java.util.List;

class StrategyParticularListTypeToken extends TypeToken<List<StrategyParticular>> {
}
