/*
 * Parent for room messages sent by a user, holding the sender's nickname, face, newer flag, post
 * rank and sex. initFromBuilder copies all five from ZhaiBarContentBaseMessageBuilder. buildJson
 * and updateValueFromJson handle only nickname, face, newer and post, so sex survives the builder
 * but not a JSON round trip. Subclasses such as ZhaiBarActionMessage call these methods first and
 * then add their own fields.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import com.ixnetor.community.entity.im.chat.core.base.ZhaiBarBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaiBarContentBaseMessage extends ZhaiBarBaseMessage {

    /**
     * Values meant for newer; nothing in this class enforces them.
     */
    public static final int NEW = 1;
    public static final int OLD = 0;

    /**
     * Values meant for post, from visitor at 0 to lord at 3; nothing in this class validates the
     * field against them.
     */
    public static final int POST_VISITOR=0;
    public static final int POST_MEMBER=1;
    public static final int POST_MANAGER=2;
    public static final int POST_LORD=3;

    /** 昵称*/
    private String nickname;
    /** 头像*/
    private String face;
    /** 新人或老人 取值参照NEW OLD*/
    private int newer;
    /** 发送者权限 取值参照 POST_XXX*/
    private int post;
    /**性别*/
    private int sex;

    public ZhaiBarContentBaseMessage() {
    }

    public ZhaiBarContentBaseMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // Does not call super.initFromBuilder; a builder of any other type leaves the strings null
        // and the ints 0.
        if (builder instanceof ZhaiBarContentBaseMessageBuilder) {
            ZhaiBarContentBaseMessageBuilder zhaiBarContentBaseMessageBuilder = (ZhaiBarContentBaseMessageBuilder) builder;
            this.nickname = zhaiBarContentBaseMessageBuilder.nickname;
            this.face = zhaiBarContentBaseMessageBuilder.face;
            this.newer = zhaiBarContentBaseMessageBuilder.newer;
            this.post = zhaiBarContentBaseMessageBuilder.post;
            this.sex=zhaiBarContentBaseMessageBuilder.sex;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // super is ZhaiBarBaseMessage.buildJson, which returns null, so this method also returns
        // null.
        JSONObject jsonObj = super.buildJson();
        if (jsonObj != null) {

            // sex is not written here, unlike the other four fields.
            jsonObj.putOpt("nickname", nickname)
                .putOpt("face",face)
                .putOpt("newer",newer)
                .putOpt("post",post);
        }
        return jsonObj;
    }

    @Override
    protected void updateValueFromJson() {

        if(null!=json){

            // Missing keys read as "" for the strings and 0 for the ints; sex is not read, so it
            // keeps its current value.
            nickname = json.optString("nickname");
            face = json.optString("face");
            newer=json.optInt("newer");
            post = json.optInt("post");
        }


    }

    /** 昵称 */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** 头像 */
    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    /** 新人或老人 取值参照NEW OLD */
    public int getNewer() {
        return newer;
    }

    public void setNewer(int newer) {
        this.newer = newer;
    }

    /** 发送者权限 取值参照POST_XXX */
    public int getPost() {
        return post;
    }

    public void setPost(int post) {
        this.post = post;
    }

    /**性别*/
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Extends BaseBuilder directly and sets no msgType; subclass builders such as
     * ZhaiBarActionMessageBuilder set it.
     */
    public static class ZhaiBarContentBaseMessageBuilder extends BaseBuilder {
        /** 昵称*/
        private String nickname;
        /** 头像*/
        private String face;
        /** 新人或老人*/
        private int newer;
        /** 发送者权限*/
        private int post;
        /** 性别*/
        private int sex;
        /** 昵称 */
        public  <T extends ZhaiBarContentBaseMessageBuilder> T nickname(String nickname) {
            this.nickname = nickname;
            return (T) this;
        }
        /** 头像 */
        public <T extends ZhaiBarContentBaseMessageBuilder> T face(String face) {
            this.face = face;
            return (T) this;
        }
        /** 新人或老人 取值参照NEW OLD */
        public <T extends ZhaiBarContentBaseMessageBuilder> T newer(int newer) {
            this.newer = newer;
            return (T) this;
        }
        /** 发送者权限 取值参照POST_XXX */
        public <T extends ZhaiBarContentBaseMessageBuilder> T post(int post) {
            this.post = post;
            return (T) this;
        }

        /**性别*/
        public <T extends ZhaiBarContentBaseMessageBuilder> T sex(int sex) {
            this.sex = sex;
            return (T) this;
        }
    }
}
