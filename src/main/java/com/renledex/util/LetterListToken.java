/*
 * Supplies Gson with the generic type List<Letter> for parsing JSON arrays.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.Letter;

import java.util.List;

class LetterListToken extends TypeToken<List<Letter>> {
}
