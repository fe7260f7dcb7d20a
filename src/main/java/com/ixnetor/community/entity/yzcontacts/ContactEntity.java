/*
 * Pairs a phone contact with the matching platform account. The constructor sets every field
 * except firstLetter, which stays null until setFirstLetter is called, so code that sorts or
 * groups by initial must set it first.
 */
package com.ixnetor.community.entity.yzcontacts;

/**
 * 通讯录联系人及其在平台上的匹配结果。state：0 未注册，1 已邀请，2 已注册可加好友，3 已是好友
 */
public class ContactEntity {
    private String uid;
    private String name;
    private String face;
    private String phone;
    private int state;
    private String nickname;
    /**
     * sex and age are plain ints, and nothing here checks their range.
     */
    private int sex;
    private int age;
    private String constellation;
    private String firstLetter;

    /**
     * Takes nine values in a fixed order. name, phone, sex, age and constellation have no setters,
     * so they cannot change after this; only uid, face, state, nickname and firstLetter are
     * writable.
     */
    public ContactEntity(String uid, String name, String face, String phone, int state, String nickname, int sex, int age, String constellation) {
        this.uid = uid;
        this.name = name;
        this.face = face;
        this.phone = phone;
        this.state = state;
        this.nickname = nickname;
        this.sex = sex;
        this.age = age;
        this.constellation = constellation;
    }

    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getName() { return name; }
    public String getFace() { return face; }
    public void setFace(String face) { this.face = face; }
    public String getPhone() { return phone; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public int getSex() { return sex; }
    public int getAge() { return age; }
    public String getConstellation() { return constellation; }
    public String getFirstLetter() { return firstLetter; }
    public void setFirstLetter(String firstLetter) { this.firstLetter = firstLetter; }
}
