/*
 * Gives Gson the runtime Type for List<LetterMsg> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.LetterMsg;

import java.util.List;

class LetterMsgListTypeToken extends TypeToken<List<LetterMsg>> {
}
