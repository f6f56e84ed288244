/*
 * Pairs a list of AccountBase entries with an isFind flag. The list stays null and the flag false
 * until their setters are called.
 */
package com.renledex.bean;

import java.util.List;

public class AccountWithHot {

    private boolean isFind;

    private List<AccountBase> result;

    public List<AccountBase> getResult() {
        return this.result;
    }

    public boolean isFind() {
        return this.isFind;
    }

    public void setFind(boolean isFind) {
        this.isFind = isFind;
    }

    public void setResult(List<AccountBase> result) {
        this.result = result;
    }

}
