/*
 * Gives Gson the runtime Type for List<Subject> despite erasure.
 */
package com.renledex.util;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.Subject;

import java.util.List;

class SubjectListTypeToken extends TypeToken<List<Subject>> {
}
