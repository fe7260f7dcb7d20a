/*
 * Response model for rotating broadcast entries: each RadioEntity carries display text plus
 * optional TipsEntity styling. getColorfulString wraps content in a SpannableString. For each
 * colour in tips, it calls setColor to paint the character range given by the mark at the same
 * index.
 */
package com.ixnetor.community.entity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.utils.ListUtils;
import com.ixnetor.community.utils.TextUtil;

import java.util.List;

public class LoopBroadcastBean extends BaseResponse {

    public List<RadioEntity> radio;

    public static class RadioEntity {
        //    content   -   广播的内容
        //    switched  -   广播是否显示（开关）功能，1为显示，0为隐藏
        //    isactive  - 是否销毁,0为不销毁（不关闭），1为销毁
        //    inter  -   轮播间隔
        //    priority  -   优先级
        //    tips  -   设置信息
        //    mark  -   设置位置
        //    color - 设置颜色

        public String radio;
        public int switched;
        public int isactive;
        public int inter;
        public TipsEntity tips;
        public String content;
        public int fortype;
        public int priority;
        public int rid;

        /**
         * Returns plain uncoloured text when tips is null or ListUtils reports either the color or
         * mark list empty. Otherwise it loops over the color list, so mark needs an entry for
         * every colour index.
         */
        public SpannableString getColorfulString(){
            SpannableString spannableString = new SpannableString(content);
            if(tips != null){
                if(!ListUtils.isListEmpty(tips.color) && !ListUtils.isListEmpty(tips.mark)){
                    for (int i = 0; i < tips.color.size(); i++) {
                        setColor(spannableString,tips.mark.get(i),tips.color.get(i));
                    }
                }
            }

            return spannableString;
        }

        private void setColor(SpannableString spannableString,String mark,String color){

            int param_color = TextUtil.parseColor(color);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(param_color);
            // A mark such as "2-4" splits into start 2 and end 4; the +1 below makes the end
            // exclusive, so characters 2, 3 and 4 are coloured.
            String[] split = mark.split("-");

            spannableString.setSpan(colorSpan, TextUtil.objectToInt(split[0]), TextUtil.objectToInt(split[1])+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }



        public static class TipsEntity {
            public List<String> mark;
            public List<String> color;
            public List<?> clickMark;
            public List<?> clickType;
            public List<?> clickParam;
        }
    }
}
