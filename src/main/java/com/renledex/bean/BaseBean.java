/*
 * Abstract base whose two generic parse methods let callers pick T.
 */
package com.renledex.bean;

import java.util.List;

public abstract class BaseBean {
    public abstract  <T> T parseJson(String json);
    public abstract  <T> List<T> parseJsonToList(String json);
}
