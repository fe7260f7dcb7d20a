/*
 * RecyclerView adapter showing room family members, each in a FamilyMemberView built in code.
 * updateMembers swaps in a new member list together with the room result that every bind passes
 * along, and clearMembers empties the list in place. Both refresh the whole list.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.room.RoomFamilyMemberEntity;
import com.ixnetor.community.ui.view.FamilyMemberView;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts as an empty list so binding and clearing work before the first updateMembers.
     */
    private List<RoomFamilyMemberEntity.UserEntity> members = new ArrayList<>();
    private EnterRoomResult roomResult;

    public FamilyMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FamilyMemberView memberView = new FamilyMemberView(context);
        return new FamilyMemberViewHolder(memberView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same roomResult and a false flag go to every member's bind.
        RoomFamilyMemberEntity.UserEntity member = members.get(position);
        ((FamilyMemberView) holder.itemView).bindMember(member, false, roomResult);
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * Takes a raw List and stores the caller's list itself, not a copy, and replaces the room
     * result along with it.
     */
    public void updateMembers(List members, EnterRoomResult roomResult) {
        this.roomResult = roomResult;
        this.members = members;
        notifyDataSetChanged();
    }

    public void clearMembers() {
        // Clears the list object last given to updateMembers, so the caller's own list is emptied
        // too.
        members.clear();
        notifyDataSetChanged();
    }

    private class FamilyMemberViewHolder extends RecyclerView.ViewHolder {
        public FamilyMemberViewHolder(View itemView) {
            super(itemView);
        }
    }
}
