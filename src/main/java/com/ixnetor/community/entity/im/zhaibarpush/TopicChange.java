/*
 * Push bean with a topic string, a topicId string and an int sex field; it sets no type value
 * itself.
 */
package com.ixnetor.community.entity.im.zhaibarpush;

import com.ixnetor.community.base.BaseEntity.BaseZhaibarPushBean;

/** 话题发生改变 */
public class TopicChange extends BaseZhaibarPushBean {


    /**
     * topicId : 123
     * topic : abc
     * sex : -1
     */

    public String topic;
    public String topicId;
    public int  sex;

}
