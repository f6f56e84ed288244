package com.renledex.fragment;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AccountBase;

import java.util.List;

/**
 * This subclass captures List<AccountBase> at runtime so Gson can rebuild the element type despite
 * erasure.
 */
class AccountTaoTypeToken extends TypeToken<List<AccountBase>> {
	// Reference to the parent fragment that utilizes this type token
	final AccountTaoFragment owner;

	/**
	 * Constructor
	 * @param fragment The parent fragment that owns this type token
	 */
	AccountTaoTypeToken(AccountTaoFragment fragment) {
		this.owner = fragment;
	}
}
