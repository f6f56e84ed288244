/*
 * Gives Gson the runtime Type for List<Appl> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.Appl;

import java.util.List;

class ApplListTypeToken extends TypeToken<List<Appl>> {
}
