/*
 * Captures List<User> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.User;

import java.util.List;

class UserListTypeToken extends TypeToken<List<User>> {
}
