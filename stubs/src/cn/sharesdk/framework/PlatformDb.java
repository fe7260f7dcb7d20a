// Stand-in for ShareSDK's PlatformDb (cn.sharesdk, closed SDK): the signed-in user of one platform.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId, userName, userIcon, userGender;

    void set(String id, String name, String icon, String gender) {
        userId = id;
        userName = name;
        userIcon = icon;
        userGender = gender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
