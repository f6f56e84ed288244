/*
 * Hands Gson the generic type List<NotifyItem> for parsing JSON arrays.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.NotifyItem;

import java.util.List;

class NotifyItemListToken extends TypeToken<List<NotifyItem>> {
}
