/*
 * Captures List<GamePI> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.GamePI;

import java.util.List;

class GamePIListTypeToken extends TypeToken<List<GamePI>> {
}
