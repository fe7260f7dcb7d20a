/*
 * Drives a pair of linked province and city wheels from a bundled XML asset. loadData parses the
 * asset into an array of province names and a map from each province name to its city names, then
 * installs adapters and listeners and selects the first province. Whenever the province wheel
 * changes, the city wheel's items are replaced with that province's cities and reset to the first
 * one; a city change only updates the current city. getAddress combines the two current names.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.region.City;
import com.ixnetor.community.entity.region.Province;
import com.ixnetor.community.ui.adapter.RegionWheelAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class RegionChooserController implements OnWheelChangedListener {
    /**
     * The views are only stored here; nothing is read or bound until loadData is called.
     */
    public static RegionChooserController newInstance(Context context, WheelView provinceView, WheelView cityView){
        RegionChooserController controller = new RegionChooserController(context,provinceView,cityView);
        return controller;
    }

    private RegionChooserController(Context context, WheelView provinceView, WheelView cityView){
        this.context = context;
        this.provinceView = provinceView;
        this.cityView = cityView;
    }

    /** 当前省 */
    private String curProvince;
    /** 当前市 */
    private String curCity;
        /** 所有省数据 */
    private String[] provinces;
    /** 所有省市数据 */
    private HashMap<String, String[]> citiesMap;
    private Context context;
    private WheelView provinceView,cityView;
    private RegionWheelAdapter provinceAdapter,cityAdapter;

    /**
     * initData must run before bindData, because bindData reads provinces and citiesMap.
     */
    public void loadData(){
        initData();
        bindData();
    }

    public void initData() {
        /*************** 获取所有省市数据 *****************/
        SAXParserFactory spf = SAXParserFactory.newInstance();
        InputStream in = null;
        try {
            SAXParser parser = spf.newSAXParser();
            in = context.getAssets().open("province_data.xml");
            RegionXmlHandler handler = new RegionXmlHandler();
            parser.parse(in, handler);
            List<Province> provinceList = handler.getProvinces();
            citiesMap = new HashMap<>();
            provinces = new String[provinceList.size()];
            for(int i=0;i<provinceList.size();i++){

                Province province = provinceList.get(i);
                provinces[i] = province.getName();
                List<City> cityList = province.getCities();
                String[] cities = new String[cityList.size()];
                for(int j=0;j<cityList.size();j++){
                    City city = cityList.get(j);
                    cities[j] = city.getName();
                }
                // Keyed by province name, so two provinces with the same name would keep only the
                // later city list.
                citiesMap.put(provinces[i], cities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not parsing succeeded.
            if(in!=null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void bindData() {
        // Both wheels report to onChanged, which tells them apart by view id.
        provinceView.addChangingListener(this);
        cityView.addChangingListener(this);
        provinceAdapter = new RegionWheelAdapter(context);
        cityAdapter = new RegionWheelAdapter(context);
        // 设置省市列表适配器
        provinceAdapter.setItems(provinces);
        provinceView.setViewAdapter(provinceAdapter);

        // 设置省市默认选中项
        updateProvince(0);
        provinceView.requestLayout();
        cityView.requestLayout();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        // Reads getCurrentItem rather than newValue; only the two known view ids are handled.
        switch (wheel.getId()){
            case R.id.wv_province:
                updateProvince(wheel.getCurrentItem());
                break;
            case R.id.wv_city:
                updateCity(wheel.getCurrentItem());
                break;
        }
    }

    // 更新省市并在更新省后更新市
    private void updateProvince(int position){
        // position must be a valid index into provinces, and each province's city array is read at
        // element 0, so it must not be empty.
        curProvince = provinces[position];
        String[] cities = citiesMap.get(curProvince);
        // 先设置城市的默认项
        cityView.setCurrentItem(0);
        curCity = cities[0];
        cityAdapter.setItems(cities);
        cityView.setViewAdapter(cityAdapter);
        updateCity(0);
    }

    // 只更新市
    private void updateCity(int position){
        String[] cities = citiesMap.get(curProvince);
        curCity = cities[position];
    }
    /** 获取当前选中的地址 */
    public String getAddress(){
        // Equal names give a single name, so "A" with "A" returns "A", while "A" with "B" returns
        // "A B".
        return curProvince.equals(curCity)?curCity:(curProvince + " " + curCity);
    }

    // 后台异步初始化数据
    private class LoadDataTask extends AsyncTask<Void,Void,Void>{
        @Override
        protected Void doInBackground(Void... params) {
            // Runs the parse off the main thread; onPostExecute then binds on the main thread,
            // keeping the same parse-then-bind order as loadData.
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            bindData();
        }
    }
}
