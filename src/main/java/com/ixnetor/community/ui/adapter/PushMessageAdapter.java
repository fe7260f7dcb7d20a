/*
 * Shows pushed messages in a ListView, in reverse of the order given, using four card layouts
 * chosen by each entity's type 0 to 3: a multi-line card with name and content rows, a single line
 * of linked text, a card with a picture, and an update notice. getView dispatches on the type to a
 * bind method. Each bind method either reuses the recycled view through the holder stored in its
 * tag or builds a new custom view and tags it. Most clicks open WebViewActivity_ with a URL and
 * the fromPush flag and report the push id with code 2 to PushIdManager. The update card instead
 * runs VersionUpdateChecker, which needs the adapter's context to be a BaseActivity.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.im.msgpush.YzGfMsg;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.PushIdManager;
import com.ixnetor.community.helper.VersionUpdateChecker;
import com.ixnetor.community.ui.activity.WebViewActivity_;
import com.ixnetor.community.ui.view.ForbidScrollLinkTextView;
import com.ixnetor.community.ui.view.LinkTextView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.ixnetor_msg.IxneTor_Msg_Item_View;
import com.ixnetor.community.ui.view.ixnetor_msg.IxneTor_Msg_Multi_Line_View;
import com.ixnetor.community.ui.view.ixnetor_msg.IxneTor_Msg_Single_Line_View;
import com.ixnetor.community.ui.view.ixnetor_msg.IxneTor_Msg_Update_View;
import com.ixnetor.community.ui.view.ixnetor_msg.IxneTor_Msg_With_Pic_View;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushMessageAdapter extends BaseAdapter {
    private List<YzGfMsg.PushInfoEntity> items = new ArrayList<>();

    public PushMessageAdapter(Context context) {
        this.context = context;
        // Shared instance used on clicks to record that a push was opened.
        statistics = PushIdManager.getInstance();
    }

    public void setItems(List<YzGfMsg.PushInfoEntity> items) {
        // The list is copied, so reversing it does not reorder the caller's list; passing [a, b,
        // c] shows c, b, a. The copy throws on null, which is why items is never null after this
        // call. The list itself is not told to redraw here.
        this.items = new ArrayList<>(items);//避免外界操作items而产生bug，这里重新new一个list,以方便外界操作而做到本类用的是不同的list
        Collections.reverse(this.items);
    }

    private Context context;
    private final PushIdManager statistics;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the entity type itself, so ListView only hands a row a recycled view
        // built for the same type. That keeps the holder casts in the bind methods valid, provided
        // the type stays within the 0 to 3 range declared by getViewTypeCount.
        return items == null ? 0 : items.get(position).type;
    }


    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final YzGfMsg.PushInfoEntity entity = items.get(position);
        switch (entity.type) {
            case 0:
                convertView = bindMultiLineView(convertView, entity);
                break;
            case 1:
                convertView = bindSingleLineView(convertView, entity);
                break;
            case 2:
                convertView = bindWithPicView(convertView, entity);
                break;
            case 3:
                convertView = bindUpdateView(convertView, entity);
                break;
        }
        return convertView;
    }

    @NonNull
    public View bindMultiLineView(View convertView, final YzGfMsg.PushInfoEntity entity) {
        MultiLineViewHolder multiLineViewHolder;
        // A null convertView means nothing can be recycled, so the custom view and its holder are
        // created together and linked through the tag.
        if (convertView == null) {
            convertView = new IxneTor_Msg_Multi_Line_View(context);
            multiLineViewHolder = new MultiLineViewHolder(convertView);
            convertView.setTag(multiLineViewHolder);
        } else {
            multiLineViewHolder = (MultiLineViewHolder) convertView.getTag();
        }
        multiLineViewHolder.title.setText(entity.title);
        multiLineViewHolder.content.setText(entity.content);
        multiLineViewHolder.time.setText(entity.time);
        multiLineViewHolder.msgTimeText.setText(TimeUtils.formatMsgTime(entity.MsgTime));
        // Builds the layout for rows after the first, which get a top margin of margin_smaller;
        // the first row is added with default parameters, so it sits flush.
        int childCount = entity.items.size();
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        itemParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.margin_smaller), 0, 0);
        // A recycled container still holds rows from the previous entity, so it is emptied before
        // the new rows are added.
        multiLineViewHolder.itemsContainer.removeAllViews();
        for (int i = 0; i < childCount; i++) {
            YzGfMsg.PushInfoEntity.ItemsEntity itemsEntity = entity.items.get(i);
            // Row views are created fresh on every bind, so a colour set for one entity never
            // carries over to another.
            IxneTor_Msg_Item_View item_view = new IxneTor_Msg_Item_View(context);
            item_view.contentText.setText(itemsEntity.cont);
            item_view.nameText.setText(itemsEntity.name);
            // The colour arrives without a leading '#', which is added before Color.parseColor; a
            // blank colour leaves the view's default text colour.
            if (!TextUtil.isBlank((CharSequence) itemsEntity.color)) {
                item_view.contentText.setTextColor(Color.parseColor(("#" + itemsEntity.color).toString().trim()));
            }
            if (i == 0)
                multiLineViewHolder.itemsContainer.addView(item_view);
            else {
                multiLineViewHolder.itemsContainer.addView(item_view, itemParams);
            }
        }
        // The click does nothing unless the entity has a non-blank URL; only then does it open the
        // page and record the push.
        multiLineViewHolder.actionArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isBlank((CharSequence) entity.url)) {
                    WebViewActivity_.intent(context).url(entity.url).fromPush(true).start();
                    if (statistics != null) {
                        statistics.sendPushRecord(entity.pushid, 2);
                    }
                }
            }
        });
        return convertView;
    }

    public View bindSingleLineView(View convertView, final YzGfMsg.PushInfoEntity entity) {
        SingleLineViewHolder singleLineViewHolder;
        if (convertView == null) {
            convertView = new IxneTor_Msg_Single_Line_View(context);
            singleLineViewHolder = new SingleLineViewHolder(convertView);
            convertView.setTag(singleLineViewHolder);
        } else {
            singleLineViewHolder = (SingleLineViewHolder) convertView.getTag();
        }
        singleLineViewHolder.msgTimeText.setText(TimeUtils.formatMsgTime(entity.MsgTime));
        singleLineViewHolder.content.setLinkText(entity.content);
        // Opens the specific link the user tapped inside the content, not entity.url, and records
        // the push the same way as the other card types.
        singleLineViewHolder.content.setOnLinkClickListener(new LinkTextView.OnLinkClickListener() {
            @Override
            public void onClick(View v, String linkUrl) {
                WebViewActivity_.intent(context).url(linkUrl).fromPush(true).start();
                if (statistics != null) {
                    statistics.sendPushRecord(entity.pushid, 2);
                }
            }
        });

        return convertView;
    }

    public View bindWithPicView(View convertView, final YzGfMsg.PushInfoEntity entity) {
        WithPicViewHolder withPicViewHolder;
        if (convertView == null) {
            convertView = new IxneTor_Msg_With_Pic_View(context);
            withPicViewHolder = new WithPicViewHolder(convertView);
            convertView.setTag(withPicViewHolder);
        } else {
            withPicViewHolder = (WithPicViewHolder) convertView.getTag();
        }
        // The image is requested at 400 by 400.
        ImageLoader.loadImageSized( entity.img, withPicViewHolder.image,400,400);
        withPicViewHolder.title.setText(entity.title);
        withPicViewHolder.content.setLinkText(entity.content);
        // A tapped link in this card opens the page without sending a push record, unlike a click
        // on the card area below.
        withPicViewHolder.content.setOnLinkClickListener(new LinkTextView.OnLinkClickListener() {
            @Override
            public void onClick(View v, String linkUrl) {
                WebViewActivity_.intent(context).url(linkUrl).fromPush(true).start();
            }
        });
        withPicViewHolder.msgTimeText.setText(TimeUtils.formatMsgTime(entity.MsgTime));
        withPicViewHolder.actionArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isBlank((CharSequence) entity.url)) {
                    WebViewActivity_.intent(context).url(entity.url).fromPush(true).start();
                    if (statistics != null) {
                        statistics.sendPushRecord(entity.pushid, 2);
                    }
                }
            }
        });
        return convertView;
    }

    public View bindUpdateView(View convertView, final YzGfMsg.PushInfoEntity entity) {
        UpdateViewHolder updateViewHolder;
        if (convertView == null) {
            convertView = new IxneTor_Msg_Update_View(context);
            updateViewHolder = new UpdateViewHolder(convertView);
            convertView.setTag(updateViewHolder);
        } else {
            updateViewHolder = (UpdateViewHolder) convertView.getTag();
        }
        updateViewHolder.title.setText(entity.title);
        updateViewHolder.time.setText(entity.time);
        updateViewHolder.content.setText(entity.content);
        // The link text comes from the first entry of items, so an update entity needs at least
        // one item.
        updateViewHolder.link.setLinkText(entity.items.get(0).cont);
        updateViewHolder.msgTimeText.setText(TimeUtils.formatMsgTime(entity.MsgTime));
        updateViewHolder.actionArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionUpdateChecker versionUpdateChecker = new VersionUpdateChecker();
                // Casts the adapter's context to BaseActivity, so the adapter must be built with
                // such an activity for this click to work; the completion callback does nothing.
                versionUpdateChecker.checkUpdate((BaseActivity) context, new VersionUpdateChecker.UpdateCheckCallback() {
                    @Override
                    public void onUpdateFinished() {

                    }
                }, true);
            }
        });

        return convertView;
    }

    /**
     * Each holder copies child references out of its custom view once, so binding avoids repeated
     * lookups; if the view is not the expected type, the fields stay null.
     */
    public static class MultiLineViewHolder extends BaseViewHolder {
        public MultiLineViewHolder(View view) {
            if (view instanceof IxneTor_Msg_Multi_Line_View) {
                View v = view;
                IxneTor_Msg_Multi_Line_View temp = (IxneTor_Msg_Multi_Line_View) v;
                msgTimeText = temp.msgTimeText;
                title = temp.titleText;
                time = temp.timeText;
                content = temp.contentText;
                itemsContainer = temp.itemsContainer;
                actionArea = temp.actionArea;
            }
        }

        public TextView title;
        public TextView time;
        public TextView content;
        public LinearLayout itemsContainer;
    }

    private static class SingleLineViewHolder extends BaseViewHolder {
        private LinkTextView content;

        public SingleLineViewHolder(View view) {
            if (view instanceof IxneTor_Msg_Single_Line_View) {

                IxneTor_Msg_Single_Line_View temp = (IxneTor_Msg_Single_Line_View) view;
                msgTimeText = temp.msgTimeText;
                content = temp.contentText;
                actionArea = temp.actionArea;
            }
        }
    }

    private static class WithPicViewHolder extends BaseViewHolder {
        private YzImageView image;
        private TextView title;
        private ForbidScrollLinkTextView content;

        public WithPicViewHolder(View view) {
            if (view instanceof IxneTor_Msg_With_Pic_View) {
                IxneTor_Msg_With_Pic_View temp = (IxneTor_Msg_With_Pic_View) view;
                msgTimeText = temp.msgTimeText;

                image = temp.imageView;
                title = temp.titleText;
                content = temp.contentText;
                actionArea = temp.actionArea;
            }
        }
    }

    private static class UpdateViewHolder extends BaseViewHolder {
        private TextView title;
        private TextView time;
        private TextView content;
        private LinkTextView link;
        private LinearLayout items;

        public UpdateViewHolder(View view) {
            if (view instanceof IxneTor_Msg_Update_View) {
                IxneTor_Msg_Update_View temp = (IxneTor_Msg_Update_View) view;
                msgTimeText = temp.msgTimeText;

                title = temp.titleText;
                time = temp.timeText;
                content = temp.contentText;
                link = temp.linkText;
                items = temp.itemsContainer;
                actionArea = temp.actionArea;
            }
        }
    }

    /**
     * Shared fields of every card type; each subclass constructor fills them from its own custom
     * view.
     */
    private static class BaseViewHolder {
        protected TextView msgTimeText;
        protected LinearLayout actionArea;
    }
}
