/*
 * Gives Gson the runtime Type for List<Guild> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.Guild;

import java.util.List;

class GuildListTypeToken extends TypeToken<List<Guild>> {
}
