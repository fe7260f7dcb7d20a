/*
 * Stores and reads the account name in shared preferences under the key "UserName".
 */
package com.ixnetor.community.utils;

/**user tool
 *
 */
public class UserTool {

    /**
     * 设置字符串帐号名
     *
     * @param username 帐号名
     */
    public static void setAccount(String username) {
        SharedPrefUtils.write("UserName", username);
    }

    /**
     * Reads the same "UserName" key that setAccount writes.
     */
    public static String getAccountName() {
        String accountName = SharedPrefUtils.readString("UserName");
        return StringUtils.getNotNullString(accountName);
    }
}
