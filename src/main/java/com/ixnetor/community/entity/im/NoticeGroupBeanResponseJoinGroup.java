package com.ixnetor.community.entity.im;

/**
 * 申请加入群的回复， 只有管理员才能处理
 */
public class NoticeGroupBeanResponseJoinGroup extends BaseGroupNoticeBean {
  /**
   * Same layout as the join request notice, plus the reply code.
   */
  public String applyId;

  /*
   reply:0表示同意 需要提示 xxxx的申请已经通过
  */
  public int reply;
  /**
   * The applicant and the acting member share the Foruser shape; both are non-static inner
   * classes, as in the join notice.
   */
  public Foruser applyuser;
  public Foruser foruser;
  /*
  groupname 没有下划线 作为服务器tip显示
  groupid 没有下划线
  applyuser 被同意/拒绝的申请者？
  */
//      {
//        "applyId":"df7109a27c94a197362f",
//        "groupname":"朋友们耶",
//        "groupid":"13800020",
//        "reply":0,
//        "applyuser":{
//        "nickname":"userB",
//        "face":"img/userface/88720028_1431340061_1445584939.jpg",
//        "uid":"88720028",
//        "sex":2
//      },
//        "foruser":{
//        "nickname":"userH",
//        "face":"img/userface/88720029_1428071260_1431956772.jpg",
//        "uid":"88720029",
//        "sex":1
//      },
//        "noticetype":8,
//        "msgid":"d7fed44e9d9c8504a1655f15ee846446",
//        "time":"1447498736"
//      }

  public class Foruser{
    public String uid;
    public String nickname;
    public int sex;
    public String face;
  }
}
