/*
 * Formats values for display through a lazily created shared instance: it joins two index-keyed
 * maps into "a:b" pairs and rounds doubles to two places.
 */
package com.ixnetor.community.helper;

import java.math.BigDecimal;
import java.util.Map;

public class ValueFormatHelper {

    private static ValueFormatHelper instance;

    /* 单例模式 */
    public static ValueFormatHelper getInstance() {
        if (instance == null) {
            instance = new ValueFormatHelper();
        }
        return instance;
    }

    /**
     * @param map1 map 1
     * @param map2 map2
     * @return map's pair
     */
    public String joinMapPairs(Map<Integer, Integer> map1, Map<Integer, Integer> map2) {

        String str = "";

        if (map1 != null && map1.size() != 0 && map2 != null && map2.size() != 0) {

            StringBuffer sb = new StringBuffer();

            // Looks keys up as 0 to size-1. For example, {0:3,1:5} with {0:7,1:9} gives "3:7,5:9",
            // and a key missing from either map prints "null".
            for (int i = 0; i < map1.size(); i++) {
                sb.append(String.valueOf(map1.get(i)) + ":" + String.valueOf(map2.get(i)) + ",");
            }

            // Drops the trailing comma. Empty or null maps skip the loop and return "".
            sb.deleteCharAt(sb.length() - 1);

            str = sb.toString();

        }

        return str;
    }

    /**
     * @param value
     * @return 四舍五入保留两位小数
     */
    public double roundToTwoDecimals(double value) {
        // BigDecimal(double) keeps the exact binary value, so 2.675, stored just below 2.675,
        // rounds to 2.67.
        BigDecimal bigDecimal = new BigDecimal(value);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
