/*
 * Produces randomized sample rows for message lists. createTestData fills this class's own public
 * fields, while createRecentMsg and createRecentChatList fill RecentBean and RecentChat objects.
 * All text comes from getRandomString, which samples characters from a fixed Chinese passage. The
 * other helpers pick uniformly from small fixed arrays of colors, times or integers, and each one
 * creates its own Random per call. main is a standalone check of splitting an ampersand-delimited
 * string.
 */
package com.ixnetor.community;

import com.ixnetor.community.entity.yzcontacts.RecentBean;
import com.ixnetor.community.entity.yzcontacts.RecentChat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TestData {

    public String msg;

    public String acqLable;

    public String headBgColor;

    public String acqLableColr;

    public String nickName;

    public int unReadMsgCount;

    public String lastMsgTime;

    public int msgType;

    /**
     * Characters are drawn independently with replacement, so repeats are possible, and a length
     * of 0 gives an empty string.
     */
    private String getRandomString(int length){
        String str="在此后的很多年里我一直沉浸在李普曼式的幻觉中我幻想能够像李普曼那样知识渊博所以我在大学图书馆里“住”了4年我的读书方法是最傻的那种，就是按书柜排列一排一排地把书读下去；我幻想成为一名李普曼式的记者在一个动荡转型的大时代，用自己的思考传递出最理性的声音，我进入了中国最大的通讯社，在6年时间里我几乎跑遍中国的所有省份";
        Random random=new Random();
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<length;i++){
            int number=random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    private String getRandomHeadBgColor(){
        String [] colorArray = {"#eee1fb","#fae1e4","#dbdcfb","#fbedbd","#e0f0d1","#d9eafb"};
        Random random = new Random();

        return colorArray[random.nextInt(colorArray.length)];
    }

    private String getRandomAcqLableColor(){
        String [] colorArray = {"#9d9df0","#f2c863","#75c5f3","#b5db6b"};
        Random random = new Random();

        return colorArray[random.nextInt(colorArray.length)];
    }

    /**
     * Returns a value from 0 to i-1, and i must be positive or Random.nextInt throws
     * IllegalArgumentException. For example, getRandomInt(101) gives an unread count from 0 to
     * 100.
     */
    private int getRandomInt(int i){
        Random random = new Random();

        return random.nextInt(i);
    }

    /**
     * Because the array holds 0 to 9 in order, this is a uniform pick from 0 to 9.
     */
    private int getRandomType(){
        int[] array = new int[]{0,1,2,3,4,5,6,7,8,9};
        Random random = new Random();

        return array[random.nextInt(array.length)];
    }

    private String getRandomTime(){
        String[] array = {"11:06","08:23","10:07","12:45","04:02","18:16","21:32","23:00"};
        Random random = new Random();
        return array[random.nextInt(array.length)];
    }

    public List<TestData> createTestData(){
        Random random=new Random();
        List<TestData> list = new ArrayList<>();
        for(int i = 0; i < 12; i++){
            TestData data = new TestData();
            data.msgType = getRandomType();
            // nextInt(30) gives a length from 0 to 29, so some messages come out empty.
            data.msg = getRandomString(random.nextInt(30));
            data.acqLable = getRandomString(6);
            data.headBgColor = getRandomHeadBgColor();
            data.acqLableColr = getRandomAcqLableColor();
            data.nickName = getRandomString(4);
            data.unReadMsgCount = getRandomInt(101);
            data.lastMsgTime = getRandomTime();

            list.add(data);
        }

        return list;
    }

    public List<RecentBean> createRecentMsg(){
        Random random=new Random();
        List<RecentBean> list = new ArrayList<>();
        for(int i = 0; i < 15; i++){
            RecentBean data = new RecentBean();
            if (i % 3 == 0){
                data.RecentType = 0;
            }
            // Entries 7 and 10 get type 1. Every other entry, including the multiples of 3 set
            // just above, ends with a random type from 0 to 9.
            if (i ==7||i==10){
                data.RecentType = 1;
            }else {
                data.RecentType = getRandomType();
            }



            data.draft = getRandomString(random.nextInt(30));
            data.acqName = getRandomString(6);
            data.faceImg="null";
            data.displayName = getRandomString(4);
            data.gName = getRandomString(3);
            data.setId = ""+getRandomInt(2);
            data.unreadCount = getRandomInt(101);


            // Every entry gets the same fixed timestamp, so sorting by msgTime does not separate
            // them.
            data.msgTime = 153160l;

            data.gid=""+getRandomInt(20);
            data.isSend=true;
            data.systemUid=""+getRandomInt(25);
            data.systemUname="XXX";
            data.systemGid="00";
            data.systemGname="systemGname";

            data.recentId=getRandomInt(11);
            data.knowCount="5";
            data.topPrimary=0;
            data.msgContent="聊天消息内容";


            list.add(data);
        }

        return list;
    }

    public List<RecentChat> createRecentChatList(){
        Random random=new Random();
        List<RecentChat> list = new ArrayList<>();
        for(int i = 0; i < 15; i++){
            RecentChat bean = new RecentChat();

            if (i ==0){
                bean.chatType = 0;
                bean.title = getRandomString(4);
            }
            // This if/else runs separately from the i==0 check, so for i 0 it falls into the final
            // else and gets chatType 0 and a fresh random title again.
            if (i ==7||i==10){
                bean.chatType = 10;
                // Titles for special chat types are read from string resources through the static
                // YzApplication.context, which must be set before this method runs.
                bean.title = YzApplication.context.getString(R.string.new_friends_notify);
            }else {

                if (i==4){
                    bean.chatType = 1;
                    bean.title = YzApplication.context.getResources().getString(R.string.zhaiqun_msg);
                }else if (i==5){
                    bean.chatType = 13;
                    bean.title = YzApplication.context.getString(R.string.friends_of_friends);
                }else if (i==6){
                    bean.chatType = 12;
                    bean.title = YzApplication.context.getString(R.string.possible_known_person);
                }else if (i==11){
                    bean.chatType = 14;
                    bean.title = YzApplication.context.getString(R.string.ixnetor_pig_msg);
                }else if (i==12){
                    // Index 12 gets the same new-friends type 10 as indexes 7 and 10, so three of
                    // the fifteen rows are new-friend notifications.
                    bean.chatType = 10;
                    bean.title = YzApplication.context.getString(R.string.new_friends_notify);
                }else {
                    bean.chatType = 0;
                    bean.title = getRandomString(4);
                }
            }


            bean.acqTitle = getRandomString(6);
            bean.face="null";
            bean.gid=""+getRandomInt(2);
            bean.unreadCount = getRandomInt(101);

            bean.time = 153160l;
            bean.topPrimary = 0;
            bean.content = getRandomString(14);

            list.add(bean);
        }

        return list;
    }

    public static void main(String[] args) {
        // Trace: split("&") drops the trailing empty string and yields 4 parts. The branch
        // therefore prints the text after the first ampersand, "256&2161&627&".
        String s = "135&256&2161&627&";
        String[] sub = s.split("&");
        System.out.println("sub = " +sub.length);
        if (sub.length == 4){
            s = s.substring(s.indexOf("&")+1);
            System.out.println("---: "+s);
        }
    }
}
