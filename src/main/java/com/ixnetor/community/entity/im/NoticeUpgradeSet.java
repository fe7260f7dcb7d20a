/*
 * Adds a content message and a uid string to the fields of BaseNotice.
 */
package com.ixnetor.community.entity.im;

//{"touid":"52198443","msgid":"547b28e58adc5b49070001c3559a0fdf","time":"1455866491",
// "uid":"52198443","noticetype":39,"code":200,"content":"恭喜userE晋升为当红头牌，成为风骚最具人气的红颜！"}
public class NoticeUpgradeSet extends BaseNotice {
    public String content;
    public String uid;
}
