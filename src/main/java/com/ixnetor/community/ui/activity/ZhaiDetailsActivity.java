/*
 * Shows the details of the camp named by the campId extra: a pull-to-refresh list with a header
 * view and one row per bar. initData runs once the views are injected; it sets the title, header,
 * listeners and adapter, then requests the joined-camp data, and pull-to-refresh repeats the same
 * request. The response goes through joinedZhaiCallBack, which either fills the header and the
 * adapter's bar list or shows the bean's own message. Tapping a row opens RoomActivity_ for that
 * bar's id, and the adapter's join callback closes this screen.
 */
package com.ixnetor.community.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.zhai.JoinedZhaiBean;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback;
import com.ixnetor.community.net.SimpleHttpCallback;
import com.ixnetor.community.ui.activity.room.RoomActivity_;
import com.ixnetor.community.ui.adapter.JoinRoomListener;
import com.ixnetor.community.ui.adapter.ZhaiAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.ZhaiListHeaderView;
import com.ixnetor.community.util.ListViewUtil;
import com.ixnetor.community.util.StringUtils;
import com.ixnetor.community.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zhai_details)
public class ZhaiDetailsActivity extends BaseActivity
  implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, JoinRoomListener
{

  @Extra
  int campId;

  @Extra
  String campName;
  /**
   * The first load and every refresh share this callback. onRequestFinished and onSuccess both end
   * a running refresh; the isRefreshing check turns the second call into a no-op once the first
   * has ended it.
   */
  private HttpCallback<JoinedZhaiBean> joinedZhaiCallBack = new SimpleHttpCallback<JoinedZhaiBean>()
  {
    @Override
    public void onRequestFinished()
    {
      ToastUtil.dismissLoading();
      if (ZhaiDetailsActivity.this.lv_joined_zhai.isRefreshing())
        ZhaiDetailsActivity.this.lv_joined_zhai.onRefreshComplete();
    }

    @Override
    public void onSuccess(JoinedZhaiBean bean)
    {
      // A response without data leaves the list unchanged and only shows the bean's detail toast.
      if (bean.httpRequestHasData())
        ZhaiDetailsActivity.this.bindDataAndAdapter(bean);
      else
        bean.toastDetail();
      if (ZhaiDetailsActivity.this.lv_joined_zhai.isRefreshing())
        ZhaiDetailsActivity.this.lv_joined_zhai.onRefreshComplete();
    }
  };

  @ViewById(R.id.lv_joined_zhai)
  PullToRefreshListView lv_joined_zhai;
  private ZhaiAdapter mZhaiAdapter;
  private ZhaiListHeaderView mZhaiListHeaderView;

  @ViewById(R.id.yzTitleBar)
  YZTitleBar yzTitleBar;

  private void getJoinedZhaiData()
  {
    addRequest(ApiClient.getJoinedZhai(String.valueOf(this.campId), this.joinedZhaiCallBack));
  }

  protected void bindDataAndAdapter(JoinedZhaiBean bean)
  {
    // If campInfo or its boss is missing, nothing is bound, not even the header, so the previous
    // contents stay on screen.
    if ((bean.campInfo != null) && (bean.campInfo.boss != null))
    {
      JoinedZhaiBean.CampInfoEntity campInfo = bean.campInfo;
      this.mZhaiListHeaderView.bindData(bean);
      // An adapter is created here only if none exists yet. Unlike the one built in initData, this
      // one is given no join listener.
      if (this.mZhaiAdapter == null)
      {
        this.mZhaiAdapter = new ZhaiAdapter(this.context, null);
        this.lv_joined_zhai.setAdapter(this.mZhaiAdapter);
      }
      this.mZhaiAdapter.setBarList(campInfo.barList);
    }
  }

  @AfterViews
  void initData()
  {
    ((TextView)this.yzTitleBar.getTitleView()).setText(StringUtils.formatName(this.campName));
    if (this.mZhaiListHeaderView == null)
      this.mZhaiListHeaderView = new ZhaiListHeaderView(this.context);
    // The header is added before setAdapter, which older ListView versions require. Passing false
    // makes it unselectable, so taps on it do not reach onItemClick.
    this.lv_joined_zhai.getRefreshableView().addHeaderView(this.mZhaiListHeaderView, null, false);
    this.lv_joined_zhai.setOnRefreshListener(this);
    this.lv_joined_zhai.setOnItemClickListener(this);
    this.lv_joined_zhai.setShowIndicator(false);
    ListViewUtil.removeDividers(this.lv_joined_zhai.getRefreshableView());
    if (this.mZhaiAdapter == null)
    {
      this.mZhaiAdapter = new ZhaiAdapter(this.context, null);
      this.mZhaiAdapter.setJoinRoomListener(this);
      this.mZhaiAdapter.setJoinEnabled(true);
      this.lv_joined_zhai.setAdapter(this.mZhaiAdapter);
    }
    getJoinedZhaiData();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The item is read through the parent's adapter, which takes the header row into account, so
    // position maps to the correct bar.
    JoinedZhaiBean.CampInfoEntity.BarListEntity item = (JoinedZhaiBean.CampInfoEntity.BarListEntity)parent.getAdapter().getItem(position);
    RoomActivity_.intent(this.context).roomId(item.barId).start();
  }

  @Override
  public void onJoinRoomCallBack()
  {
    // Closes this screen once the adapter reports that a room was joined.
    finish();
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    getJoinedZhaiData();
  }
}
