/*
 * Holds a system message push, and turns its image list into one comma-joined string and back.
 */
package com.ixnetor.community.entity.yzcontacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 系统消息推送（2031），内容在 pushvo 中。
 */
public class YzSystemMsg {

    public PushvoEntity pushvo;

    public static class PushvoEntity {
        public int id;
        public int type;
        public String title;
        public String subTitle;
        public String content;
        public String info;
        public String url;
        public List<String> img;
        public long time;
    }

    /**
     * 图片地址列表存库时用逗号连接
     */
    public static String getLink(List<String> links) {
        // A null list stays null, and an empty list gives an empty string.
        if (links == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String link : links) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(link);
        }
        return sb.toString();
    }

    public static List<String> parserLinks(String links) {
        // Both null and empty give a new empty list, so the empty string that getLink makes from
        // an empty list reads back as no links.
        if (links == null || links.length() == 0) {
            return new ArrayList<String>();
        }
        // The result is wrapped in an ArrayList because Arrays.asList is fixed-size. split drops
        // trailing empty parts, so "a,b," gives [a, b].
        return new ArrayList<String>(Arrays.asList(links.split(",")));
    }
}
