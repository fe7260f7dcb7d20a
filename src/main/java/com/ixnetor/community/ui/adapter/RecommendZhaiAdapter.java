/*
 * Lists recommended groups, each row showing a thumbnail, the name, a label with the bar count,
 * the member count and the owner's name. Row views are inflated with a ViewHolder that finds its
 * child views once and is kept in the view's tag.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.YzBaseAdapter;
import com.ixnetor.community.entity.zhai.RecommendZhaiBean;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.AcqLabelView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.StringUtils;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

/**
 * 推荐的寨列表
 *
 */
public class RecommendZhaiAdapter extends YzBaseAdapter<RecommendZhaiBean.CampListEntity> {

    public RecommendZhaiAdapter(Context context, List<RecommendZhaiBean.CampListEntity> models) {
        super(context, models);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with the parent but without attaching, so the row gets layout params from
            // the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_zhaibar_recommend_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecommendZhaiBean.CampListEntity zhaiEntity = models.get(position);
        // A null entry leaves a recycled view showing the data of the row it last held.
        if (zhaiEntity != null) {
            // The same head_width dimension is used for both width and height, so the thumbnail is
            // square.
            ImageLoaderHelper.showThumb(UiTool.getMiddleSizePic(zhaiEntity.faceimg), viewHolder.head_view, (int) context.getResources().getDimension(R.dimen.head_width),(int)context.getResources().getDimension(R.dimen.head_width));
            viewHolder.tv_zhai_name.setText(StringUtils.getNotNullString(zhaiEntity.campName));
            // A barCount of 3 gives the label text "寨吧:3".
            viewHolder.zhai_label.setAcqLabelText(StringUtils.getNotNullString("寨吧:" + zhaiEntity.barCount));
            // String.valueOf keeps the count from being taken as a resource id by setText.
            viewHolder.tv_zhai_member_count.setText(String.valueOf(zhaiEntity.campUserCount));
            viewHolder.tv_Zhai_zhu.setText(StringUtils.getNotNullString(zhaiEntity.bossName));
        }
        return convertView;
    }

    private static class ViewHolder {
        YzImageView head_view;
        TextView tv_zhai_name;
        AcqLabelView zhai_label;
        TextView tv_zhai_member_count;
        TextView tv_Zhai_zhu;// 寨主

        public ViewHolder(View view) {
            head_view = (YzImageView) view.findViewById(R.id.head_view);
            tv_zhai_name = (TextView) view.findViewById(R.id.tv_zhai_name);
            zhai_label = (AcqLabelView) view.findViewById(R.id.view_acq_label);
            tv_zhai_member_count = (TextView) view.findViewById(R.id.tv_zhai_member_count);
            tv_Zhai_zhu = (TextView) view.findViewById(R.id.tv_zhaizhu);

        }
    }
}
