/*
 * Shows camp invitations as rows built in code, each with the camp and boss name beside an agree
 * button. One click listener is attached to every agree button. Each bind stores the row position
 * in the button's tag, so the listener can look up the invitation through getItem.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.room.ZhaiInviteListEntity.ResultEntity;

import java.util.List;

/**
 * Camps that invite a room to join them; each row's agree button carries its row index as tag.
 */
public class InviteListAdapter extends BaseAdapter {
    private final Context context;
    private List<ResultEntity> invites;
    /**
     * Read only when a row is first built, so it must be set before the list draws its rows.
     */
    private View.OnClickListener listener;

    public InviteListAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the list; notifyDataSetChanged has to follow.
     */
    public void setData(List<ResultEntity> invites) {
        this.invites = invites;
    }

    @Override
    public int getCount() {
        return invites == null ? 0 : invites.size();
    }

    @Override
    public ResultEntity getItem(int position) {
        return invites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are the LinearLayouts built below: child 0 is the text and child 1 the
        // button.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button agree = new Button(context);
            agree.setId(R.id.btn_agree);
            agree.setText("同意");
            // Unfocusable so that the button does not stop the list row from getting item clicks.
            agree.setFocusable(false);
            agree.setOnClickListener(listener);
            row.addView(agree);
        }
        ResultEntity invite = invites.get(position);
        ((TextView) row.getChildAt(0)).setText(invite.getCampName() + " " + invite.getBossName());
        // Reset on every bind, because a recycled row moves between positions.
        row.getChildAt(1).setTag(position);
        return row;
    }
}
