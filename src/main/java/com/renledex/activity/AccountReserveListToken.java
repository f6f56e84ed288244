/*
 * Gson TypeToken for List<AccountReserve>, so the generic element type survives erasure when
 * deserializing; the SearchActivity reference is only stored.
 */
package com.renledex.activity;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AccountReserve;

import java.util.List;

class AccountReserveListToken extends TypeToken<List<AccountReserve>> {
    final SearchActivity activity;

    AccountReserveListToken(SearchActivity searchActivity) {
        activity = searchActivity;
    }
}
