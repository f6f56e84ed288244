/*
 * Gives Gson the runtime Type for List<UserM2> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.UserM2;

import java.util.List;

class UserM2ListTypeToken extends TypeToken<List<UserM2>> {
}
