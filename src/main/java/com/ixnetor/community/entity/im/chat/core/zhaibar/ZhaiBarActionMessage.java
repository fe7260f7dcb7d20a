/*
 * Room message for an action aimed from one user at another. It adds a receiver id, toUid, and an
 * actionId to the sender fields of ZhaiBarContentBaseMessage. Each of initFromBuilder, buildJson
 * and updateValueFromJson runs the parent version first and then handles "to_uid" and "action_id".
 * The builder fixes the type to MSG_TYPE_ACTION, the key under which ZhaiBarBaseMessage registers
 * this class.
 */
package com.ixnetor.community.entity.im.chat.core.zhaibar;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhaiBarActionMessage extends ZhaiBarContentBaseMessage {
    /** 接收人的ID 不同于父类的uid 父类则时发送者的ID*/
    private String toUid;
    /** 动作Id */
    private int actionId;

    public ZhaiBarActionMessage() {
    }


    public ZhaiBarActionMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // A builder of any other type leaves toUid null and actionId 0.
        if (builder instanceof ZhaiBarActionMessageBuilder) {
            ZhaiBarActionMessageBuilder zhaiBarActionMessageBuilder = (ZhaiBarActionMessageBuilder) builder;
            this.toUid = zhaiBarActionMessageBuilder.toUid;
            this.actionId = zhaiBarActionMessageBuilder.actionId;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject jsonObject=super.buildJson();
        // Along the parent chain shown, super.buildJson ends in ZhaiBarBaseMessage returning null,
        // so this branch is skipped and null is returned.
        if(jsonObject != null) {
            jsonObject.putOpt("to_uid", toUid)
                .putOpt("action_id", actionId);
        }
        return jsonObject;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if(null!=json){
            // A missing to_uid reads as "" and a missing action_id as 0.
            toUid= json.optString("to_uid");
            actionId = json.optInt("action_id");
        }
    }


    /** 接收者ID */
    public String getToUid() {
        return toUid;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public static class ZhaiBarActionMessageBuilder extends ZhaiBarContentBaseMessageBuilder {
        /** 接收人的ID 不同于父类的uid 父类则时发送者的ID*/
        private String toUid;
        /** 动作Id */
        private int actionId;

        public ZhaiBarActionMessageBuilder() {
            msgType(MSG_TYPE_ACTION);
        }

        /** 接收者ID */
        public <T extends ZhaiBarActionMessageBuilder> T toUid(String toUid) {
            this.toUid = toUid;
            return (T) this;
        }

        public <T extends ZhaiBarActionMessageBuilder> T actionId(int actionId) {
            this.actionId = actionId;
            return (T) this;
        }

    }
}
