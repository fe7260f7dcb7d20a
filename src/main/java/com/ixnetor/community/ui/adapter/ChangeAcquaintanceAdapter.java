/*
 * Shows a list of acquaintance groups, colouring the selected row orange and the rest gray, and
 * labels the group whose id is "0" with the default-group string and never gives it a delete icon.
 * Tapping a delete icon disables it, sends a removal request for that row's group, and passes both
 * to a new RequestRemoveAcqCallback. When the server reports success, that callback deletes the
 * group through FriendDataManager, redraws the list and posts CHANGE_ACQUAINTANCE on the default
 * EventBus. The icon is enabled again in mainThreadOnFinish.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.utils.FriendDataManager;

import de.greenrobot.event.EventBus;

public class ChangeAcquaintanceAdapter extends CommonAdapter<AcqFriend> {

    /**
     * Position of the highlighted row; starting at 0 highlights the first row until setSelPosition
     * changes it.
     */
    private int mSelItem = 0;
    private boolean editable;

    private YzRequestCallBack<BaseBean> changeAcquaintanceNameCallback;

    public ChangeAcquaintanceAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    protected void updateItemView(ViewHolder holder, AcqFriend item, final int position) {
        TextView tvAcquaintance = holder.get(R.id.tv_acquaintance);
        ImageView ivDelete = holder.get(R.id.iv_delete);

        if (mSelItem == position) {
            tvAcquaintance.setTextColor(getColor(R.color.orange_text_color));
        } else {
            tvAcquaintance.setTextColor(getColor(R.color.gray2_color));
        }

        tvAcquaintance.setText(item.acqBean.acqName);
        // The "0" group's text replaces the acqName set just above, and its delete icon stays
        // hidden, so that group cannot be removed from this list.
        if (item.acqBean.acqId.equals("0")) {
            tvAcquaintance.setText(R.string.friends_default_acq);   // 默认显示"默认分组"
            ivDelete.setVisibility(View.GONE);
        } else {
            ivDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
            // The row position is stored on the icon so the single shared listener can find which
            // item was tapped; each bind rewrites it, so recycled rows point at their current
            // item.
            ivDelete.setTag(position);
            ivDelete.setOnClickListener(mOnDeleteListener);
        }
    }

    private View.OnClickListener mOnDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabling the icon first stops a second tap from sending a duplicate removal while
            // the first request is still pending.
            v.setEnabled(false);
            final AcqFriend acqFriend = mData.get((Integer) v.getTag());
            // Each delete gets its own callback, so every answer removes its own group and
            // re-enables its own button.
            RequestRemoveAcqCallback requestRemoveAcqCallback = new RequestRemoveAcqCallback();
            requestRemoveAcqCallback.setAcqFriend(acqFriend);
            requestRemoveAcqCallback.setView(v);
            HttpUtils.requestRemoveAcquaintace(acqFriend.acqBean.acqId, requestRemoveAcqCallback);
        }
    };

    @Override
    protected void bindListener(ViewHolder holder) {
    }

    /**
     * Holds the group and the tapped icon for one removal request, so each answer acts on its own
     * pair.
     */
    private class RequestRemoveAcqCallback extends YzUiThreadRequestCallBack<BaseBean> {

        private AcqFriend acqFriend;
        private View view;

        public void setAcqFriend(AcqFriend acqFriend) {
            this.acqFriend = acqFriend;
        }

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public void mainThreadOnSuccess(BaseBean result) {
            // Nothing changes unless the response reports success, so a refused removal leaves the
            // group in the list.
            if (result.httpRequestSuccess()) {
                FriendDataManager.getInstance().deleteAcq(acqFriend.acqBean.acqId);
                notifyDataSetChanged();
                EventBus.getDefault().post(EventType.CHANGE_ACQUAINTANCE);
            }
        }

        @Override
        public void mainThreadOnFail() {
        }

        @Override
        public void mainThreadOnFinish() {
            super.mainThreadOnFinish();
            // Re-enables the icon that was disabled when the request was sent.
            view.setEnabled(true);
        }
    }

    /**
     * Only stores the flag; the delete icons change on the next redraw, which the caller must
     * trigger.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelPosition(int position) {
        // Redraws only when the position actually changes, so repeated calls with the same row
        // cost nothing.
        if (this.mSelItem != position) {
            this.mSelItem = position;
            notifyDataSetChanged();
        }
    }

    public int getSelPosition() {
        return mSelItem;
    }
}
