/*
 * Builds ImageShareContent objects in three ways: a fixed text with an image URL derived from an
 * id, a caller-given title, content and link, or a LiveshareEntity template. Template fields pass
 * through replaceShareTemplate, which fills #inickname#, #iface# and #iuid# from the logged-in
 * user and then #uid#, #face# and #nickname# from the target that is passed in.
 * buildLiveShareContent passes the logged-in user as that target, so both placeholder sets name
 * the same person.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.netbean.UserConfig;
import com.ixnetor.community.share.ImageShareContent;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

public class ShareContentFactory {

    public static ImageShareContent buildShareContent(String nickname, String id) {
        String title = nickname + "-" + "乐巢直播";
        String content = "你在干嘛？我在乐巢包房凑热闹，快点过来一起嗨！";
        // The id is appended directly to the path with no separator, so the id "42" ends the URL
        // with "comm42".
        String imgUrl = "http://down.lechao.example/comm" + id;
        String url = "http://www.lechao.example/";
        return new ImageShareContent(title, content, url, null, imgUrl);
    }

    public static ImageShareContent buildShareContentWithLink(String title,
            String content, String url) {
        // No image URL is given here, only the title, content and link.
        return new ImageShareContent(title, content, url, null, null);
    }

    public static ImageShareContent buildLiveShareContent(UserConfig.LiveshareEntity liveShare) {
        // The target face goes in as a thumbnail URL, while #iface# in the template is filled with
        // the user's face value unchanged.
        String iface = ViewHelper.getThumbnailUrl(UserSession.getUser().face);
        String iuid = UserSession.getUserId();
        String inickname = UserSession.getUser().nickname;
        String shareUrl = replaceShareTemplate(liveShare.href, iface, iuid, inickname);
        String shareTitle = replaceShareTemplate(liveShare.title, iface, iuid, inickname);
        String shareContent = replaceShareTemplate(liveShare.content, iface, iuid, inickname);
        String imgUrl = replaceShareTemplate(liveShare.img, iface, iuid, inickname);
        return new ImageShareContent(shareTitle, shareContent, shareUrl, null, imgUrl);
    }

	/**
	 * Fields are filled in order, the current user's placeholders first and then the target's. For
	 * example, with nickname "Ann" and uid "7", "#inickname# invites #uid#" becomes "Ann invites
	 * 7". A null template makes the first replace throw, and the catch then returns it unchanged.
	 */
	private static String replaceShareTemplate(String source, String face, String uid, String nickname) {
		try {
				// replace substitutes the values literally, so a '$' or '\' in a name is kept as is;
				// on any other error the outer catch returns whatever was already replaced.
				source = source.replace("#inickname#", UserSession.getUser().nickname);
				source = source.replace("#iface#", UserSession.getUser().face);
				source = source.replace("#iuid#", UserSession.getUserId());
				// without a target uid only the current user's placeholders are filled
				if (uid == null) {
					return source;
				}
				try{
					source = source.replace("#uid#", uid);
				}catch (Exception e){
					Logger.logDebug("替换分享内容出错");
					return source;
				}
				// A null face throws before #nickname# is reached, so that placeholder stays in
				// the text, and a null nickname leaves only #nickname# unfilled.
				try{
					source = source.replace("#face#", face);
					source = source.replace("#nickname#", nickname);
				}catch (Exception e){
					Logger.logDebug("替换分享内容出错");
				}
		} catch (Exception e) {
			Logger.logDebug("替换分享内容出错");
		}
		return source;
	}

	/**
	 * Works like buildLiveShareContent, but the target's face, uid and nickname come from the
	 * caller, and the face is used exactly as given.
	 */
	public static ImageShareContent buildLiveShareContentWith(UserConfig.LiveshareEntity liveShare, String face, String uid, String inickname) {
		String shareUrl = replaceShareTemplate(liveShare.href, face, uid, inickname);
		String shareTitle = replaceShareTemplate(liveShare.title, face, uid, inickname);
		String shareContent = replaceShareTemplate(liveShare.content, face, uid, inickname);
	    String imgUrl = replaceShareTemplate(liveShare.img, face, uid, inickname);
		return new ImageShareContent(shareTitle, shareContent, shareUrl, null, imgUrl);
	}
}
