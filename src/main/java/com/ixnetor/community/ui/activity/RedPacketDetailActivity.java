/*
 * Shows the details of one red packet passed in as the redPacketInfo extra. A header holds the
 * sender's face, a grab summary, the message, a type label and the sender's name. Below it comes
 * one list row per member who grabbed, with amount and time. initView builds the header first,
 * because its views fill the fields the rest of initView writes to. It then binds the member list
 * and, when every packet is taken, marks the largest grab as lucky.
 */
package com.ixnetor.community.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.CommonAdapter;
import com.ixnetor.community.entity.im.zhaibarrsp.RedPacketDetail;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.FaceImageView;
import com.ixnetor.community.utils.UiTool;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_red_packets_detail)
public class RedPacketDetailActivity extends BaseActivity {
    @Extra
    protected RedPacketDetail.RedPacketInfo redPacketInfo;

    private FaceImageView face;

    private TextView tv_summary;

    private TextView tv_msg;

    private TextView tv_type;

    private TextView tv_host;
    @ViewById
    ListView listview;

    private CommonAdapter<RedPacketDetail.RedPacketInfo.MemberEntity> adapter;

    @AfterViews
    void initView() {
        addHeader();
        adapter = new CommonAdapter<RedPacketDetail.RedPacketInfo.MemberEntity>(context, R.layout.list_item_red_packet_detail) {
            @Override
            protected void updateItemView(ViewHolder holder, RedPacketDetail.RedPacketInfo.MemberEntity item, int position) {
                FaceImageView faceImageView = (FaceImageView) holder.get(R.id.face);
                TextView tv_title = (TextView) holder.get(R.id.tv_title);
                TextView tv_lucky = (TextView) holder.get(R.id.tv_lucky);
                // Visibility is set both ways, so a row shows the badge only when its own item is
                // lucky.
                tv_lucky.setVisibility(item.isLucky ? View.VISIBLE : View.GONE);
                TextView tv_subtitle = (TextView) holder.get(R.id.tv_subtitle);
                TextView tv_chengzuan = (TextView) holder.get(R.id.tv_chengzuan);
                ImageLoaderHelper.loadFaceWithSex(faceImageView, UiTool.getSrcPic(item.face), item.sex);
                tv_chengzuan.setText(item.num + "橙钻");
                tv_title.setText(item.nickname);
                tv_subtitle.setText(item.grabtime);
            }
        };
        adapter.setData(redPacketInfo.list);
        listview.setAdapter(adapter);
        ImageLoaderHelper.loadFaceWithSex(face, UiTool.getSrcPic(redPacketInfo.face), redPacketInfo.sex);
        // All packets are taken when grabnum equals num, and only then is a lucky member marked;
        // otherwise the summary reads like "已领取3/5".
        if (redPacketInfo.grabnum == redPacketInfo.num) {
            tv_summary.setText(redPacketInfo.num + "个红包，在" + redPacketInfo.useTime + "秒被抢完");
            setLuckyBoy(redPacketInfo.list);
        } else {
            tv_summary.setText("已领取" + redPacketInfo.grabnum + "/" + redPacketInfo.num);
        }
        tv_msg.setText(redPacketInfo.msg);
        // Type 1 shows "令"; any other value shows "随".
        if (redPacketInfo.type == 1) {
            tv_type.setText("令");
        } else {
            tv_type.setText("随");
        }
        tv_host.setText(redPacketInfo.nickname);
    }

    private void setLuckyBoy(List<RedPacketDetail.RedPacketInfo.MemberEntity> listEntities) {
        // The scan starts from a new entity as its baseline and keeps the first member whose num
        // is strictly larger than the best so far, so among equal top amounts the earliest wins;
        // the flag is set on that object in place.
        RedPacketDetail.RedPacketInfo.MemberEntity listEntity = new RedPacketDetail.RedPacketInfo.MemberEntity();
        for (int i = 0; i < listEntities.size(); i++) {
            if (listEntities.get(i).num > listEntity.num) listEntity = listEntities.get(i);
        }
        listEntity.isLucky = true;
    }

    private void addHeader() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_red_packets_detail_top, null);
        face = (FaceImageView) view.findViewById(R.id.face);
        tv_summary = (TextView) view.findViewById(R.id.tv_summary);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_type = (TextView) view.findViewById(R.id.tv_type);
        tv_host = (TextView) view.findViewById(R.id.tv_host);
        // The header is added to the ListView here, before initView calls setAdapter, and the
        // views found above are the ones initView fills.
        listview.addHeaderView(view);
    }

}
