/*
 * Holds a list of suggested users together with a content string and a message id. Each
 * UsersEntity carries one user's id, sex, face, nickname, apply flag and role id. Unlike the other
 * notices here, it does not extend BaseNotice.
 */
package com.ixnetor.community.entity.im;

import java.util.List;

/**
 * 可能认识的人bean
 * "{\"content\":\"\7ꯖ͵\","
 *  + "\"users\":[{\"rid\":2,"
 *  + "\"face\":\"img\\\/userface\\\/88720028_1431340061_1445584939.jpg\","
 *  + "\"roleface\":\"img\\\/family\\\/male\\\/rank1_1.png\","
 *  + "\"nickname\":\"userB\",\"isApply\":0,\"sex\":1,\"id\":88720028"
 *  + ",\"uid\":\"88720028\"},{\"rid\":3,"
 *  + "\"face\":\"img\\\/userface\\\/7997_153_160_27_1445584920.jpg\","
 *  + "\"roleface\":\"img\\\/family\\\/male\\\/rank3_1.png\",\"nickname\":\"userD\",
 *  \"isApply\":0,\"sex\":1,\"id\":437997,\"uid\":\"437997\"}],"
 *  + "\"content\":\"\7ꯖ͵\","
 *  + "\"noticetype\":36}";
 */
public class NoticeMayKnownPerson {
  /**
   * In the sample, users arrives as a two-element array, and each element fills one UsersEntity.
   */
  public List<UsersEntity> users;
  public String content;
  public String msgid;

  public static class UsersEntity {
    /**
     * In the sample, id and uid carry the same number, once as an int and once as text.
     */
    public int id;
    public int sex;
    public String face;
    public String nickname;
    /**
     * isApply is 0 for both users in the sample.
     */
    public int isApply;
    public String rid;
    public String uid;
  }
}
