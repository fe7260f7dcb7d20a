/*
 * Drives two linked wheels, province and city, from the province_data.xml asset. setUp parses the
 * asset with RegionXmlHandler into an array of province names and a map from each province name to
 * its city names, then fills the province wheel and selects item 0. Wheel changes come back
 * through onChanged and are matched on the wheel's view id. A province change refills the city
 * wheel and resets it to the first city, while a city change only updates selectedCity. setUp must
 * run before setSelection or getDisplayName, because both read the parsed data and the selection
 * it sets.
 */
package com.ixnetor.community.helper;

import android.content.Context;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.region.City;
import com.ixnetor.community.entity.region.Province;
import com.ixnetor.community.ui.adapter.WheelStringAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class RegionPickerController implements OnWheelChangedListener {

	private String[] provinceNames;
	private HashMap<String, String[]> cityNamesByProvince;

	private WheelView cityWheel;
	private WheelView provinceWheel;

	private WheelStringAdapter provinceAdapter;
	private WheelStringAdapter cityAdapter;

	private Context context;
	private String selectedProvince;
	private String selectedCity;

	public static RegionPickerController create(Context context, WheelView wvProvince,
			WheelView wvCity){
		return new RegionPickerController(context, wvProvince, wvCity);
	}
	
	private RegionPickerController(Context context, WheelView wvProvince, WheelView wvCity) {
		this.context = context;
		provinceWheel = wvProvince;
		cityWheel = wvCity;
	}

	public void setUp() {
		loadRegionData();
		initWheels();
	}

	/**
	 * Any parse or I/O error is printed and swallowed, and the stream is closed in finally whether
	 * or not parsing succeeded.
	 */
	public void loadRegionData() {
		/** 解析省市城区信息 */
		SAXParserFactory factory = SAXParserFactory.newInstance();
		InputStream inputStream = null;
		try {
			SAXParser parser = factory.newSAXParser();
			inputStream = context.getAssets().open("province_data.xml");
			RegionXmlHandler handler = new RegionXmlHandler();

			parser.parse(inputStream, handler);

			List<Province> provinceList = handler.getProvinces();
			cityNamesByProvince = new HashMap<String, String[]>();
			provinceNames = new String[provinceList.size()];

			for (int i = 0; i < provinceList.size(); i++) {
				Province province = provinceList.get(i);
				provinceNames[i] = province.getName();
				List<City> cityList = province.getCities();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					City city = cityList.get(j);
					cityNames[j] = city.getName();
				}
				// The map is keyed by province name, so two provinces with the same name keep only
				// the cities of the later one.
				cityNamesByProvince.put(provinceNames[i], cityNames);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initWheels() {
		provinceWheel.addChangingListener(this);
		cityWheel.addChangingListener(this);
		provinceAdapter = new WheelStringAdapter(context);
		cityAdapter = new WheelStringAdapter(context);
		provinceAdapter.setItems(provinceNames);
		provinceWheel.setViewAdapter(provinceAdapter);
		// Selecting province 0 also fills the city wheel and picks its first city, so both
		// selected names are set before the user touches a wheel.
		onProvinceSelected(0);
		provinceWheel.requestLayout();
		cityWheel.requestLayout();
	}

	@Override
	public void onChanged(final WheelView wheel, int oldValue, int newValue) {
		// Dispatch depends on the wheels carrying the ids R.id.wv_province and R.id.wv_city, and a
		// change on a wheel with any other id is ignored.
		switch (wheel.getId()) {
		case R.id.wv_province:
			onProvinceSelected(wheel.getCurrentItem());
			break;
		case R.id.wv_city:
			onCitySelected(wheel.getCurrentItem());
			break;
		}
	}

	private void onProvinceSelected(int currentItem) {
		selectedProvince = provinceNames[currentItem];
		String[] cityNames = cityNamesByProvince.get(selectedProvince);
		// The city wheel goes back to its first entry, and a province with an empty city list
		// would make cityNames[0] throw.
		cityWheel.setCurrentItem(0);
		selectedCity = cityNames[0];
		cityAdapter.setItems(cityNames);
		cityWheel.setViewAdapter(cityAdapter);
		onCitySelected(0);
	}

	/**
	 * Stores the given names as the selection even if the wheels cannot show them. An index of -1
	 * means the name was not found, and that wheel keeps its current position.
	 */
	public void setSelection(String province, String city) {
		selectedProvince = province;
		selectedCity = city;

		int provinceIndex = Arrays.asList(provinceNames).indexOf(selectedProvince);
		if (provinceIndex != -1)
			provinceWheel.setCurrentItem(provinceIndex);

		final String[] cityNames = cityNamesByProvince.get(selectedProvince);
		cityAdapter.setItems(cityNames);
		cityWheel.setViewAdapter(cityAdapter);
		int cityIndex = Arrays.asList(cityNames).indexOf(selectedCity);
		if (cityIndex != -1)
			cityWheel.setCurrentItem(cityIndex);
	}

	private void onCitySelected(int currentItem) {
		String[] cityNames = cityNamesByProvince.get(selectedProvince);
		selectedCity = cityNames[currentItem];
	}

	/**
	 * Shows a single name when province and city are equal: province "A" with city "A" gives "A",
	 * and province "A" with city "B" gives "A B".
	 */
	public String getDisplayName() {
		return selectedProvince.equals(selectedCity) ? selectedCity : selectedProvince + " "
				+ selectedCity;
	}

}
