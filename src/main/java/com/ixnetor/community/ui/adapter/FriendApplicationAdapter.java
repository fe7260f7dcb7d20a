package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.yzcontacts.Friend;
import com.ixnetor.community.entity.yzcontacts.FriendApplication;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.FriendRequestManager;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists friend applications as unread entries, then one divider row (type -1) when any are unread,
 * then read entries; the backing list is rebuilt in place on every notifyDataSetChanged.
 */
public class FriendApplicationAdapter extends BaseAdapter {

    private List<FriendApplication> applications = new ArrayList<>();
    protected List<FriendApplication> unreadApplications = new ArrayList<>();
    protected List<FriendApplication> readApplications = new ArrayList<>();
    private ViewHolder holder = null;

    /**
     * The list passed in is kept and reordered in place, so the caller sees the new order; passing
     * null fails in sortApplications.
     */
    public FriendApplicationAdapter(List<FriendApplication> applications) {
        this.applications = applications;
        sortApplications();
    }

    @Override
    public int getCount() {
        return applications == null ? 0 : applications.size();
    }

    @Override
    public Object getItem(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 通知区间排序，先排未读，再排已读，已读里过期在后;拒绝根据时间排序
     */
    protected void sortApplications() {
        unreadApplications.clear();
        readApplications.clear();
        List<FriendApplication> unreadTemp = new ArrayList<>();
        List<FriendApplication> readTemp = new ArrayList<>();

        // Divider rows from an earlier pass have type -1 and are skipped here, so re-sorting never
        // stacks dividers.
        for (FriendApplication fa : applications) {
            if (fa == null || fa.type == -1)// 过滤空数据
                continue;
            boolean isUnread = (fa.readState == 0);
            if (isUnread) {
                unreadApplications.add(fa);
                unreadTemp.add(fa);
            } else {
                readApplications.add(fa);
                readTemp.add(fa);
            }
        }

        // 未读里，拒绝在前
        for (int u = 0; u < unreadTemp.size(); u++) {
            FriendApplication item = unreadTemp.get(u);
            if (item.type == 0) {
                unreadApplications.add(0, unreadApplications.remove(u));
            }
        }
        // 已读里，过期在后
        for (int r = 0; r < readTemp.size(); r++) {
            FriendApplication item = readTemp.get(r);
            if (item.accessState == 0) {
                readApplications.add(readApplications.remove(r));
            }
        }
        //时间排序
        sortByTime(unreadApplications);
        sortByTime(readApplications);
        unreadTemp.clear();
        readTemp.clear();
        // Clears the caller's list before refilling it from the two partitions, so nulls and old
        // dividers drop out.
        applications.clear();
        if (unreadApplications.size() > 0) {//有未读消息，底下插一条分割线
            applications.addAll(unreadApplications);
            // Exactly one divider, and only when at least one unread entry exists; getView shows
            // the unread count on it.
            FriendApplication divider = new FriendApplication();
            divider.type = -1;
            applications.add(divider);
        }

        applications.addAll(readApplications);
    }

    @Override
    public void notifyDataSetChanged() {
        sortApplications();
        super.notifyDataSetChanged();
    }

    /**
     * Sorts newest first by time.
     */
    private void sortByTime(List<FriendApplication> arrays) {
        Collections.sort(arrays, new Comparator() {


            @Override
            public int compare(Object lhs, Object rhs) {
                return compareTime((FriendApplication) lhs, (FriendApplication) rhs);
            }

            public int compareTime(FriendApplication a, FriendApplication b) {  //时间从大--->小排序
                return b.time < a.time ? -1 : (b.time == a.time ? 0 : 1);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_friend_notity, null);
            holder = new ViewHolder();
            holder.avatar = (FaceImageView) convertView.findViewById(R.id.face_imageview);
            holder.nickname = (TextView) convertView.findViewById(R.id.tv_nickname);
            holder.actionButton = (TextView) convertView.findViewById(R.id.btn_add_or_accept_btn);
            holder.subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_content);
            holder.dividerLayout = (FrameLayout) convertView.findViewById(R.id.fl_item_divider);
            holder.dividerCount = (TextView) convertView.findViewById(R.id.tv_item_divier_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FriendApplication application = applications.get(position);
        // A fresh listener per bind ties the button to this row's application and holder, so
        // recycled views do not click stale data.
        holder.actionButton.setOnClickListener(new AddFriendClickListener(application, holder));
        // Reset on every bind because recycled rows may still show a spinner from an earlier
        // request.
        holder.progressBar.setVisibility(View.GONE);

        if (application.type == -1) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.dividerLayout.setVisibility(View.VISIBLE);
            // Example: three unread entries give "以上3条消息未处理".
            holder.dividerCount.setText("以上" +unreadApplications.size()+"条消息未处理");
        } else {
            holder.dividerLayout.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
            //头像
            ImageLoader.loadThumbnail(holder.avatar, ViewHelper.getThumbnailUrl(application.friend.faceImg), application.friend.sex);
            ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(application.friend.faceImg), holder.avatar, application.friend.sex, DensityUtils.dipToPx(YzApplication.appContext, 50.0F), DensityUtils.dipToPx(YzApplication.appContext, 50.0F));
            holder.nickname.setText(application.friend.nickName);
            holder.subtitle.setText(TextUtil.blankToEmpty(application.reason));
            if (application.readState == 0) {
                holder.actionButton.setBackgroundDrawable(null);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setTextColor(parent.getResources().getColor(R.color.white));
                if (application.type == 1) {
                    holder.actionButton.setText("接受");
                    holder.actionButton.setBackgroundResource(R.drawable.shape_list_item_button);

                } else {  //拒绝
                    application.readState = 1;
                    holder.actionButton.setVisibility(View.GONE);
                    FriendRequestManager.getInstance().acceptApplication(application);
                }
            } else {  //已读，已接受
                if (application.type == 1) {
                    holder.actionButton.setBackgroundDrawable(null);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setTextColor(parent.getResources().getColor(R.color.gray5_color));
                    if (application.accessState == 1) {
                        holder.actionButton.setText(R.string.accepted);
                    } else {
                        holder.actionButton.setText(R.string.expired);
                    }
                } else {
                    holder.actionButton.setVisibility(View.GONE);
                }
            }
        }


        return convertView;
    }

    private class ViewHolder {
        FaceImageView avatar;
        TextView nickname;
        TextView subtitle;
        TextView actionButton;
        ProgressBar progressBar;
        RelativeLayout contentLayout;
        FrameLayout dividerLayout;
        TextView dividerCount;
    }

    private class AddFriendClickListener implements View.OnClickListener {

        private FriendApplication application;
        private ViewHolder holder;


        public AddFriendClickListener(FriendApplication application, ViewHolder holder) {
            this.application = application;
            this.holder = holder;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_add_or_accept_btn:
                    // Only an unread-access type-1 application with a friend attached can send the
                    // accept request; other taps do nothing.
                    if (application.type == 1 && application.accessState == 0 && null != application.friend) {
                        if (application.friend.uid.equals(UserSession.getUid())) {
                            ToastUtil.showToast("不能添加自己为好友");
                            return;
                        }
                        holder.progressBar.setVisibility(View.VISIBLE);

                        //接受好友申请、默认分组：4 亲密
                        ApiRequests.addFriendRequest(application.friend.uid,
                                "1",
                                "",
                                "4", (RequestCallback) new FriendAddCallback(application, view.getContext()));
                    }
                    break;

            }
        }
    }

    private class FriendAddCallback extends MainThreadCallback<BaseResponse> {
        private FriendApplication application;
        private Context context;

        public FriendAddCallback(FriendApplication application, Context context) {
            this.application = application;
            this.context = context;
        }

        @Override
        public void onSuccessUi(BaseResponse result) {
            if (result.httpRequestSuccess()) {
                if (application != null && application.friend != null) {
                    Friend friend = application.friend;
                    friend.setId = "4";
                    FriendDataManager.getInstance().addFriend(friend);
                    markAccepted();
                } else {
                    Logger.logDebug("Friend is null, Please fix me!");
                    // A missing friend on a successful response is routed through onFailure.
                    onFailure(new RuntimeException("Friend is null, Please fix me!"));
                }
            } else {
                // -5002 is treated like success and marked accepted; -5003 marks the entry
                // expired; other codes only show a toast.
                if (result.code == -5002) {
                    // Casts context to BaseActivity, so the view's context must be one.
                    DialogUtils.showSadToast((BaseActivity) context, context.getString(R.string.already_friends));
                    markAccepted();
                } else if (result.code == -5003) {
                    DialogUtils.showSadToast((BaseActivity) context, context.getString(R.string.expired));
                    markExpired();
                } else {
                    DialogUtils.showSadToast((BaseActivity) context, context.getString(R.string.add_friends_failed));
                }
            }
        }

        @Override
        public void onFailureUi() {
            DialogUtils.showSadToast((BaseActivity) context, context.getString(R.string.add_friends_failed));
            // Rebinding hides the spinner, since getView always sets the progress bar GONE.
            FriendApplicationAdapter.this.notifyDataSetChanged();
        }

        /**
         * Accepted means read with accessState 1; expired means read with accessState 0; both
         * persist through FriendRequestManager and rebuild the list.
         */
        private void markAccepted() {
            application.readState = 1;
            application.accessState = 1;
            FriendRequestManager.getInstance().acceptApplication(application);
            FriendApplicationAdapter.this.notifyDataSetChanged();
        }

        private void markExpired() {
            application.readState = 1;
            application.accessState = 0;
            FriendRequestManager.getInstance().acceptApplication(application);
            FriendApplicationAdapter.this.notifyDataSetChanged();
        }
    }

}
