package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.SlidePic;

import java.util.List;

/** Gson type token for {@code List<SlidePic>} deserialization. */
class SlidePicListTypeToken extends TypeToken<List<SlidePic>> {
}
