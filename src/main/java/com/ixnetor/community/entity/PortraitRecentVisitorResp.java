/*
 * Response with status, message, page count and a list of inner, non-static visitor records.
 */
package com.ixnetor.community.entity;

import java.util.List;

public class PortraitRecentVisitorResp {

    public int    code;       // 返回状态值
    public String msg;        // 返回文本描述
    public int         totalPage; // 总页数
    public List<Visitor> result;     // 结果集

    public class Visitor {

        public long   visitortime; // 访问时间
        public String facepath;    // 访问者头像
        public String nickname;    // 用户名
        public String rid;         // 角色ID
        /**
         * The total is held as a String, so sums or comparisons need parsing first.
         */
        public String  total; // 访问次数合计
        public int uid;

    }
}
