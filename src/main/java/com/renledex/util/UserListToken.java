/*
 * Gives Gson the generic type List<UserM> so JSON arrays parse into typed lists.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.UserM;

import java.util.List;

class UserListToken extends TypeToken<List<UserM>> {
}
