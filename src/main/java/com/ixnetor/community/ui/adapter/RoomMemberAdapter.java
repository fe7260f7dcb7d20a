/*
 * Shows the online members of a room as avatar thumbnails in a RecyclerView. onCreateViewHolder
 * inflates the item layout and hands the current item-click listener to each new holder.
 * onBindViewHolder loads the member's face thumbnail. A tap on an item goes from the holder to the
 * listener, together with the holder's adapter position at the time of the tap.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.room.GetAllOnlineMember;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.utils.ViewHelper;

import java.util.List;

public class RoomMemberAdapter extends RecyclerView.Adapter {

    /**
     * While this is null the adapter reports zero items.
     */
    private List<GetAllOnlineMember.UsersEntity> users;
    private OnItemClickListener listener;
    private Context context;

    /**
     * Each holder copies the listener when it is created, so holders that already exist keep the
     * earlier listener after this is called.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createMemberViewHolder.
        bindViewHolder((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated against the parent without attaching it, so it gets RecyclerView
        // layout params and the RecyclerView adds it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_room_member_list_item,
                parent, false);
        return new MemberViewHolder(view, listener);
    }

    public void bindViewHolder(MemberViewHolder holder, int position) {
        GetAllOnlineMember.UsersEntity user = users.get(position);
        // The member's sex goes to the loader together with the full face URL.
        ImageLoader.loadThumbnail(holder.headView, ViewHelper.getFullUrl(user.face), user.sex);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    protected class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private FaceImageView headView;
        private OnItemClickListener listener;

        public MemberViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            headView = (FaceImageView) itemView.findViewById(R.id.iv_head);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is read at click time, so it follows later inserts and moves;
                // it is RecyclerView.NO_POSITION (-1) while the item's removal is still pending.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
