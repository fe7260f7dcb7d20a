/*
 * Base RecyclerView adapter for friend or group notification lists, where a null entry in mList
 * stands for a separator row and each non-null entry is a request row. Subclasses split the data
 * into unhandled and handled lists from the constructor, bind each row, and supply the face URL,
 * sex and click handling. The separator shows the size of mUnHandledList. setIsPressedDeleteMsg
 * switches delete mode and rebinds everything; the head view then either swaps instantly or, after
 * clearAnimation(false), with a scale-out/scale-in animation.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.CommonDecoratorView;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.utils.DensityUtil;
import com.ixnetor.community.utils.UiTool;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFriendsOrGroupMsgNotifyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null element maps to TYPE_EMPTY and any other element to TYPE_HAVE_DATA.
     */
    protected static final int TYPE_EMPTY = 0;
    protected static final int TYPE_HAVE_DATA = 1;
    /**
     * Delete mode: it blanks the head background, skips the face load and enables head clicks.
     */
    protected boolean mIsPressedDeleteMsg;
    /**
     * The constructor replaces this with the caller's list itself, so later changes to that list
     * show after a notify.
     */
    protected List<T> mList = new ArrayList<>();
    /**
     * Filled by subclasses in splitData; only its size is read here, for the separator text.
     */
    protected List<T> mUnHandledList = new ArrayList<>();
    protected List<T> mHandledList = new ArrayList<>();
    /**
     * True by default, so heads change without animation until clearAnimation(false) is called.
     */
    private boolean mIsClearAnimation = true;
    protected Context mContext;

    private LayoutInflater mInflater;

    public BaseFriendsOrGroupMsgNotifyAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);

        // Called while this constructor runs, before subclass field initialisers, so splitData
        // must not depend on the subclass's own fields.
        splitData(mList);

    }

    public void setIsPressedDeleteMsg(boolean isPressedDeleteMsg) {
        mIsPressedDeleteMsg = isPressedDeleteMsg;
        // A full rebind, so changeHeadView and the head click wiring run again for every visible
        // row.
        notifyDataSetChanged();
    }

    public void clearAnimation(boolean isClearAnimation) {
        // Does not notify; the change applies from the next bind.
        mIsClearAnimation = isClearAnimation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == TYPE_HAVE_DATA) {
            View view = mInflater.inflate(R.layout.view_list_item_friend_notity, parent, false);
            viewHolder = new RequestViewHolder(view);
        } else {
            // The separator view is built in code rather than inflated.
            CommonDecoratorView decoratorView = generateDecoratorView();
            viewHolder = new SeparatorViewHolder(decoratorView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // For a separator position this is null, and only the separator branch runs.
        T t = mList.get(position);
        if (getItemViewType(position) == TYPE_EMPTY) {
            SeparatorViewHolder separatorHolder = (SeparatorViewHolder) holder;
            // Two string resources are joined with "#", and the unhandled count goes as a separate
            // argument; for example, 3 unhandled items give "3".
            String msg = mContext.getString(R.string.the_above) + "#" + mContext.getString(R.string.did_not_handled);
            separatorHolder.mTvMsg.setText(msg, String.valueOf(mUnHandledList.size()));
        } else {
            if (t != null) {
                final RequestViewHolder requestHolder = (RequestViewHolder) holder;
                // getFaceImgUrl and getSex take no position, so they are read right after
                // onBindSubHolder for this same row.
                onBindSubHolder(requestHolder, t, position);
                changeHeadView(requestHolder, getFaceImgUrl(), getSex());
                // Fresh listeners are created on every bind so they carry this row's position.
                requestHolder.mIvAddOrAccept.setOnClickListener(new OnViewClickListener(position, requestHolder));
                // Head clicks work only in delete mode; outside it the listener is cleared so a
                // recycled holder keeps no old one.
                if (mIsPressedDeleteMsg) {
                    requestHolder.mHeadView.setOnClickListener(new OnViewClickListener(position, requestHolder));
                } else {
                    requestHolder.mHeadView.setOnClickListener(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        T t = mList.get(position);
        return t == null ? TYPE_EMPTY : TYPE_HAVE_DATA;
    }

    private CommonDecoratorView generateDecoratorView() {
        CommonDecoratorView decoratorView = new CommonDecoratorView(mContext);
        decoratorView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        decoratorView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        decoratorView.setTextColor(Color.parseColor("#808080"));
        decoratorView.setGravity(Gravity.CENTER_HORIZONTAL);
        // For example, 10 dp above and 30 dp below, converted to pixels for the device density.
        int padding = DensityUtil.dip2px(mContext, 10);
        int padding1 = DensityUtil.dip2px(mContext, 30);
        decoratorView.setPadding(0, padding, 0, padding1);
        return decoratorView;
    }

    /**
     * There are three cases. With animation on, executeAnim runs. Otherwise delete mode sets
     * background colour 0 and loads no image. Normal mode picks a random background and loads the
     * small face picture for the given sex.
     */
    protected void changeHeadView(RequestViewHolder requestHolder, String faceImg, int sex) {
        if (!mIsClearAnimation) {
            executeAnim(faceImg, requestHolder, sex);
        } else {
            if (mIsPressedDeleteMsg) {
                requestHolder.mHeadView.setHeadBackgroundColor(0);
            } else {
                requestHolder.mHeadView.setRandomHeadBackgroundColor();
                ImageLoaderHelper.loadFaceWithSex(requestHolder.mHeadView.getHeadView(), UiTool.getSmallSizePic(faceImg), sex);
            }
        }
    }

    /**
     * Both branches scale the head out and then back in. In delete mode the background is cleared
     * at once. In normal mode the face and random colour are applied at the end of the scale-out,
     * so the change happens while the head is shrunk.
     */
    private void executeAnim(final String faceImg, final RequestViewHolder requestHolder, final int sex) {
        if (mIsPressedDeleteMsg) {
            requestHolder.mHeadView.setHeadBackgroundColor(0);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_to_dismiss);
            requestHolder.mHeadView.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    requestHolder.mHeadView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_to_show));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_to_dismiss);
            requestHolder.mHeadView.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ImageLoaderHelper.loadFaceWithSex(requestHolder.mHeadView.getHeadView(), UiTool.getSmallSizePic(faceImg), sex);
                    requestHolder.mHeadView.setRandomHeadBackgroundColor();
                    requestHolder.mHeadView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_to_show));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Called once, from the constructor, with the list just stored in mList.
     */
    protected abstract void splitData(List<T> list);

    protected abstract void onBindSubHolder(RequestViewHolder requestHolder, T t, int position);

    protected abstract String getFaceImgUrl();

    protected abstract int getSex();

    /**
     * Called after the row's progress bar is shown and its button hidden; nothing in this class
     * restores them.
     */
    protected abstract void onAcqViewClick(int position);

    /**
     * Reached only in delete mode, since the head listener is set only then.
     */
    protected abstract void onHeadViewClick(int position);

    public static class SeparatorViewHolder extends RecyclerView.ViewHolder {

        public CommonDecoratorView mTvMsg;

        public SeparatorViewHolder(CommonDecoratorView itemView) {
            super(itemView);
            mTvMsg = itemView;
        }
    }


    /**
     * A layout's button is either an ImageButton or an AcqLabelView, so only one of those two
     * fields is set and the other stays null.
     */
    public static class RequestViewHolder extends RecyclerView.ViewHolder {

        public HeadView mHeadView;
        public TextView mTvNickName;
        public TextView mTvAccepted;
        public TextView mTvSubTitle;
        public ImageButton mIvAddOrAccept;
        public ProgressBar mProgressBar;
        public AcqLabelView mAcqLabelView;

        public RequestViewHolder(View itemView) {
            super(itemView);
            mHeadView = (HeadView) itemView.findViewById(R.id.head_view);
            mTvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
            mTvAccepted = (TextView) itemView.findViewById(R.id.tv_have_accepted);
            mTvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            View button = itemView.findViewById(R.id.btn_add_or_accept_btn);
            if (button instanceof ImageButton) mIvAddOrAccept = (ImageButton) button;
            else if (button instanceof AcqLabelView) mAcqLabelView = (AcqLabelView) button;
        }
    }

    /**
     * A single listener class serves both clickable views and dispatches on the clicked view's id.
     */
    private class OnViewClickListener implements View.OnClickListener {

        private int mPosition;
        private RequestViewHolder mRequestHolder;

        public OnViewClickListener(int position, RequestViewHolder requestHolder) {
            mPosition = position;
            mRequestHolder = requestHolder;
        }

        @Override
        public void onClick(View v) {
            // Any other id falls through with no action.
            switch (v.getId()) {
                case R.id.head_view:
                    onHeadViewClick(mPosition);
                    break;
                case R.id.btn_add_or_accept_btn:
                    mRequestHolder.mProgressBar.setVisibility(View.VISIBLE);
                    mRequestHolder.mIvAddOrAccept.setVisibility(View.GONE);
                    onAcqViewClick(mPosition);
                    break;
            }
        }
    }
}
