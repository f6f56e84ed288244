package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.SlidePic;

import java.util.List;

/** {@link SlidePic} 列表的 Gson TypeToken（与 {@link SlidePicListTypeToken} 泛型相同，供 JSON 解析复用）。 */
class SlidePicListToken extends TypeToken<List<SlidePic>> {
}
