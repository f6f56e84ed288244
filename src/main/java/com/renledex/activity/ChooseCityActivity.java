/*
 * Presents a province list parsed from "city.xml" in one ListView, with row taps and the back
 * button handled by listeners given this activity. The field cityAdapter holds a ProvinceAdapter
 * over provinces, and provinceAdapter is typed CityAdapter and is not assigned here.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renledex.R;
import com.renledex.base.BaseActivity;
import com.renledex.bean.City;
import com.renledex.bean.Provice;
import com.renledex.util.AndroidUtils;

import java.util.List;

/**
 * 省份与城市的联动选择
 */
public class ChooseCityActivity extends BaseActivity {

	ProvinceAdapter cityAdapter;
	CityAdapter provinceAdapter;
	ListView listView;
	List<Provice> provinces = null;
	List<City> cities = null;
	LayoutInflater inflater;
	/**
	 * Both names start empty rather than null.
	 */
	String provinceName = "";
	String cityName = "";
	
	AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecity);
		setTitleText(R.string.choosecity);
		listView = (ListView) findViewById(R.id.lvCity);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		provinces = AndroidUtils.parseProvinceXml(getBaseContext(), "city.xml");
		cityAdapter = new ProvinceAdapter(this, provinces);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(itemClickListener);
		// The back button gets its own listener bound to this activity.
		findViewById(R.id.backButton).setOnClickListener(new CityBackClickListener(this));
	}
}
