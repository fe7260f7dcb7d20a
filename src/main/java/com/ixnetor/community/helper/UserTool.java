/*
 * Saves and reads the account user name under the "UserName" shared-preferences key, returning the
 * stored value through StringUtils.getNotNullString.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.utils.SharedPrefUtils;
import com.ixnetor.community.utils.StringUtils;

public class UserTool {
	
	public static void setAccount(String userName){
		SharedPrefUtils.write("UserName", userName);
	}
	
	
	public static String getAccountName(){
		String userName=SharedPrefUtils.readString("UserName");
		return StringUtils.getNotNullString(userName);
	}

}
