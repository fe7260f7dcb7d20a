/*
 * Lets a manager view and change the current hot topic of the bar given by mZhaiBarID. After the
 * views are bound, initView wires the grid and the close button, then fetches the topic list. The
 * response fills mTopicList, which is the same list the grid adapter shows, and sets the
 * current-topic label. Three actions each send one request whose UI-thread callback updates that
 * label: tapping a grid item sets that topic, the title bar's right button publishes the typed
 * text, and the close button clears the topic. mCurrentTopicContent holds the text the label
 * should show once a set or publish succeeds.
 */
package com.ixnetor.community.ui.activity.zhaibar_manage;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.base.BaseEntity.BaseBean;
import com.ixnetor.community.entity.zhaibar.BarTopicItemListEntity;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.adapter.BarTopicItemAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_topic)
public class TopicActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Current-topic label: orange text after a successful fetch, a gray placeholder when the
     * server rejects the fetch, and cleared after a successful close.
     */
    @ViewById(R.id.current_topic)
    protected TextView mCurrentTopic;
    @ViewById(R.id.close_topic_btn)
    protected TextView mCloseTopicBtn;
    @ViewById(R.id.topic_gridView)
    protected GridView gridView;
    @ViewById(R.id.topic_input_et)
    protected TextView mTopicInputEt;
    /**
     * Bar id from the launching intent; the fetch, close, set and publish requests are all sent
     * for this one bar.
     */
    @Extra
    protected int mZhaiBarID;
    /**
     * Created at declaration so it exists before initView hands it to the adapter; onItemClick
     * indexes it by grid position, so it must hold exactly what the grid shows.
     */
    private List<BarTopicItemListEntity.TopicItemEntity> mTopicList = new ArrayList<>();

    private BarTopicItemAdapter mAdapter;
    private final int SUCCESS = 1;
    private final int UN_SUCCESS = 2;
    private final int PUBLISH_TOPIC = 3;
    private final int SET_HOT_TOPIC = 4;
    private final int CLOSE_TOPIC = 5;

    /**
     * Written before a set or publish request starts, so the success callback can show the chosen
     * text later without being passed it.
     */
    private String mCurrentTopicContent = "";

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS:
                    mCurrentTopic.setText(mCurrentTopicContent);
                    mAdapter.setmTopicList(mTopicList);
                    mAdapter.notifyDataSetChanged();
                    break;
                case PUBLISH_TOPIC:
                    Toast.makeText(context, "话题发布成功", Toast.LENGTH_SHORT).show();
                    mCurrentTopic.setText(mCurrentTopicContent);
                    mTopicInputEt.setText("");
                    break;
                case SET_HOT_TOPIC:
                    Toast.makeText(context, "设置热门话题成功", Toast.LENGTH_SHORT).show();
                    mCurrentTopic.setText(mCurrentTopicContent);
                    break;
                case CLOSE_TOPIC:
                    Toast.makeText(context, "关闭话题成功", Toast.LENGTH_SHORT).show();
                    mCurrentTopic.setText("");
                    break;
            }
        }
    };

    @AfterViews
    protected void initView() {
        mCloseTopicBtn.setOnClickListener(this);
        mAdapter = new BarTopicItemAdapter(mTopicList, context);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        getTopicItemList(mZhaiBarID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_topic_btn:
                closeTopic();
                break;
        }
    }

    /**
     * The right button publishes the trimmed input; empty or whitespace-only input sends nothing.
     * The text is stored in mCurrentTopicContent first so the publish callback can display it.
     */
    @Override
    public void titleBarClick(int index) {
        super.titleBarClick(index);
        switch (index) {
            case YZTitleBar.CLICK_ID_RIGHT:
                mCurrentTopicContent = mTopicInputEt.getText().toString().trim();
                if (!StringUtils.isEmpty(mCurrentTopicContent)) {
                    publishTopic(mCurrentTopicContent);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes mTopicList directly, since the adapter renders that list in
        // order.
        BarTopicItemListEntity.TopicItemEntity entity = mTopicList.get(position);
        setHotTopicByTopicId(entity);
    }

    /**
     * 关闭话题
     */
    private void closeTopic() {
        // Server success clears the label; a server-side rejection shows the response's own
        // message through toastDetail; a transport failure shows a fixed failure toast.
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                if (result.httpRequestSuccess()) {
                    Toast.makeText(context, "关闭话题成功", Toast.LENGTH_SHORT).show();
                    mCurrentTopic.setText("");
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                Toast.makeText(context, "关闭话题失败", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtils.closeHotTopic(mZhaiBarID, callBack);
    }

    /**
     * 根据话题ID设置热门话题
     */
    private void setHotTopicByTopicId(BarTopicItemListEntity.TopicItemEntity entity) {
        // The entry's hot-spot id is sent as the topic id, and its content is saved first so the
        // success callback puts that text on the label.
        int topicId = entity.getHotSpotId();
        mCurrentTopicContent = entity.getContent();
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                if (result.httpRequestSuccess()) {
                    Toast.makeText(context, "设置热门话题成功", Toast.LENGTH_SHORT).show();
                    mCurrentTopic.setText(mCurrentTopicContent);
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void mainThreadOnFail() {
                Toast.makeText(context, "设置热门话题失败", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtils.setHotTopicById(mZhaiBarID, topicId, callBack);
    }

    /**
     * 设置热门话题
     */
    private void publishTopic(String content) {
        // Unlike the close and set requests, a server rejection here shows a fixed failure toast
        // instead of result.toastDetail; success also empties the input field.
        YzUiThreadRequestCallBack<BaseBean> callBack = new YzUiThreadRequestCallBack<BaseBean>() {
            @Override
            public void mainThreadOnSuccess(BaseBean result) {
                if (result.httpRequestSuccess()) {
                    Toast.makeText(context, "话题发布成功", Toast.LENGTH_SHORT).show();
                    mCurrentTopic.setText(mCurrentTopicContent);
                    mTopicInputEt.setText("");
                } else {
                    Toast.makeText(context, "话题发布失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void mainThreadOnFail() {
                Toast.makeText(context, "话题发布失败", Toast.LENGTH_SHORT).show();
            }
        };
        HttpUtils.setHotTopicByInput(mZhaiBarID, content, callBack);
    }

    /**
     * 话题适配器的选项列表
     */
    private void getTopicItemList(int zhaibarID) {
        YzUiThreadRequestCallBack<BarTopicItemListEntity> callBack = new YzUiThreadRequestCallBack<BarTopicItemListEntity>() {
            @Override
            public void mainThreadOnSuccess(BarTopicItemListEntity result) {
                // On success the returned items are appended to mTopicList rather than replacing
                // it, the close button is shown, and the label turns orange. On a server rejection
                // the close button is made invisible, which keeps its layout space, and the label
                // shows a placeholder in gray. A transport failure changes nothing on screen.
                if (result.httpRequestSuccess()) {
                    mTopicList.addAll(result.getHotSportList());
                    mCurrentTopicContent = result.getContent();
                    mCloseTopicBtn.setVisibility(View.VISIBLE);
                    mCurrentTopic.setText(result.getContent());
                    mCurrentTopic.setTextColor(getResources().getColor(R.color.orange_text_color));
                    mAdapter.setmTopicList(mTopicList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    result.toastDetail();
                    mCloseTopicBtn.setVisibility(View.INVISIBLE);
                    mCurrentTopic.setText("无");
                    mCurrentTopic.setTextColor(getResources().getColor(R.color.gray));
                }
            }

            @Override
            public void mainThreadOnFail() {
            }
        };
        HttpUtils.getHotTopicList(zhaibarID, callBack);
    }
}
