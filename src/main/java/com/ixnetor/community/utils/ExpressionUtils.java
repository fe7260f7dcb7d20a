/*
 * Builds the expression list from HotDataManager's expression hot data, naming each entry
 * "[epname]". It finds the bracketed tokens in text that match a known name and overlays each
 * occurrence with an ImageSpan drawn from the image file at the entity's path. The list is rebuilt
 * on every lookup, so each name lookup rescans the whole hot data.
 */
package com.ixnetor.community.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.ExpressionEntity;
import com.ixnetor.community.entity.netbean.ExpressionHotData;
import com.ixnetor.community.helper.HotDataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字中的小表情“[名称]”：表情列表来自表情热数据，显示时把认得的“[名称]”换成表情图
 */
public class ExpressionUtils {
    /**
     * Matches one to eight characters other than brackets, enclosed in brackets. "[微笑]" matches
     * and "[]" does not. In "[[a]" only "[a]" matches.
     */
    private static final Pattern KEY = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

    /**
     * Returns a fresh list each call. It is empty when the hot data or its data list is null.
     */
    public static List<ExpressionEntity> getAllExpressions() {
        List<ExpressionEntity> list = new ArrayList<>();
        ExpressionHotData data = HotDataManager.getInstance().getExpressionHotData();
        if (data != null && data.data != null) {
            for (ExpressionHotData.DataEntity e : data.data) {
                list.add(new ExpressionEntity("[" + e.epname + "]", e.reskey, e.reskey));
            }
        }
        return list;
    }

    public static ExpressionEntity getExpression(String name) {
        for (ExpressionEntity e : getAllExpressions()) {
            // Names include the brackets, so callers must pass "[name]". The first entry with an
            // equal name wins, and null means no match.
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * 文字中出现的、认得的表情名称
     */
    public static List<String> extractExpressionKeys(String text) {
        List<String> keys = new ArrayList<>();
        if (text == null) {
            return keys;
        }
        Matcher m = KEY.matcher(text);
        while (m.find()) {
            // Each known name is kept once, in order of first appearance. Unknown bracketed text
            // is left out.
            if (!keys.contains(m.group()) && getExpression(m.group()) != null) {
                keys.add(m.group());
            }
        }
        return keys;
    }

    /**
     * 把 keys 中的表情名称换成宽 width 的表情图；本地还没有图片的保留文字
     */
    public static CharSequence replaceExpressions(CharSequence text, List<String> keys, int width) {
        if (text == null || keys == null || keys.isEmpty()) {
            // Returns the very same object, not a span copy, when there is nothing to replace.
            return text;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // Indices are found in the plain string. They line up with the builder because the builder
        // holds the same characters.
        String s = text.toString();
        for (String key : keys) {
            ExpressionEntity e = getExpression(key);
            File file = e == null || e.path == null ? null : new File(e.path);
            Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            // A missing entity, null path, absent file or undecodable image leaves that name as
            // plain text.
            if (bitmap == null) {
                continue;
            }
            // The search resumes after the whole key, so matches never overlap. For example, in
            // "[a][a]" the key "[a]" is found at 0 and then at 3.
            for (int i = s.indexOf(key); i >= 0; i = s.indexOf(key, i + key.length())) {
                // Each occurrence gets its own drawable sharing one bitmap. The bounds are a
                // width-by-width square whatever the bitmap's size.
                BitmapDrawable d = new BitmapDrawable(YzApplication.appContext.getResources(), bitmap);
                d.setBounds(0, 0, width, width);
                sb.setSpan(new ImageSpan(d), i, i + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }
}
