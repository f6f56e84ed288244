/*
 * Gson type token for List<AccountBase>, letting JSON parse into a typed list; it also keeps an
 * owning fragment.
 */
package com.renledex.fragment;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AccountBase;

import java.util.List;

class AccountListType extends TypeToken<List<AccountBase>>{
	final AccountQiangFragment owner;
	AccountListType(AccountQiangFragment owner){
		this.owner=owner;
	}
}
