/*
 * Turns a pushed notice payload into a typed notice object and exposes its items for display.
 * build parses the text and takes pushInfo when present. It wraps that object in a builder with
 * the receive time and picks a subclass by type code, and each subclass then sets its list style.
 * updateValueFromJson reads title, content, display time, sort time and items, and buildJson
 * writes them back. The protected helpers read one item as text, a level, colored text or a
 * diamond count.
 */
package com.ixnetor.community.entity.im.chat.core.notify;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.chat.core.base.BaseMessage;
import com.ixnetor.community.utils.TextUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息。通知推送（cid 2034）的 pushInfo：title、content、time、type 和若干条 items（name/cont/color/icon/level），
 * 按 pushInfo.type 还原成对应的子类（见 build）；getType 是通知列表中的样式（0-9）
 */
public abstract class NotifyMessage extends BaseMessage {

    /**
     * Name and value pair for one entry of items; the type of content depends on which helper read
     * it.
     */
    public static class Item<T> {
        public String title;
        public T content;
    }

    /**
     * Item text plus its color, stored as given; getColorfulString adds the # prefix before
     * parsing the color.
     */
    public static class GeneralContent {
        public String content;
        public String color;
    }

    public static class IconNum {
        public int num;
        public int icon;
    }

    protected String title;
    protected String content;
    protected String msgTime;
    /**
     * Numeric time stored as topTime, with the base message time as its fallback.
     */
    protected long time;
    /**
     * Raw item array kept as JSON; the helpers read entries from it on each call.
     */
    protected JSONArray items;

    public NotifyMessage() {
    }

    public NotifyMessage(BaseBuilder builder) {
        super(builder);
    }

    /**
     * 由通知推送的原文构造；不认得的类型返回 null
     */
    public static NotifyMessage build(String json, long time) {
        JSONObject info;
        try {
            JSONObject o = new JSONObject(json);
            // Accepts either a wrapper holding pushInfo or the bare info object; text that is not
            // a JSON object returns null.
            info = o.optJSONObject("pushInfo") != null ? o.getJSONObject("pushInfo") : o;
        } catch (JSONException e) {
            return null;
        }
        NotifyMessageBuilder b = new NotifyMessageBuilder().json(info.toString()).msgTime(time);
        // A missing type reads as 0 and, like any unlisted code, yields null. For example, type 12
        // gives a RankMessage, and type 11 gives a GeneralMessage, which maps it to list style 9.
        switch (info.optInt("type")) {
            case 9:
                return new RichLevelUpMessage(b);
            case 14:
                return new LevelUpMessage(b);
            case 5:
                return new RechargeSuccessMessage(b);
            case 4:
                return new RechargeFailMessage(b);
            case 6:
                return new ImportantHelperReplaceMessage(b);
            case 7:
                return new LiveOverMessage(b);
            case 8:
            case 12:
                return new RankMessage(b);
            case 10:
            case 11:
                return new GeneralMessage(b);
            default:
                return null;
        }
    }

    /** 通知列表中的样式 */
    public int getType() {
        return getMsg_type();
    }

    @Override
    protected void initFromBuilder(BaseBuilder builder) {
        if (builder instanceof NotifyMessageBuilder) {
            title = ((NotifyMessageBuilder) builder).title;
            content = ((NotifyMessageBuilder) builder).content;
        }
        // time starts from the base class's message time; updateValueFromJson uses the same value
        // as its topTime fallback.
        time = getMsg_time();
    }

    @Override
    protected JSONObject buildJson() throws JSONException {
        // The display string goes under time and the numeric sort time under topTime, the keys
        // updateValueFromJson reads.
        return new JSONObject().putOpt("title", title).putOpt("content", content).putOpt("time", msgTime)
                .put("topTime", time).putOpt("items", items);
    }

    @Override
    protected void updateValueFromJson() {
        if (json != null) {
            title = json.optString("title");
            content = json.optString("content");
            msgTime = json.optString("time");
            time = json.optLong("topTime", getMsg_time());
            items = json.optJSONArray("items");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public long getTime() {
        return time;
    }

    protected JSONObject item(int index) {
        // optJSONObject gives null for an index out of range or an entry that is not an object, so
        // each helper below returns null in those cases.
        return items == null ? null : items.optJSONObject(index);
    }

    protected Item<String> text(int index) {
        JSONObject o = item(index);
        if (o == null) {
            return null;
        }
        Item<String> item = new Item<>();
        item.title = o.optString("name");
        item.content = o.optString("cont");
        return item;
    }

    protected Item<Integer> level(int index) {
        JSONObject o = item(index);
        if (o == null) {
            return null;
        }
        Item<Integer> item = new Item<>();
        item.title = o.optString("name");
        // Prefers the numeric level key; otherwise cont is passed to TextUtil.parseIntOrDefault
        // with 0 as the default.
        item.content = o.has("level") ? o.optInt("level") : TextUtil.parseIntOrDefault(o.optString("cont"), 0);
        return item;
    }

    protected Item<GeneralContent> general(int index) {
        JSONObject o = item(index);
        if (o == null) {
            return null;
        }
        Item<GeneralContent> item = new Item<>();
        item.title = o.optString("name");
        item.content = new GeneralContent();
        item.content.content = o.optString("cont");
        item.content.color = o.optString("color");
        return item;
    }

    /** 带钻石图标的数量 */
    protected Item<IconNum> diamonds(int index) {
        JSONObject o = item(index);
        if (o == null) {
            return null;
        }
        Item<IconNum> item = new Item<>();
        item.title = o.optString("name");
        item.content = new IconNum();
        item.content.num = TextUtil.parseIntOrDefault(o.optString("cont"), 0);
        // The icon is always the diamond currency resource, whatever the entry contains.
        item.content.icon = R.mipmap.icon_currency_diamond;
        return item;
    }

    public List<Item<GeneralContent>> getItems() {
        List<Item<GeneralContent>> list = new ArrayList<>();
        // Adds one element per array index; an entry that is not an object adds null.
        for (int i = 0; items != null && i < items.length(); i++) {
            list.add(general(i));
        }
        return list;
    }

    /** 提示文字，其中各条目的内容按各自的颜色显示 */
    public CharSequence getColorfulString() {
        // With no items, content is returned as is, possibly null.
        if (items == null || items.length() == 0) {
            return content;
        }
        StringBuilder sb = new StringBuilder(TextUtil.blankToEmpty(content));
        List<String> keys = new ArrayList<>();
        int color = 0;
        for (Item<GeneralContent> item : getItems()) {
            keys.add(item.content.content);
            // Only the first non-blank color whose parseColor result is nonzero is used, and it
            // colors every item text; colors "", "FF0000", "00FF00" give #FF0000 for all three
            // keywords.
            if (color == 0 && !TextUtil.isBlank(item.content.color)) {
                color = TextUtil.parseColor("#" + item.content.color);
            }
        }
        return TextUtil.colorKeywords(sb.toString(), color, keys.toArray(new String[0]));
    }

    /** 第一个带等级的条目的等级 */
    public int getTopLevel() {
        // Returns the level of the first entry that has a level key, or 0 when none has one.
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject o = item(i);
            if (o != null && o.has("level")) {
                return o.optInt("level");
            }
        }
        return 0;
    }

    /**
     * 通知消息的 builder：标题和内容
     */
    public static class NotifyMessageBuilder extends BaseMessage.BaseBuilder {
        String title;
        String content;

        public <T extends NotifyMessageBuilder> T title(String title) {
            this.title = title;
            return (T) this;
        }

        public <T extends NotifyMessageBuilder> T content(String content) {
            this.content = content;
            return (T) this;
        }

        /** 通知列表中的样式 */
        public <T extends NotifyMessageBuilder> T type(int type) {
            // Sets the base message type, which getType later reports as the list style.
            return msgType(type);
        }
    }
}
