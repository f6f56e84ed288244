/*
 * Captures the full generic type List<AccountBase> so Gson can deserialize a JSON array into it.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AccountBase;

import java.util.List;

class AccountBaseListToken extends TypeToken<List<AccountBase>> {
}
