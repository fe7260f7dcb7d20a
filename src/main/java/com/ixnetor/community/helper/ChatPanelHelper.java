/*
 * Supplies the chat panel's items and adapters. Expression and douqu items are built synchronously
 * from ActionDaoHelper into cached lists. Action and raillery loads run on a background thread and
 * report back on the main thread. One colour index decides every item's icon, so get*Items and
 * changeColor affect all cached lists. Both adapters are created on first request and reused.
 */
package com.ixnetor.community.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnetor.community.R;
import com.ixnetor.community.db.ActionDaoHelper;
import com.ixnetor.community.db.ActionDaoHelper.AnimationType;
import com.ixnetor.community.entity.ActionBean;
import com.ixnetor.community.ui.adapter.ActionRecycleViewAdapter;
import com.ixnetor.community.ui.adapter.RailleryRecycleViewAdapter;
import com.ixnetor.community.user.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The panel data of the older chat screen: a role's expressions, douqu and actions as stored by
 * ActionDaoHelper. Lists handed out are kept and refilled in place on update, recoloured on
 * changeColor.
 */
public class ChatPanelHelper implements ChatDataInitializer {
    /**
     * Icon for each colour index. The index wraps modulo the four entries, so colour 6 gives 6 % 4
     * = 2, which is selector_action_3.
     */
    private static final int[] ICONS = {R.drawable.selector_action_1, R.drawable.selector_action_2,
            R.drawable.selector_action_3, R.drawable.selector_action_4};
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by type joined with rid. Each list is created once and then reused, so lists already
     * handed to callers stay live across updates.
     */
    private final Map<String, List<ActionItem>> lists = new HashMap<>();
    private ActionRecycleViewAdapter actionAdapter;
    private RailleryRecycleViewAdapter railleryAdapter;
    private OnAsyncDataGotListener listener;
    /**
     * Shared colour index, set by get*Items and changeColor; items built afterwards all take the
     * icon for the latest value.
     */
    private int color;

    public static ChatPanelHelper newInstance(Context context) {
        return new ChatPanelHelper(context);
    }

    private ChatPanelHelper(Context context) {
        this.context = context;
    }

    private int icon() {
        return ICONS[Math.abs(color) % ICONS.length];
    }

    /**
     * Refills in place: it clears the existing list and adds one item per ActionBean, from a
     * database query run synchronously on the calling thread.
     */
    private List<ActionItem> items(String rid, AnimationType type) {
        String key = type + rid;
        List<ActionItem> items = lists.get(key);
        if (items == null) {
            items = new ArrayList<>();
            lists.put(key, items);
        }
        items.clear();
        for (ActionBean bean : ActionDaoHelper.getInstances().queryAction(rid, type)) {
            items.add(new ActionItem(icon(), bean));
        }
        return items;
    }

    @Override
    public List<ActionItem> getExpressionItems(String prefix, int startIdx) {
        // startIdx only picks the icon colour; it does not change which beans are returned.
        color = startIdx;
        return items(prefix, AnimationType.Expression);
    }

    @Override
    public List<ActionItem> getDouquItems(String prefix, int startIdx) {
        color = startIdx;
        return items(prefix, AnimationType.Raillery);
    }

    @Override
    public ActionRecycleViewAdapter getActionRecycleViewAdapter() {
        if (actionAdapter == null) {
            actionAdapter = new ActionRecycleViewAdapter(context);
        }
        return actionAdapter;
    }

    @Override
    public RailleryRecycleViewAdapter getRailleryRecycleViewAdapter() {
        if (railleryAdapter == null) {
            railleryAdapter = new RailleryRecycleViewAdapter();
        }
        return railleryAdapter;
    }

    @Override
    public void setOnAsyncDataGotListener(OnAsyncDataGotListener listener) {
        this.listener = listener;
    }

    /**
     * Queries on a new thread and delivers on the main looper. Action results also go to the
     * action adapter; any other type goes only to the listener.
     */
    private void load(final String rid, final AnimationType type) {
        new Thread() {
            @Override
            public void run() {
                final List<ActionBean> beans = ActionDaoHelper.getInstances().queryAction(rid, type);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read at delivery time, so a listener set after the load
                        // started still gets the result; a null listener is skipped.
                        if (type == AnimationType.Action) {
                            getActionRecycleViewAdapter().setData(beans);
                            if (listener != null) listener.onActionsGot(beans);
                        } else if (listener != null) {
                            listener.onRaiilerActionsGot(beans);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void asyncGetAction() {
        // Uses the rid of the account that is current at the moment of the call.
        load(AccountInfo.getInstance().getUser().rid, AnimationType.Action);
    }

    @Override
    public void asyncGetRaillery() {
        load(AccountInfo.getInstance().getUser().rid, AnimationType.Raillery);
    }

    @Override
    public void changeColor(int i) {
        // Recolours every cached list at once, expression and douqu alike, because all items share
        // the same icon.
        color = i;
        for (List<ActionItem> items : lists.values()) {
            for (ActionItem item : items) {
                item.resId = icon();
            }
        }
    }

    @Override
    public void updateExpression(String oldList) {
        // The return value is dropped; the refill shows through the lists that callers already
        // hold.
        items(oldList, AnimationType.Expression);
    }

    @Override
    public void updateAction(String oldList) {
        // Unlike the other two updates, this goes through load, so it is asynchronous and leaves
        // the cached lists untouched.
        load(oldList, AnimationType.Action);
    }

    @Override
    public void updateDouqu(String oldList) {
        items(oldList, AnimationType.Raillery);
    }
}
