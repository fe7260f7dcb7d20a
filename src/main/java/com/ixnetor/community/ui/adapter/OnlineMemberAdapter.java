/*
 * Keeps a list of online room members without duplicates, in sorted order, for a RecyclerView, and
 * binds each member to a FaceView. A HashSet rejects repeats while the list holds display order.
 * Bulk adds append and then re-sort, single adds insert at a binary-searched slot, and moves and
 * removals look members up by uid. Sorting depends on roomResult being set first through
 * setRoomResult. Until then the comparator returns 0 for every pair, so the stable sort keeps the
 * current order.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.im.room.EnterRoomResult;
import com.ixnetor.community.entity.im.room.GetAllOnlineMember;
import com.ixnetor.community.ui.view.FaceView;
import com.ixnetor.community.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnlineMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display order; holds the same entries as memberSet, and each method here that changes
     * membership changes both.
     */
    public List<GetAllOnlineMember.UsersEntity> members = new ArrayList<>();
    /**
     * Rejects duplicates using the entity's equals and hashCode; its size is also the item count.
     */
    private Set<GetAllOnlineMember.UsersEntity> memberSet = new HashSet<>();
    private Comparator<GetAllOnlineMember.UsersEntity> memberComparator = new MemberComparator();
    private Context context;
    private EnterRoomResult roomResult;

    private ViewerItemClickListener listener;

    public interface ViewerItemClickListener {
        void onMemberClick(GetAllOnlineMember.UsersEntity roomViewer);
    }

    public OnlineMemberAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.recycle_item_viewer, parent, false);

        return new MemberViewHolder(v);
    }

    public void setRoomResult(EnterRoomResult roomResult) {
        this.roomResult = roomResult;
    }

    /**
     * Skips members already present, including repeats within list itself, then sorts once; adding
     * [A, B, A] when A is present adds only B.
     */
    public synchronized void addMembers(List<GetAllOnlineMember.UsersEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            GetAllOnlineMember.UsersEntity m = list.get(i);
            if (memberSet.add(m)) {
                members.add(m);
            }
        }

        sortMembers();
        notifyDataSetChanged();
    }

    public void clear() {
        members.clear();
        memberSet.clear();

        notifyDataSetChanged();
    }

    private void sortMembers() {
        Collections.sort(members, memberComparator);
    }

    /**
     * Puts one new member at its sorted place instead of sorting again; a member already in the
     * set is ignored and nothing is redrawn.
     */
    public synchronized void addMember(GetAllOnlineMember.UsersEntity viewer) {
        if (memberSet.add(viewer)) {//不重复时，再执行添加操作
            int position = 0;
            // On an empty list the search bounds would be 0 to -1, so position 0 is used directly.
            if (!members.isEmpty()) {
                position = ListUtils.binarySearchInsertPosition(members, viewer, 0, members.size() - 1, memberComparator);
            }
            members.add(position, viewer);
            notifyDataSetChanged();
        }
    }

    /**
     * Only reorders the list, so the set and the count stay the same; an unknown uid changes
     * nothing but still redraws.
     */
    public void moveToTop(int uid) {
        GetAllOnlineMember.UsersEntity viewer;
        for (int i = 0; i < members.size(); i++) {
            viewer = members.get(i);
            if (viewer.uid == uid) {
                members.remove(i);
                members.add(0, viewer);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void removeMember(int uid) {
        GetAllOnlineMember.UsersEntity viewer;
        for (int i = 0; i < members.size(); i++) {
            viewer = members.get(i);
            if (viewer.uid == uid) {
                members.remove(i);
                memberSet.remove(viewer);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public GetAllOnlineMember.UsersEntity findMember(int uid) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).uid == uid) {
                return members.get(i);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        GetAllOnlineMember.UsersEntity member = members.get(position);
        FaceView faceView = (FaceView) holder.itemView.findViewById(R.id.faceview);
        // Until the room result is known, setGuiren is not called for this row.
        if (roomResult != null) {
            faceView.setGuiren(member.uid == roomResult.guard);
        }
        faceView.bindFaceData(member.level, member.face, member.isnew);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the holder's position at click time, so the reported member matches
                    // the row's current place after later inserts or moves.
                    listener.onMemberClick(members.get(holder.getLayoutPosition()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return memberSet.size();
    }

    public void setOnMemberClickListener(ViewerItemClickListener l) {
        listener = l;
    }


    private class MemberViewHolder extends RecyclerView.ViewHolder {
        public MemberViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 按照优先级 新人 进入时间降序
     */
    private class MemberComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareMembers((GetAllOnlineMember.UsersEntity) lhs, (GetAllOnlineMember.UsersEntity) rhs);
        }

        /**
         * Sorts in descending order by getPrimary(guard), then by isnew, then by enterTime; with
         * primaries 1 for lhs and 3 for rhs, 3 - 1 = 2 > 0, so rhs sorts first.
         */
        public int compareMembers(GetAllOnlineMember.UsersEntity lhs, GetAllOnlineMember.UsersEntity rhs) {
            int ret = 0;
            if (roomResult == null||lhs==null||rhs==null) {
                return ret;
            }
            ret = rhs.getPrimary(roomResult.guard) - lhs.getPrimary(roomResult.guard);//降序
            if (ret == 0) {
                ret = rhs.isnew - lhs.isnew;
                if (ret == 0) {//根据进入房间的时间排序
                    // With lhs entering at 100 and rhs at 200 the result is 100, so the later
                    // entrant, rhs, comes first.
                    ret = (int) (rhs.enterTime - lhs.enterTime);
                }
            }
            return ret;
        }
    }
}
