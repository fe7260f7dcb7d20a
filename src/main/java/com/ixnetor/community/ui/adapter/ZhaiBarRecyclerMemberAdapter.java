/*
 * Shows the avatars of online members in a RecyclerView and reports item clicks to a listener that
 * can be set at any time. The adapter keeps the caller's list by reference and refreshes it in
 * place.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.zhaibarrsp.GetAllMemberOnline;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

public class ZhaiBarRecyclerMemberAdapter extends RecyclerView.Adapter<ZhaiBarRecyclerMemberAdapter.ViewHolder> {
    private List<GetAllMemberOnline.UsersEntity> mList;
    private Context mContext;
    private OnRecycleViewItemClickListener mOnRecycleViewItemClickListener;

    public ZhaiBarRecyclerMemberAdapter(Context context, List<GetAllMemberOnline.UsersEntity> list) {
        mContext = context;
        mList = list;

    }

    /**
     * If the caller passes the adapter's own list object, clearing it first would empty both
     * lists, so the copy is skipped and only the notify runs.
     */
    public void notifyUpdateData(List<GetAllMemberOnline.UsersEntity> list) {
        if (mList != list) {
            mList.clear();
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_zhaibar_member_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, mOnRecycleViewItemClickListener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetAllMemberOnline.UsersEntity member = mList.get(position);
        FaceImageView faceImageView = (FaceImageView) holder.itemView.findViewById(R.id.iv_head);
        // Each bind loads the member's small face picture, with sex passed to the loader.
        ImageLoaderHelper.loadFaceWithSex(faceImageView, UiTool.getSmallSizePic(member.face),member.sex);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The listener argument is not stored. onClick reads the adapter's field when the click
         * happens, so a listener set after the holders exist still gets clicks.
         */
        public ViewHolder(View itemView, OnRecycleViewItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnRecycleViewItemClickListener != null) {
                // getAdapterPosition returns NO_POSITION, which is -1, while the adapter's data is
                // changing. The listener receives that value as it is.
                mOnRecycleViewItemClickListener.onRecycleItemClick(v, getAdapterPosition());
            }
        }
    }

    public void setOnRecycleViewItemClickLisener(OnRecycleViewItemClickListener listener) {
        mOnRecycleViewItemClickListener = listener;
    }

    public interface OnRecycleViewItemClickListener {
        void onRecycleItemClick(View view, int position);
    }
}
