/*
 * Gives Gson the full generic type List<Game>, which erasure hides from a plain Class.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.Game;

import java.util.List;

class GameListToken extends TypeToken<List<Game>> {
}
