/*
 * Captures List<TreasuryDb> as a Type object for Gson parsing.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.TreasuryDb;

import java.util.List;

class TreasuryDbListTypeToken extends TypeToken<List<TreasuryDb>> {
}
