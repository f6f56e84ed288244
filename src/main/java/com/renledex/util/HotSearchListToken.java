package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.HotSearch;

import java.util.List;

/**
 * 热门搜索列表对应的 TypeToken，供 Gson 反序列化使用。
 */
class HotSearchListToken extends TypeToken<List<HotSearch>> {
}
