/*
 * Helpers for live-room screens: a success-code check, colouring parts of a SpannableString from
 * parallel lists of hex colours and "start-end" ranges, and opening a live room. enterLiveRoom
 * asks the server to create a broadcast when the room belongs to the current user and then opens
 * the anchor screen; for any other room it opens the viewer screen directly.
 */
package com.ixnetor.community.utils;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.AnchorCreateLive;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.activity.AnchorLiveActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity_;
import com.ixnetor.community.ui.activity.zone.MyZoneEditInfoActivity_;

import java.util.List;

public class LiveUtils {


    public static boolean isSuccessCode(String result) {
        return result.equals("1000");
    }


    public static SpannableString applyColors(
            SpannableString spannable,
            List<String> colorList,
            List<String> matchList) {

        // Spans go on a new SpannableString built from the input, and that new one is what is
        // returned.
        SpannableString result = new SpannableString(spannable);
        try {
            if (ListUtils.isListEmpty(colorList)) {
                return result;
            }

            if (ListUtils.isListEmpty(matchList)) {
                return result;
            }

            // Colours and ranges pair by index, driven by colorList's size; a shorter matchList or
            // a range past the text throws, and the catch below returns the spans applied so far.
            for (int x = 0; x < colorList.size(); x++) {
                applyColor(result, matchList.get(x), colorList.get(x));
            }
        } catch (Exception e) {
        }
        return result;
    }


    private static void applyColor(SpannableString string, String matchList, String color) {
        // Colour is hex without '#'; blank or unparsable text gives white.
        int parseColor = TextUtil.parseColor(color);
        ForegroundColorSpan span = new ForegroundColorSpan(parseColor);// 设置颜色
        LiveUtils.Range range = LiveUtils.parseRange(matchList);
        if (range != null) {
            string.setSpan(span, range.start, range.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }


    public static LiveUtils.Range parseRange(String match) {
        Range range = null;
        try {
            String[] split = match.split("-");
            int start = TextUtil.objectToInt(split[0]);
            // Both ends of the range string are inclusive, so end gets one added: "2-5" gives
            // Range(2, 6), covering characters 2 to 5. Non-numeric parts become 0, and a string
            // without '-' fails on split[1] and returns null.
            int end = TextUtil.objectToInt(split[1]) + 1;
            range = new Range(start, end);
        } catch (Exception e) {
        }
        return range;
    }


    public static void enterLiveRoom(final int liveRoomId, final String liveTitle, Bitmap coverBitmap, final BaseActivity
            activity, final boolean postClose) {
        // For the user's own room, the city code and title go to the create-live request; other
        // rooms skip the request and ignore liveTitle and postClose.
        if (UserSession.isSelf(liveRoomId)) {// 自己的房间：创建主播直播
            ApiRequests.createAnchorLive(UserSession.getCurrentUser().getCityCode() + "", liveTitle, new MainThreadCallback<AnchorCreateLive>() {

                @Override
                public void onSuccessUi(AnchorCreateLive anchorCreateLive) {
                    if (anchorCreateLive.httpRequestSuccess()) {
                        AnchorLiveActivity_.intent(activity).anchorCreateLive(anchorCreateLive).start();
                        if (postClose) {
                            activity.finish();
                        }
                    } else {
                        anchorCreateLive.toastDetail();
                        // On error code -11013, the profile edit screen opens after the detail
                        // toast.
                        if (anchorCreateLive.getCode() == -11013) {
                            MyZoneEditInfoActivity_.intent(activity).start();
                        }
                    }
                }

                @Override
                public void onFailureUi() {
                    ToastUtil.showConnectError();
                }

                @Override
                public FragmentActivity getDialogContext() {
                    return activity;
                }
            });
        } else {
            //进入观众直播间
            ViewerLiveActivity_.intent(activity).coverBitmap(coverBitmap).liveRoomId(liveRoomId).start();
        }
    }

    /**
     * 替换字符的 位置区间
     */
    public static class Range {
        /**
         * Start index is inclusive and end index exclusive, as parseRange builds them.
         */
        public int start;
        public int end;

        public Range(int start, int end) {
            this.start = start;
            this.end = end;
        }

    }
}
