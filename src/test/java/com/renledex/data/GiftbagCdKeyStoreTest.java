package com.renledex.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.renledex.bean.GuildGiftbagApplyedBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My claimed guild gift-bag codes: stored by id, newest first, cleared at login. */
@RunWith(RobolectricTestRunner.class)
public class GiftbagCdKeyStoreTest {

	@Test
	public void claimedCodesAreKeptOncePerIdNewestFirstAndCleared() {
		Context ctx = RuntimeEnvironment.getApplication();
		GiftbagCdKeyStore.saveAll(ctx, GuildGiftbagApplyedBean.parseJsonToList(
				"[{id:'1',title:'A',logo:'',card_no:'AAA',get_time:'100'},"
				+ "{id:'2',title:'B',logo:'',card_no:'BBB',get_time:'200'},"
				+ "{id:'1',title:'A',logo:'',card_no:'CCC',get_time:'300'}]"));
		Cursor cursor = GiftbagCdKeyStore.queryAll(ctx);
		assertEquals(2, cursor.getCount());
		cursor.moveToFirst();
		assertEquals("CCC", cursor.getString(cursor.getColumnIndex("card_no")));
		cursor.close();
		assertEquals("300", GiftbagCdKeyStore.getLatestTime(ctx));
		GiftbagCdKeyStore.clearAll(ctx);
		Cursor empty = GiftbagCdKeyStore.queryAll(ctx);
		assertEquals(0, empty.getCount());
		empty.close();
	}
}
