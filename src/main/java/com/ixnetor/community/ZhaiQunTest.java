/*
 * Builds twelve random sample groups, each with one to ten members, taking group names and member
 * nickname prefixes from the strs array. One counter, s, numbers groups and members together, so
 * every id in the result is distinct.
 */
package com.ixnetor.community;

import com.ixnetor.community.entity.Friend;
import com.ixnetor.community.entity.yzcontacts.GroupBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ZhaiQunTest {

    public int gid;
    /** 群名称 */
    public String gName;
    /** 热度 */
    public String heat;
    /** 群成员列表 */
    public List<Friend> mFriendList;

    public long time;


    

    public String[] strs = new String[]{"青青yoet园中yey葵","钟山只te舟ay行j隔jju数重y&碧波021山上","江清9月近~2人#","古朗月行","渔歌子","池@@&上","朝朝暮暮迟迟归"};

    public List<GroupBean> createTest(){
        List<GroupBean> groupBeans = new ArrayList<>();
        Random random = null;
        int s = 0;
        for (int i = 0;i<12;i++){
            random = new Random();
            GroupBean group = new GroupBean();
            group.hot = random.nextInt(2500);
            // s++ is read before it increments, so the first group gets "0" and its members
            // continue from "1". The next group's id follows the last member id.
            group.groupId = s++ + "";
            group.groupName = strs[random.nextInt(strs.length)];
            group.createTime = System.currentTimeMillis();

            ArrayList<GroupBean.GroupMember> members = new ArrayList<>();
            // popu ranges from 0 to 9 and the loop runs popu+1 times, giving 1 to 10 members.
            int popu = random.nextInt(10);
            for (int j = 0 ;j<(popu+1);j++){
                random = new Random();
                GroupBean.GroupMember friend = new GroupBean.GroupMember();
                friend.face = "http://img0.bdstatic.com/img/image/shouye/qdmnm002.jpg";
                friend.sex = (j%3)==0 ? 0:1;
                // substring(0,2) needs at least two characters in each strs entry, which holds for
                // all seven.
                friend.nickName = strs[random.nextInt(strs.length)].substring(0,2);
                friend.uid = ""+(s++);
                friend.lastActive = System.currentTimeMillis();
                members.add(friend);
            }
            group.groupMembers = members;
            groupBeans.add(group);
        }
        return groupBeans;
    }
}
