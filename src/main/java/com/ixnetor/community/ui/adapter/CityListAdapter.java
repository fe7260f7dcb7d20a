/*
 * Lists cities grouped by the first letter of their pinyin, shows that letter above each group,
 * and reports taps to an OnCityClickListener. The constructor records where each letter starts.
 * getView decides per row whether to show the letter by comparing the row with its neighbours. A
 * row's position reaches the shared click listener through a view tag. toSectionLetter is the
 * single rule that turns pinyin into a letter or "#", and both paths use it.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseListAdapter;
import com.ixnetor.community.entity.CityEntity;
import com.ixnetor.community.utils.TextUtil;

import java.util.HashMap;
import java.util.List;

public class CityListAdapter extends BaseListAdapter<CityEntity> {
    private String[] sectionLetters;
    public HashMap<String, Integer> letterPositions;
    private OnCityClickListener listener;

    public CityListAdapter(Context context, List<CityEntity> data) {
        super(context, data);
        buildSections();
    }

    /**
     * Records in letterPositions the first index of each letter; e.g. pinyin beijing, baoding,
     * changsha gives B to 0 and C to 2. This runs only from the constructor, so the map reflects
     * the list as it was then.
     */
    private void buildSections() {
        letterPositions = new HashMap<String, Integer>();
        sectionLetters = new String[data.size()];
        String section;
        for (int i = 0; i < data.size(); i++) {
            String current = toSectionLetter(data.get(i).getPinyin());
            // " " never equals a result of toSectionLetter, so index 0 always starts a section.
            String previous = i - 1 >= 0 ? toSectionLetter(data.get(i - 1)
                    .getPinyin()) : " ";
            if (!previous.equals(current)) {// 当前的字母和前一个不相同，添加位置
                section = toSectionLetter(data.get(i).getPinyin());
                letterPositions.put(section, i);
                sectionLetters[i] = section;
            }
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new CityViewHolder();
            convertView = View.inflate(context, R.layout.item_city_list, null);
            viewHolder.letterView = (TextView) convertView
                    .findViewById(R.id.tv_alpha);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_city_name);
            viewHolder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_list_item);
            convertView.setTag(R.id.tag_id_1, viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag(R.id.tag_id_1);
        }
        viewHolder.nameView.setText(data.get(position).getName());
        // The position is stored on the row so that the one shared listener can tell which city
        // was tapped after rows are recycled.
        viewHolder.itemLayout.setTag(R.id.tag_id_2, position);
        viewHolder.itemLayout.setOnClickListener(itemClickListener);
        String currentSection = toSectionLetter(data.get(position).getPinyin());
        String nextSection = position + 1 < data.size() ? toSectionLetter(data.get(
                position + 1).getPinyin()) : "";
        String previousSection = position - 1 >= 0 ? toSectionLetter(data.get(
                position - 1).getPinyin()) : "";

        // The letter shows only on the first row of a run of two or more equal letters; e.g. for
        // B, B, C the B shows on row 0, but the lone C on row 2 has no matching next row and shows
        // no letter.
        if (!TextUtils.isEmpty(currentSection)
                && currentSection.equals(nextSection)
                && !currentSection.equals(previousSection)) {
            // 当前项item，显示字母
            viewHolder.letterView.setVisibility(View.VISIBLE);
            viewHolder.letterView.setText(currentSection);
        } else {
            // 当前项item，不显示字母
            viewHolder.letterView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Blank pinyin, or pinyin whose first character is not a letter, maps to "#"; otherwise the
     * first character is upper-cased, so "beijing" gives "B".
     */
    private String toSectionLetter(String string) {
        if (TextUtils.isEmpty(string.trim())) {
            return "#";
        } else if (!TextUtil.isLetters(string.substring(0, 1).trim())) {
            return "#";
        } else {
            return string.substring(0, 1).toUpperCase();
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_list_item:
                    // Reads the position tag that getView set; a tap does nothing when no listener
                    // has been set.
                    int position = (Integer) v.getTag(R.id.tag_id_2);
                    CityEntity city = data.get(position);
                    if (listener != null) {
                        listener.onCitySelected(city);
                    }
                    break;
            }

        }
    };

    private static class CityViewHolder {
        TextView letterView;
        TextView nameView;
        LinearLayout itemLayout;
    }

    public static interface OnCityClickListener {
        public void onCitySelected(CityEntity city);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }
}
