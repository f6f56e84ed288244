/*
 * Supplies the Type for Statu, exposed as GsonUtils.statuType.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.Statu;

class StatuTypeToken extends TypeToken<Statu> {
}
