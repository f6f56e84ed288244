/*
 * Gson type token capturing List<AppPlayer>, so a JSON array parses into typed elements; the
 * activity field is only stored.
 */
package com.renledex.activity;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppPlayer;

import java.util.List;

class AppPlayerListToken extends TypeToken<List<AppPlayer>> {
    final SearchSameGameActivity activity;

    AppPlayerListToken(SearchSameGameActivity searchSameGameActivity) {
        this.activity = searchSameGameActivity;
    }
}
