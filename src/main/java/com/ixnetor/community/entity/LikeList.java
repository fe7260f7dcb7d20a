/*
 * Carries a paged result whose items are inner, non-static objects tied to the response that holds
 * downurl.
 */
package com.ixnetor.community.entity;

import java.util.List;

public class LikeList {

    public int  code;
    public int  totalcount;
    public int  pi;
    public int  totalpage;
    public String      msg;
    public String downurl;
    public List<LikeItem> result;

    public class LikeItem {
        public long praisetime;
        public String nickname;
        public String facepath;
        public int    rid;
        public int    uid;

        /**
         * Plain concatenation with no separator, so any slash between the two must already be in
         * one of the strings.
         */
        public String getFullpath() {
            return downurl + facepath;
        }
    }


}
