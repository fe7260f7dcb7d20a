/*
 * Builds a ListView in code with a RecruitNewGuyHeadView header, fills it from one recruit
 * request, and opens a room when a row is tapped. The bars list is shared: the adapter is built on
 * it, and the callback refills it in place, hands it to adapter.update and passes countryBar to
 * the header.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.netbean.BaseZhaiBarHomeBean;
import com.ixnetor.community.entity.netbean.ZhaiBarRecruitNewGuyBean;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.adapter.RecruitNewGuyAdapter;
import com.ixnetor.community.ui.view.RecruitNewGuyHeadView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

/**
 * 招募新人: rooms that welcome newcomers; a room opens the room screen.
 */
@EActivity
public class RecruitNewGuyActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private final List<BaseZhaiBarHomeBean.BarEntity> bars = new ArrayList<>();
    private RecruitNewGuyAdapter adapter;
    private RecruitNewGuyHeadView headView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        headView = new RecruitNewGuyHeadView(this);
        // The header takes list position 0, so rows from the adapter start at position 1.
        list.addHeaderView(headView);
        adapter = new RecruitNewGuyAdapter(this, bars);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        setContentView(list);
        addRequest(HttpUtils.requestRecruitNewGuy(new YzUiThreadRequestCallBack<ZhaiBarRecruitNewGuyBean>() {
            @Override
            public void mainThreadOnSuccess(ZhaiBarRecruitNewGuyBean bean) {
                // Only a successful reply with a non-null barlist replaces the rows. Otherwise,
                // and on failure, the list keeps what it had, which is empty at first.
                if (bean.httpRequestSuccess() && bean.barlist != null) {
                    bars.clear();
                    bars.addAll(bean.barlist);
                    adapter.update(bars);
                    headView.setHeadBarList(bean.countryBar);
                }
            }

            @Override
            public void mainThreadOnFail() {
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Going through the parent accounts for the header offset: tapping position 1 gives the
        // first entry of bars, while the header itself gives null, which the check below skips.
        BaseZhaiBarHomeBean.BarEntity bar = (BaseZhaiBarHomeBean.BarEntity) parent.getItemAtPosition(position);
        if (bar != null) {
            RoomActivity_.intent(this).roomId(bar.barId).start();
        }
    }
}
