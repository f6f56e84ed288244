/*
 * Parses a privilege description: two text fields plus a table whose JSON array of arrays becomes
 * a list of String rows.
 */
package com.renledex.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特权描述实体类
 * 
 */
public class GuildPrivilegeDescritionBean {
	private String object = "";
	private List<String[]> table = new ArrayList<String[]>();
	private String hint = "";

	public String getHint() {
		return hint;
	}

	public String getObject() {
		return object;
	}

	public List<String[]> getTable() {
		return table;
	}

	public static GuildPrivilegeDescritionBean parseJson(String json) {
		GuildPrivilegeDescritionBean bean = new GuildPrivilegeDescritionBean();

		try {
			// {"object":"特权目标","table":[["1级","10级","50级","198级"],["1银牌","2
			// 银牌","3 银牌","4 银牌"]],"hint":"注：表格中的“银牌”代表会员活跃等级！"}
			JSONObject jsonObject = new JSONObject(json);
			bean.object = jsonObject.getString("object");
			// hint is read before the table, so a missing hint leaves table as its initial empty
			// list.
			bean.hint = jsonObject.getString("hint");

			JSONArray jsonArray = jsonObject.getJSONArray("table");
			List<String[]> tempList = new ArrayList<String[]>();
			// 行
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray tempJsonArray = jsonArray.getJSONArray(i);
				// Each row gets an array sized to its own length, so rows may differ in width; the
				// sample above gives two rows of four strings.
				String[] tempStrings = new String[tempJsonArray.length()];
				// 列
				for (int j = 0; j < tempJsonArray.length(); j++) {
					tempStrings[j] = tempJsonArray.getString(j);
				}

				tempList.add(tempStrings);
			}

			// Assigned only after every row is parsed, so a bad cell leaves table empty instead of
			// half filled.
			bean.table = tempList;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}
}
