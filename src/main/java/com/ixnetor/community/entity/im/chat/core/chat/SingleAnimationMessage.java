/*
 * Carries an animation in a one-to-one chat: a nature code, an action id and an md5 used to check
 * the animation package. Values arrive either from SingleAnimationMessageBuilder through
 * initFromBuilder or from the json field through updateValueFromJson. buildJson writes them back
 * under "nature", "action_id" and "md5". Each of these three steps runs the SingleContentMessage
 * version first.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAnimationMessage extends SingleContentMessage {

    /**动画性质*/
    public static final int NATURE_PERSONAL = 1;
    /**
     * These are the values meant for nature; nothing in this class checks that nature holds one of
     * them.
     */
    public static final int NATURE_INTERACTIVE = 2;

    /**动画性质*/
    private int nature;
    /**动画行为ID*/
    private int actionId;
    /**动画包md5，供校验*/
    private String md5;


    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public SingleAnimationMessage() {
    }

    public SingleAnimationMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        super.initFromBuilder(builder);
        // A builder of any other type passes through, leaving nature and actionId at 0 and md5
        // null.
        if (builder instanceof SingleAnimationMessageBuilder) {
            SingleAnimationMessageBuilder singleAnimationMessageBuilder = (SingleAnimationMessageBuilder) builder;
            this.nature = singleAnimationMessageBuilder.nature;
            this.actionId = singleAnimationMessageBuilder.actionId;
            this.md5 = singleAnimationMessageBuilder.md5;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        JSONObject jsonObject = super.buildJson();
        // Fields are added only when the parent produced an object; if it returned null, null is
        // passed on.
        if (jsonObject != null) {
            // putOpt leaves out a null md5, so the key is missing in that case, while nature and
            // action_id are always written, even when they are 0.
            jsonObject.putOpt("nature", nature)
                .putOpt("action_id", actionId)
                .putOpt("md5", md5);
        }
        return jsonObject;
    }

    @Override
    protected void updateValueFromJson() {
        super.updateValueFromJson();
        if (json != null) {
            // Missing keys read as 0 for the ints and "" for md5, so a null md5 comes back as ""
            // after a JSON round trip.
            nature = json.optInt("nature");
            actionId = json.optInt("action_id");
            md5 = json.optString("md5");
        }
    }

    public int getNature() {
        return nature;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public static class SingleAnimationMessageBuilder extends SingleContentMessageBuilder {
        private int nature;
        private int actionId;
        private String md5;

        public SingleAnimationMessageBuilder() {
            msgType(0);
        }

        public <T extends SingleAnimationMessageBuilder> T nature(int nature) {
            this.nature = nature;
            return (T) this;
        }

        public <T extends SingleAnimationMessageBuilder> T actionId(int actionId) {
            this.actionId = actionId;
            return (T) this;
        }

        public <T extends SingleAnimationMessageBuilder> T md5(String md5) {
            this.md5 = md5;
            return (T) this;
        }
    }
}
