/*
 * Shows a refreshable list of system messages. onCreate sends a ChatManager request, binds the
 * list view and calls initData, which attaches the adapter and listeners and starts a
 * LoadSystemMsgTask. Pull-to-refresh starts a new task after a short delay, and tapping an entry
 * of type 3 opens its url in WebViewActivity_.
 */
package com.ixnetor.community.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.yzcontacts.YzSystemMsg;
import com.ixnetor.community.ui.adapter.IxneTorPigAdapter;
import com.ixnetor.community.ui.view.CustomListView;
import com.ixnetor.community.ui.view.RefreshListener;
import com.ixnetor.community.util.ChatManager;

import java.util.ArrayList;
import java.util.List;

public class IxnetorPigUI extends BaseActivity
  implements AdapterView.OnItemClickListener, RefreshListener
{
  CustomListView mListView;
  List<YzSystemMsg.PushvoEntity> mAllPushvoEntityList = new ArrayList<>();
  IxneTorPigAdapter mIxneTorPigAdapter;
  long mLastTime = 9223372036854775807L;

  /**
   * This needs mListView to be assigned already, which is why onCreate looks the view up before
   * calling it. The first load starts only after the adapter and both listeners are in place.
   */
  protected void initData()
  {
    this.mIxneTorPigAdapter = new IxneTorPigAdapter(this.context);
    this.mListView.setAdapter(this.mIxneTorPigAdapter);
    this.mListView.setOnRefreshListener(this);
    this.mListView.setOnItemClickListener(this);
    new LoadSystemMsgTask(this).execute(new Void[0]);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ixnetor_pig);
    ChatManager.getInstance().requestSystemMsg(Integer.valueOf(14), null);
    this.mListView = ((CustomListView)findViewById(R.id.lv_ixnetor_pig));
    initData();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    YzSystemMsg.PushvoEntity item = (YzSystemMsg.PushvoEntity)parent.getAdapter().getItem(position);
    // Only type 3 entries react to a tap; every other type goes to the default branch and nothing
    // happens.
    switch (item.type)
    {
    case 3:
      // This builds the intent and opens the link page.
      WebViewActivity_.intent(this.context).url(item.url).start();
      break;
    default:
      break;
    }
  }

  @Override
  public void onRefresh()
  {
    // The reload is posted to the list view with a 200 ms delay, so it starts on the UI thread.
    // Each refresh builds a new task instance rather than reusing one.
    this.mListView.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        new LoadSystemMsgTask(IxnetorPigUI.this).execute(new Void[0]);
      }
    }
    , 200L);
  }
}
