/*
 * Gives Gson the runtime Type for List<AccountSlide> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AccountSlide;

import java.util.List;

class AccountSlideListTypeToken extends TypeToken<List<AccountSlide>> {
}
