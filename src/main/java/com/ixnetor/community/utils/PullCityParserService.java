/*
 * Reads city lists from compiled XML resources with a pull parser and turns them into CityEntity
 * lists. getAllCities and getHotCities only choose the resource, while getCities does the parsing.
 * It creates an entity at each city start tag, fills it from the code, name and pinyin child tags,
 * and appends it at the city end tag. getCityByCode parses the full list again on every call and
 * scans it in order.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PullCityParserService {

    /**
     * These names must exactly match the element names in the XML resources.
     */
    private static final String TAG_City = "city";
    private static final String TAG_Code = "cityCode";
    private static final String TAG_Name = "name";
    private static final String TAG_Pinyin = "pinyin";

    /**
     * 获取全部城市
     *
     * @param context Activity
     */
    public static List<CityEntity> getAllCities(Context context) throws Exception {
        // Parsing errors, including a non-numeric city code, are thrown to the caller.
        return getCities(context, R.xml.allcity);
    }

    public static CityEntity getCityByCode(int cityCode){
        try {
            // Uses the application context, prints any parsing failure and returns null, which it
            // also does when no city has the code.
            List<CityEntity> cityEntities = getAllCities(YzApplication.context);
            for (int i=0;i<cityEntities.size();i++){
                CityEntity cityEntity = cityEntities.get(i);
                // The first city with a matching code wins.
                if (cityEntity.getCityCode() == cityCode){
                    return cityEntity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取热门城市
     *
     * @param context Activity
     */
    public static List<CityEntity> getHotCities(Context context) throws Exception {
        return getCities(context, R.xml.hotcity);

    }

    /**
     * 获取城市
     *
     * @param context Activity
     */
    private static List<CityEntity> getCities(Context context, int res_xml) throws Exception {
        List<CityEntity> list = null;
        CityEntity curCity = null;

        // The parser returned by getXml starts at START_DOCUMENT, which creates the result list.
        XmlPullParser parser = context.getResources().getXml(res_xml);
        int eventType = parser.getEventType();
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlResourceParser.START_DOCUMENT:
                    list = new ArrayList<>();
                    break;
                case XmlResourceParser.START_TAG:
                    String name = parser.getName();
                    if (TAG_City.equals(name)) {// 一个城市的开始标签
                        curCity = new CityEntity();
                    } else if (TAG_Code.equals(name)) {
                        // 调用parser.nextText()方法能够直接获取当前标签里的内容
                        if (curCity == null) {
                            // A field tag met outside any city still gets an entity, but that
                            // entity is only added when a city end tag closes it.
                            curCity = new CityEntity();
                        }
                        // nextText reads the element text and moves the parser to its end tag.
                        curCity.setCityCode(Integer.parseInt(parser.nextText()));
                    } else if (TAG_Name.equals(name)) {
                        if (curCity == null) {
                            curCity = new CityEntity();
                        }
                        curCity.setName(parser.nextText());
                    } else if (TAG_Pinyin.equals(name)) {
                        if (curCity == null) {
                            curCity = new CityEntity();
                        }
                        curCity.setPinyin(parser.nextText());
                    }
                    break;
                case XmlResourceParser.END_TAG:
                    if (TAG_City.equals(parser.getName()) && curCity != null) {
                        if (list == null){
                            list = new ArrayList<>();
                        }
                        list.add(curCity);
                        // Clearing the current entity makes the next city's fields start a fresh
                        // one.
                        curCity = null;
                    }
                    break;
            }
            eventType = parser.next();
        }
        return list;
    }

}
