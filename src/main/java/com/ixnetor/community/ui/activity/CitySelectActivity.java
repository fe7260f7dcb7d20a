/*
 * Shows a plain list of city names, hot cities first and then all cities, built from the parser
 * service. A tap returns that city's name and code as the result, posts the CityEntity on the
 * default EventBus, and finishes. Tap positions index straight into cities, because names is
 * filled from it in the same order.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.utils.PullCityParserService;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EActivity;

/**
 * 选择城市: hot cities first, then all; the chosen city is the result (extra_selected_city_name /
 * extra_selected_city_code) and is posted on the EventBus.
 */
@EActivity
public class CitySelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final List<CityEntity> cities = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        // If the hot-city parse throws, the all-city parse is skipped and the list is empty. If
        // only the second parse throws, just the hot cities are shown.
        try {
            cities.addAll(PullCityParserService.getHotCities(this));
            // A city found in both lists appears twice, once in each section.
            cities.addAll(PullCityParserService.getAllCities(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (CityEntity city : cities) {
            names.add(city.getName());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CityEntity city = cities.get(position);
        setResult(RESULT_OK, new Intent().putExtra("extra_selected_city_name", city.getName())
                .putExtra("extra_selected_city_code", String.valueOf(city.getCityCode())));
        EventBus.getDefault().post(city);
        finish();
    }
}
