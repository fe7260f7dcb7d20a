/*
 * Generates sample search results for chat groups and friends, whose names are random picks of
 * characters from a fixed Chinese passage. Both nested classes share the static getRandomString
 * helper. Their factory methods are instance methods, so a throwaway instance is needed to call
 * them. Only the name fields are filled; the other fields stay null or zero.
 */
package com.ixnetor.community;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchBeanTest {

    /**
     * Each character is drawn independently, with replacement, so repeats are possible. A length
     * of 0 or less gives an empty string because the loop never runs.
     */
    private static String getRandomString(int length){
        String str="会议认为，生态文明体制改革是全面深化改革的应有之义。《生态文明体制改革总体方案》是生态文明领域改革的顶层设计。推进生态文明体制改革首先要树立和落实正确的理念，统一思想，引领行动。要树立尊重自然、顺应自然、保护自然的理念，发展和保护相统一的理念，绿水青山就是金山银山的理念，自然价值和自然资本的理念，空间均衡的理念，山水林田湖是一个生命共同体的理念。推进生态文明体制改革要坚持正确方向，坚持自然资源资产的公有性质，坚持城乡环境治理体系统一，坚持激励和约束并举，坚持主动作为和国际合作相结合，坚持鼓励试点先行和整体协调推进相结合";
        Random random=new Random();
        StringBuilder sb=new StringBuilder();
        for(int i=0;i<length;i++){
            int number=random.nextInt(str.length());
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    public static class TestZhaiJianChatGroup{

        public String groupId;

        public String groupName;

        public String groupFace;

        /**
         * Builds five groups, each with a four-character random name; groupId and groupFace stay
         * null.
         */
        public List<TestZhaiJianChatGroup> createTest(){
            List<TestZhaiJianChatGroup> lisg=new ArrayList<>();
            for (int i=0;i<5;i++){
                TestZhaiJianChatGroup da=new TestZhaiJianChatGroup();
                da.groupName=getRandomString(4);
                lisg.add(da);
            }
            return lisg;
        }
    }

    public static class TestZhaiJianFriends {

        //搜索结果创建数据
        public String uid;

        public String nickName;

        public String remarkName;

        public int sex;

        public String chatDay;

        public String acqName;

        public String acqId;

        public String setName;

        public String setId;

        public String faceImg;

        public List<TestZhaiJianFriends> createTestData() {
            Random random = new Random();
            List<TestZhaiJianFriends> list = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                TestZhaiJianFriends data = new TestZhaiJianFriends();
                // Entries 0 and 3 get fixed nicknames, and the other ten of the twelve get three
                // random characters.
                if (i==0){
                    data.nickName="的会议的哈哈的";
                }else if (i==3){
                    data.nickName="会议的";
                }else {
                    data.nickName=getRandomString(3);
                }

                list.add(data);
            }
            return list;
        }
    }
}
