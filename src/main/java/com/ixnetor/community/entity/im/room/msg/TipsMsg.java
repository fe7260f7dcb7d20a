/*
 * System tip message whose text is turned into styled text for a TextView. Static factories build
 * preset tips from user config or string resources. getColorfulString runs a fixed pipeline: it
 * replaces "#LV:n#" tokens with level icons, applies color ranges from color/mark, adds name-card
 * click spans from clickMark/clickType/clickParam, and finally inserts a space at each imgMark
 * position and covers it with an icon picked through imgType. clickMark, clickType and clickParam
 * are read by the same index, as are imgMark and imgType.
 */
package com.ixnetor.community.entity.im.room.msg;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseEntity.BaseRoomMessage;
import com.ixnetor.community.entity.netbean.UserConfig;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.helper.UserConfigManager;
import com.ixnetor.community.utils.LiveUtils;
import com.ixnetor.community.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TipsMsg extends BaseRoomMessage {
    public String msg;
    /**
     * Character positions in the text measured before any insertion; each one receives an inserted
     * space that holds an icon.
     */
    public List<Integer> imgMark;
    public List<String> imgType;
    /**
     * Range strings paired by index with color, and both lists are handed to
     * LiveUtils.applyColors.
     */
    public List<String> mark;
    public List<String> color;
    /**
     * Read at the same index as clickMark, so it must have at least as many entries as clickMark.
     */
    public List<Integer> clickType;
    public List<String> clickMark;
    /**
     * Holds the uid passed to the listener for a name-card click at the matching clickMark index.
     */
    public List<ClickParamEntity> clickParam;
    public static final int CLICK_TYPE_OPEN_NAME_CARD = 1;

    public static class ClickParamEntity {
        public int uid;
    }

    /**
     * Looks up the cue config keyed by the secure_tips string and copies its content, colors and
     * marks; a missing entry makes entity null and this throws.
     */
    public static TipsMsg getGreenTips() {
        Resources resources = YzApplication.application.getResources();
        UserConfig.CueEntity entity = UserConfigManager.getInstance().getCueEntity(resources.getString(R.string.secure_tips));
        TipsMsg msg = new TipsMsg();
        msg.msg = entity.content;
        msg.color = entity.tips.color;
        msg.mark = entity.tips.mark;
        return msg;
    }

    /**
     * Only msg is set, so color and mark stay null and no color ranges are applied.
     */
    public static TipsMsg getNetworkGPRSTips(boolean anchor) {
        TipsMsg msg = new TipsMsg();
        if (anchor) {
            msg.msg = YzApplication.application.getString(R.string.anchor_tips_your_using_gprs_data);
        } else {
            msg.msg = YzApplication.application.getString(R.string.viewer_tips_your_using_gprs_data);
        }
        return msg;
    }

    public static TipsMsg getBarrageSendTips(){
        TipsMsg msg = new TipsMsg();
        msg.color = new ArrayList<>();
        msg.msg = YzApplication.application.getString(R.string.tips_barrage_must_level_more_than_three);
        msg.color.add("e0e0e0");
        msg.mark = new ArrayList<>();
        // The range spans the whole message: a 20-character message gives "0-19".
        msg.mark.add("0-"+(msg.msg.length()-1));
        return msg;
    }

    public interface TipsClickListener {
        void click(int uid);
    }

    public SpannableString getColorfulString(TextView textView, TipsClickListener listener) {
        String msg = this.msg;
        SpannableString spannableString = new SpannableString(msg);
        try {
            // Matches tokens such as "#LV:12#"; group 1 is "12", and the whole seven-character
            // token is covered by the icon.
            Pattern pattern = Pattern.compile("#LV:(\\d+)#");
            Matcher matcher = pattern.matcher(msg);
            while (matcher.find()) {
                String level = matcher.group(1);
                Drawable drawable = YzApplication.application.getResources().getDrawable(LevelResources.getLevelIcon(Integer.valueOf(level)));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                ImageSpan imageSpan = new ImageSpan(drawable);
                spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            // If any icon lookup fails (for example, a number too large for Integer.valueOf), the
            // string is returned with the spans made so far, skipping colors, clicks and images.
            return spannableString;
        }
        // applyColors may return a different SpannableString, so the result is reassigned before
        // more spans are added.
        spannableString = LiveUtils.applyColors(spannableString, color, mark);
        // A null clickMark means zero iterations rather than a crash.
        for (int i = 0; i < (clickMark == null ? 0 : clickMark.size()); i++) {
            LiveUtils.Range range = LiveUtils.parseRange(clickMark.get(i));
            if (range != null) {
                int clickType = this.clickType.get(i);
                if (clickType == CLICK_TYPE_OPEN_NAME_CARD) {
                    int finalI = i;
                    TextUtil.setClickableSpan(textView, range.start, range.end, spannableString, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses finalI, because the anonymous listener can only capture an
                            // effectively final copy of the loop index.
                            listener.click(clickParam.get(finalI).uid);
                        }
                    });
                }
            } else {
                // An unparsable range stops everything at once: later click spans and all image
                // insertion are skipped.
                return spannableString;
            }
        }

        if (imgMark != null && imgMark.size() != 0) {
            // A builder is used because SpannableString cannot grow, and inserting spaces needs a
            // mutable copy that keeps the existing spans.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannableString);
            try {
                for (int i = 0; i < imgMark.size(); i++) {
                    // Each earlier insert shifts later positions by one, hence "+ i": imgMark [2,
                    // 5] inserts at 2 and then at 6.
                    spannableStringBuilder.insert(imgMark.get(i) + i, " ");
                }
                spannableString = new SpannableString(spannableStringBuilder);
                for (int i = 0; i < imgMark.size(); i++) {
                    // Applies the same "+ i" offset so that each icon lands on its own inserted
                    // space.
                    int imgIndex = imgMark.get(i) + i;
                    // A result of -1 leaves the inserted space as a plain visible space.
                    int rId = getColorfulWithIconString(i);
                    if (rId != -1) {
                        Drawable drawable = YzApplication.application.getResources().getDrawable(rId);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                        ImageSpan imageSpan = new ImageSpan(drawable);
                        spannableString.setSpan(imageSpan, imgIndex, imgIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }
            } catch (Exception e) {

            }

        }
        return spannableString;
    }

    /**
     * Only the type "newer" maps to the new-person tag; any other type, a null or empty list, or a
     * position past its end returns -1.
     */
    public int getColorfulWithIconString(Integer position) {
        int rId = -1;
        if (imgType != null && imgType.size() != 0 && position < imgType.size()) {
            switch (imgType.get(position)) {
                case "newer":
                    rId = R.mipmap.icon_new_person_tag;
                    break;
            }
        }
        return rId;
    }
}
