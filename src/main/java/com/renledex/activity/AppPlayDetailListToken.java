/*
 * Gson type token capturing List<AppPlayDetail>, so a JSON array parses into typed elements; the
 * activity field is only stored.
 */
package com.renledex.activity;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AppPlayDetail;

import java.util.List;

class AppPlayDetailListToken extends TypeToken<List<AppPlayDetail>> {
    final SearchSameGameActivity activity;

    AppPlayDetailListToken(SearchSameGameActivity searchSameGameActivity) {
        this.activity = searchSameGameActivity;
    }
}
