/*
 * Lists acquaintance groups and lets the user delete any group except the default one. Each delete
 * click disables its icon, sends a removal request with the group's acqId and attaches a callback
 * that remembers both the group and the icon. When the server answers code 1, the group is removed
 * through FriendDataManager, the list is redrawn and EventBus posts CHANGE_ACQUAINTANCE to its
 * subscribers. The icon is re-enabled on every answer.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.utils.FriendDataManager;

import de.greenrobot.event.EventBus;

public class AcquaintanceManagerAdapter extends CommonAdapter<AcqFriend> {
    public AcquaintanceManagerAdapter(Context context, int resLayoutId) {
        super(context, resLayoutId);
    }

    @Override
    protected void updateItemView(CommonAdapter<AcqFriend>.ViewHolder holder, AcqFriend item, int position) {
        TextView tvAcquaintance = holder.get(R.id.tv_acquaintance);
        ImageView ivDelete = holder.get(R.id.iv_delete);

        // acqId "0" marks the default group, which shows a fixed label and has no delete icon.
        if (item.acqBean.acqId.equals("0")) {
            tvAcquaintance.setText(R.string.friends_default_acq);
            ivDelete.setVisibility(View.GONE);
        } else {
            tvAcquaintance.setText(item.acqBean.acqName);
            ivDelete.setVisibility(View.VISIBLE);
            // The position in the tag is how the shared listener finds the item. It is rewritten
            // on every bind because rows are recycled.
            ivDelete.setTag(position);
            ivDelete.setOnClickListener(mOnDeleteListener);
        }
    }

    private View.OnClickListener mOnDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The icon stays disabled until a response arrives, so repeated taps cannot send
            // duplicate removals for the same row.
            v.setEnabled(false);
            final AcqFriend acqFriend = mData.get((int) v.getTag());
            // Each click gets its own callback, so every response applies to its own item and
            // button.
            RequestRemoveAcqCallback requestRemoveAcqCallback = new RequestRemoveAcqCallback();
            requestRemoveAcqCallback.setAcqFriend(acqFriend);
            requestRemoveAcqCallback.setView(v);
            HttpUtils.requestRemoveAcquaintace(acqFriend.acqBean.acqId, (YzRequestCallBack) requestRemoveAcqCallback);
        }
    };

    private class RequestRemoveAcqCallback extends YzRequestCallBack<BaseBean> {
        private AcqFriend acqFriend;
        private View view;

        public void setAcqFriend(AcqFriend acqFriend) {
            this.acqFriend = acqFriend;
        }

        public void setView(View view) {
            this.view = view;
        }

        @Override
        public void onSuccess(BaseBean result) {
            if (result.code == 1) {
                FriendDataManager.getInstance().deleteAcq(acqFriend.acqBean.acqId);
                // The removal itself is made in FriendDataManager, and notifyDataSetChanged then
                // redraws the rows from mData.
                AcquaintanceManagerAdapter.this.notifyDataSetChanged();
                EventBus.getDefault().post(EventType.CHANGE_ACQUAINTANCE);
            }
            view.setEnabled(true);
        }

        @Override
        public void onResultCodeNotBeOne(BaseBean result, int code, String msg, Context context) {
            super.onResultCodeNotBeOne(result, code, msg, context);
            view.setEnabled(true);
        }
    }
}
