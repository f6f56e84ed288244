/*
 * Gson type token describing a list of AccountSlide, holding a reference to the
 * AccountQiangFragment that created it.
 */
package com.renledex.fragment;

import com.google.gson.reflect.TypeToken;
import com.renledex.bean.AccountSlide;

import java.util.List;

class AccountSlideTypeToken extends TypeToken<List<AccountSlide>>
{

	final AccountQiangFragment home;

	AccountSlideTypeToken(AccountQiangFragment home)
	{
		super();
		this.home = home;
	}
}
