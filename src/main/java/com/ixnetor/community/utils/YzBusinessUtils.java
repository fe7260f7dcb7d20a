package com.ixnetor.community.utils;

/**
 * 项目业务相关的工具方法
 */
public class YzBusinessUtils {
	/**
	 * 是否有权限管理
	 * @param myPost 我的职位
	 * @param uPost 目标用户的职位
	 * @param showToast 是否显示提示
	 * @return
	 */
	public static boolean hasPermissionToManager(int myPost , int uPost , boolean showToast){
		boolean result = false;

		switch (myPost){
			case 0:
			// Posts 0 and 1 never have permission.
			case 1:
				if(showToast)
					YzToastUtils.show("您没有权限进行操作，请联系管理员");
				break;
			case 2:
				// Post 2 may manage only targets that are not posts 2 or 3. Any other post,
				// including 3 and unknown values, always gets true.
				if(uPost == 2 || uPost == 3){
					if(showToast)
					YzToastUtils.show("您无法对管理员或吧主进行该操作");
					break;
				}
				// 目标不是管理员或吧主时继续执行default
			default:
				result = true;
				break;

		}

		return result;
	}
}
