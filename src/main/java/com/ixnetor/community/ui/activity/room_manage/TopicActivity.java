/*
 * Room topic management screen: it loads a room's topic list and its current topic from the
 * server. A user who passes the access check can publish a typed topic, pick a grid item as the
 * hot topic, or close the current topic. Each action calls ApiClient with a callback that toasts
 * the outcome and, on success, updates the current-topic label and the close button.
 * mCurrentTopicContent holds the text to show between starting an action and its success callback.
 * initView must run after the views are bound, and it starts the list request.
 */
package com.ixnetor.community.ui.activity.room_manage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.room.BarTopicItemListEntity;
import com.ixnetor.community.entity.room.BarTopicItemListEntity.TopicItemEntity;
import com.ixnetor.community.net.ApiClient;
import com.ixnetor.community.net.HttpCallback;
import com.ixnetor.community.net.HttpCallback2;
import com.ixnetor.community.ui.adapter.TopicAdapter;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.util.DialogUtils;
import com.ixnetor.community.util.StringUtils;
import com.ixnetor.community.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_topic)
public class TopicActivity extends RoomDetailBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Limit enforced in afterTextChanged, measured with StringUtils.getLength rather than
	 * String.length.
	 */
	private final int MAX_TOPIC_LENGTH = 20;//输入框最大字符数
	private final int SUCCESS = 1;
	private final int UN_SUCCESS = 2;
	private final int PUBLISH_TOPIC = 3;//发布话题
	private final int SET_HOT_TOPIC = 4;//设置热门话题
	private final int CLOSE_TOPIC = 5;//关闭热门话题
	@ViewById(R.id.current_topic_tv)
	protected TextView mCurrentTopic;
	@ViewById(R.id.close_topic_tv)
	protected TextView mCloseTopicBtn;
	@ViewById(R.id.input_topic_et)
	protected EditText mTopicInputEt;
	@ViewById(R.id.topic_grid_gv)
	protected GridView gridView;
	@ViewById(R.id.title_bar)
	protected YZTitleBar mTitleBar;
	/**
	 * Backing list shared with mAdapter; onItemClick indexes it by grid position, so it must stay
	 * in step with what the adapter shows.
	 */
	List<TopicItemEntity> mTopicList = new ArrayList<>();
	TopicAdapter mAdapter;
	@Extra
	protected int mRoomID;
	/**
	 * Text shown as the current topic after a publish or set-hot success; it is written before the
	 * request is sent.
	 */
	String mCurrentTopicContent = "";

	/**
	 * On success the label falls back to the no-topic state; when the server refuses, the response
	 * shows its own detail and the label is left as it was.
	 */
	private void closeTopic() {
		ApiClient.closeTopic(mRoomID + "", new HttpCallback2<BaseResponse>() {
			@Override
			public void onFailure() {
				ToastUtil.show("关闭话题失败");
			}

			@Override
			public void onSuccess(BaseResponse response) {
				if (response.httpRequestSuccess()) {
					ToastUtil.show("关闭话题成功");
					noHotCurrentTopic();
				} else {
					response.toastDetail();
				}
			}
		});
	}

	/**
	 * Fills the grid and the current-topic label; the network failure, server refusal and
	 * empty-topic paths all reset the label through noHotCurrentTopic.
	 */
	private void getTopicItemList(int roomId) {
		ApiClient.getTopicList(roomId, new HttpCallback2<BarTopicItemListEntity>() {
			@Override
			public void onFailure() {
				ToastUtil.show("获取数据失败!!");
				noHotCurrentTopic();
			}

			@Override
			public void onSuccess(BarTopicItemListEntity entity) {
				if (entity.httpRequestSuccess()) {
					// Appends rather than replaces; the list starts empty and this request is
					// started from initView.
					mTopicList.addAll(entity.getHotSportList());
					mCurrentTopicContent = entity.getContent();
					if (!StringUtils.isEmpty((CharSequence) entity.getContent())) {
						// The close button is shown when accessRight returns true, matching the
						// check in initView and onItemClick.
						if (accessRight(mMaxPost)) mCloseTopicBtn.setVisibility(View.VISIBLE);
						mCurrentTopic.setText(entity.getContent());
						mCurrentTopic.setTextColor(getResources().getColor(R.color.white));
					} else {
						noHotCurrentTopic();
					}
					mAdapter.setData(mTopicList);
					mAdapter.notifyDataSetChanged();
				} else {
					entity.toastDetail();
					noHotCurrentTopic();
				}
			}
		});
	}

	/**
	 * Shared no-topic state: the close button is made INVISIBLE, so it keeps its layout space, and
	 * the placeholder text is shown in orange.
	 */
	final void noHotCurrentTopic() {
		mCloseTopicBtn.setVisibility(View.INVISIBLE);
		mCurrentTopic.setText("无");
		mCurrentTopic.setTextColor(getResources().getColor(R.color.orange_ff9500));
	}

	/**
	 * A server refusal here shows a fixed toast instead of response.toastDetail(), unlike the
	 * other requests.
	 */
	private void publishTopic(String content) {
		ApiClient.publishTopic(mRoomID, content, (HttpCallback) new HttpCallback2<BaseResponse>() {
			@Override
			public void onFailure() {
				Toast.makeText(context, "话题发布失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(BaseResponse response) {
				if (response.httpRequestSuccess()) {
					ToastUtil.show("话题发布成功");
					publishTopicSuccess();
				} else {
					ToastUtil.show("话题发布失败!!!");
				}
			}
		});
	}


	/**
	 * Stores the item's content up front so that setTopicSuccess can show it once the server
	 * accepts; if the request fails, the field still holds this text.
	 */
	private void setHotTopicByTopicId(TopicItemEntity entity) {
		int id = entity.getHotSpotId();
		mCurrentTopicContent = entity.getContent();//设置成功后显示
		ApiClient.setHotTopic(mRoomID, id, (HttpCallback) new HttpCallback2<BaseResponse>() {
			@Override
			public void onFailure() {
				ToastUtil.show("设置热门话题失败!!");
			}

			@Override
			public void onSuccess(BaseResponse response) {
				if (response.httpRequestSuccess()) {
					ToastUtil.show("设置热门话题成功");
					setTopicSuccess();
				} else {
					response.toastDetail();
				}
			}
		});
	}

	@AfterViews
	protected void initView() {
		mCloseTopicBtn.setOnClickListener(this);
		//无权限时隐藏关闭按钮并禁用输入
		if (!accessRight(mMaxPost)) {
			// The title bar's right action is what triggers publishing in titleBarClick, so hiding
			// it removes the publish path.
			mCloseTopicBtn.setVisibility(View.GONE);
			mTitleBar.getRightView().setVisibility(View.GONE);
			mTopicInputEt.setText(getResources().getString(R.string.topic_input_default));
			mTopicInputEt.setTextColor(getResources().getColor(R.color.orange_ff9500));
			mTopicInputEt.setBackgroundColor(getResources().getColor(R.color.black_000000));
			mTopicInputEt.setEnabled(false);
		}
		// The adapter must exist before getTopicItemList, because that request's callback calls
		// mAdapter.setData.
		mAdapter = new TopicAdapter(mTopicList, context);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);
		getTopicItemList(mRoomID);
		mTopicInputEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Example: if the reported length reaches 21, the text is cut to 20. setText runs
				// this watcher again, and the caret is moved to the end so typing resumes there.
				if (StringUtils.getLength(s.toString()) > MAX_TOPIC_LENGTH) {
					String result = StringUtils.truncate(s.toString(), MAX_TOPIC_LENGTH);
					mTopicInputEt.setText(result);
					mTopicInputEt.setSelection(result.length());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_topic_tv:
				closeTopic();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Same access check as in initView; without access a tip dialog is shown and the tapped
		// item is not sent.
		if (accessRight(mMaxPost)) {
			setHotTopicByTopicId(mTopicList.get(position));
		} else {
			DialogUtils.showTipDialog(this, null, getResources().getString(R.string.yz_999),
					getResources().getString(R.string.yz_114), getResources().getColor(R.color.white), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DialogUtils.dismissDialog();
						}
					});
		}
	}

	@Override
	public void titleBarClick(int type) {
		// super runs first so the base class still handles title-bar clicks; the right action is
		// publish.
		super.titleBarClick(type);
		switch (type) {
			case YZTitleBar.CLICK_ID_RIGHT://完成。发布话题
				// Trimmed input becomes the pending current topic, e.g. "  news " becomes "news";
				// input that is blank after trimming sends no request.
				mCurrentTopicContent = mTopicInputEt.getText().toString().trim();
				if (!StringUtils.isEmpty((CharSequence) mCurrentTopicContent)) publishTopic(mCurrentTopicContent);//发布话题的接口
				break;
		}
	}

	/**
	 * Called from publishTopic's success path; it shows the published text, reveals the close
	 * button and clears the input for the next topic.
	 */
	public void publishTopicSuccess() {
		mCurrentTopic.setTextColor(getResources().getColor(R.color.white));
		mCloseTopicBtn.setVisibility(View.VISIBLE);
		mCurrentTopic.setText(mCurrentTopicContent);
		mTopicInputEt.setText("");
	}

	/**
	 * Like publishTopicSuccess but leaves the input untouched, since the topic came from the grid.
	 */
	public void setTopicSuccess() {
		mCurrentTopic.setText(mCurrentTopicContent);
		mCurrentTopic.setTextColor(getResources().getColor(R.color.white));
		mCloseTopicBtn.setVisibility(View.VISIBLE);
	}
}
