/*
 * Supplies the Type for JsonResult, exposed as GsonUtils.jsonResultType.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.JsonResult;

class JsonResultTypeToken extends TypeToken<JsonResult> {
}
