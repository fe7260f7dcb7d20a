/*
 * Shared parent for one-to-one invitations, holding an owner name, notice text, icon and bar id.
 * initFromBuilder copies these from SingleInviteToZhaiBarMessageBuilder. buildJson writes them to
 * a new JSON object under "name", "content", "icon" and "bar_id", and updateValueFromJson reads
 * them back from json. None of these three methods calls its super version, so fields handled by
 * the parent are not touched here.
 */
package com.ixnetor.community.entity.im.chat.core.chat;

import com.ixnetor.community.entity.im.chat.core.base.SingleBaseMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SingleInviteToZhaiBarMessage extends SingleBaseMessage {
    /**栏主名称*/
    private String name;
    /**邀请公告*/
    private String content;
    /**栏主头像*/
    private String icon;
    /**窝窝ID*/
    private int barId;

    public SingleInviteToZhaiBarMessage() {
    }

    public SingleInviteToZhaiBarMessage(BaseBuilder builder) {
        super(builder);
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        // A builder of any other type leaves all four fields at their defaults, null or 0.
        if (builder instanceof SingleInviteToZhaiBarMessageBuilder) {
            SingleInviteToZhaiBarMessageBuilder singleInviteToZhaiBarMessageBuilder = (SingleInviteToZhaiBarMessageBuilder) builder;
            this.name = singleInviteToZhaiBarMessageBuilder.name;
            this.content = singleInviteToZhaiBarMessageBuilder.content;
            this.icon = singleInviteToZhaiBarMessageBuilder.icon;
            this.barId = singleInviteToZhaiBarMessageBuilder.barId;
        }
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // Starts from a fresh object rather than super.buildJson, so the output holds only these
        // four keys.
        JSONObject jsonObject=new JSONObject();
        // putOpt leaves out null strings, so name, content or icon can be missing, while bar_id is
        // always present, even when it is 0.
        jsonObject.putOpt("name", name)
                .putOpt("content", content)
                .putOpt("icon", icon)
                .putOpt("bar_id", barId);
        return jsonObject;
    }


    @Override
    protected void updateValueFromJson() {
        if (null != json) {
            // Missing keys read as "" for the strings and 0 for bar_id, so a null field comes back
            // as "" after a round trip.
            name = json.optString("name");
            content = json.optString("content");
            icon = json.optString("icon");
            barId = json.optInt("bar_id");
        }
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getBarId() {
        return barId;
    }

    public void setBarId(int barId) {
        this.barId = barId;
    }

    /**
     * Extends BaseBuilder directly and sets no msgType; the concrete subclass builders set the
     * type in their constructors.
     */
    public static class SingleInviteToZhaiBarMessageBuilder extends  BaseBuilder{
        private String name;
        private String content;
        private String icon;
        private int barId;

        /**
         * The generic T return lets a subclass builder keep chaining as its own type; the cast is
         * unchecked, so asking for a T the builder is not fails with ClassCastException at the
         * assignment.
         */
        public <T extends SingleInviteToZhaiBarMessageBuilder> T name(String name) {
            this.name = name;
            return (T)this;
        }
        public <T extends SingleInviteToZhaiBarMessageBuilder> T content(String content) {
            this.content = content;
            return (T)this;
        }
        public <T extends SingleInviteToZhaiBarMessageBuilder> T icon(String icon) {
            this.icon = icon;
            return (T)this;
        }
        public <T extends SingleInviteToZhaiBarMessageBuilder> T barId(int barId) {
            this.barId = barId;
            return (T)this;
        }
    }
}
