/*
 * End-of-live screen shown to viewers. It displays the anchor's name and head image, the audience
 * count, a follow toggle and share icons. A follow tap calls the follow or unfollow API and flips
 * the toggle only when the server answers code 1. A share icon loads the user config to build the
 * share content, then hands it to ShareManager and shows its result in a dialog. The back button
 * forwards to BackClickListener. Dialogs cast the context to FragmentActivity, so the view must
 * live in one.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.netbean.UserConfig;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.ShareContentFactory;
import com.ixnetor.community.helper.UserConfigManager;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.share.ImageShareContent;
import com.ixnetor.community.share.ShareManager;
import com.ixnetor.community.ui.activity.EndLiveActivity;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.ViewHelper;

public class OverBroadcastLiveLookerView extends RelativeLayout implements View.OnClickListener, EndLiveActivity.EndLiveView {
	private Context context;
	private YzTextView circuseeNumText;
	private YzTextView concernText;
	private ShareIconRadioView shareIconView;
	private YzImageView anchorHead;
	private BackClickListener backListener;
	private ImageView backgroundImage;

	private String anchorName;
	/**
	 * Together with roomId and anchorName, used to build the share content, so setAnchorInfo and
	 * setRoomId should run before any share.
	 */
	private String anchorHeadUrl;

	private int roomId;

	/**
	 * Follow state shown on screen; changed by setConcernAnchorText, which onClick calls only
	 * after a successful API reply.
	 */
	private boolean concerned;
	private ShareFinishListener shareFinishListener;
	private LayoutDialog shareDialog;
	private LayoutDialog loadingDialog;

	public OverBroadcastLiveLookerView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public OverBroadcastLiveLookerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public OverBroadcastLiveLookerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_over_broadcast_live_invite, this, true);
		concernText = (YzTextView) findViewById(R.id.yztv_concern);
		circuseeNumText = (YzTextView) findViewById(R.id.yztv_circusee_num);
		backgroundImage = (ImageView) findViewById(R.id.iv_live_over_bg);
		anchorHead = (YzImageView) findViewById(R.id.yziv_anchor_head);
		initShareIcon();
		bindClickListeners();
	}

	private void loadAnchorHead() {
		ImageLoader.loadImageSized(ViewHelper.getDownloadUrl(anchorHeadUrl), anchorHead, DensityUtils.dpToPx(context, 100f),
				DensityUtils.dpToPx(context, 100f));
	}

	public void setRoomId(int roomId) {
		this.roomId = roomId;
	}

	public void setAnchorInfo(String anchorName, String anchorHeader) {
		this.anchorName = anchorName;
		this.anchorHeadUrl = anchorHeader;
		((YzTextView) findViewById(R.id.yztv_anchor_name)).setText(anchorName);
		loadAnchorHead();
	}

	public void initShareIcon() {
		shareIconView = (ShareIconRadioView) findViewById(R.id.share_icon_radio_view);
		shareIconView.lockAllSelected();
		shareIconView.setShareOnClickListener(new ShareIconRadioView.ShareCallback() {
			// Holds the share type of the last icon clicked; it is passed straight on to
			// shareToPlatform.
			int shareIndex;

			@Override
			public void onShareClick(View v) {
				shareIndex = shareIconView.getShareType(v);
				shareToPlatform(shareIndex);
			}
		});
	}

	public void setConcernAnchorText(boolean isConcerned) {
		this.concerned = isConcerned;
		concernText.setSelected(isConcerned);
	}

	/**
	 * A share type of -1 is treated as finishing without sharing. The loading dialog opened just
	 * before is dismissed on that path.
	 */
	public void shareToPlatform(int shareType) {
		// Closes any loading dialog still open from an earlier tap, so repeated taps don't stack
		// dialogs.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = DialogUtils.showDefaultLoadingDialog((FragmentActivity) context);
		if (shareType == -1) {
			loadingDialog.dismiss();
			if (shareFinishListener != null) {
				shareFinishListener.onFinish();
			}
			return;
		}
		// Asynchronous config load; the loading dialog is dismissed on both success and failure.
		UserConfigManager.getInstance().loadConfig(new UserConfigManager.UserConfigCallback() {
			@Override
			public void onSuccess(UserConfig bean) {
				loadingDialog.dismiss();
				ImageShareContent content = null;
				// Scans every liveshare entry; the last one with stype 2 wins, and if there is
				// none the connection error toast is shown instead of sharing.
				for (UserConfig.LiveshareEntity config : bean.liveshare) {
					if (config.stype == 2) {
						// The room id is sent as a string and the anchor's head image as a
						// thumbnail URL.
						content = ShareContentFactory.buildLiveShareContentWith(config, ViewHelper.getThumbnailUrl
								(anchorHeadUrl), roomId + "", anchorName);
					}
				}
				if (content != null) {
					ShareManager.getInstance().share(content, shareType);
				} else {
					ToastUtil.showConnectError();
				}
			}

			@Override
			public void onFailure() {
				loadingDialog.dismiss();
				ToastUtil.showConnectError();
			}
		});

		// Installed on every share attempt except the -1 path.
		ShareManager.getInstance().setCallback(new ShareManager.ShareCallback() {
			@Override
			public void onStateChanged(int state) {
				// Every state change shows the "分享成功" (share succeeded) dialog, whatever the state
				// value; shareDialog keeps only the latest dialog.
				shareDialog = DialogUtils.showCustomConfirmDialog((FragmentActivity) context, null, "分享成功", "好的", new
						OnClickListener() {
							@Override
							public void onClick(View view) {
								shareDialog.dismiss();
							}
						});
			}

			@Override
			public void showMessage(String message) {
				shareDialog = DialogUtils.showCustomConfirmDialog((FragmentActivity) context, null, message, "好的", new
						OnClickListener() {
							@Override
							public void onClick(View view) {
								shareDialog.dismiss();
							}
						});
			}
		});
	}

	private void bindClickListeners() {
		findViewById(R.id.yztv_back).setOnClickListener(this);
		concernText.setOnClickListener(this);
	}

	public void setYzCircuseeNum(long circuNum) {
		circuseeNumText.setText(circuNum + "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.yztv_concern:
				// Example: when already following, a tap calls unfollowAnchor; code 1 clears the
				// toggle, any other code shows the server's detail, and a network failure shows
				// the connection error toast.
				if (concerned) {
					// The room id, as a string, identifies the anchor to follow or unfollow.
					ApiRequests.unfollowAnchor(roomId + "", new MainThreadCallback<BaseResponse>() {
						@Override
						public void onSuccessUi(BaseResponse response) {
							if (response.getCode() == 1) {
								setConcernAnchorText(false);
							} else {
								response.toastDetail();
							}
						}

						@Override
						public void onFailureUi() {
							ToastUtil.showConnectError();
						}
					});
				} else {
					ApiRequests.followAnchor(roomId + "", new MainThreadCallback<BaseResponse>() {
						@Override
						public void onSuccessUi(BaseResponse response) {
							if (response.getCode() == 1) {
								setConcernAnchorText(true);
							} else {
								response.toastDetail();
							}
						}

						@Override
						public void onFailureUi() {
							ToastUtil.showConnectError();
						}
					});
				}
				break;
			case R.id.yztv_back:
				if (backListener != null) {
					backListener.onBack();
				}
				break;
		}
	}

	public void setViewOnClickListener(BackClickListener listener) {
		// Only the back button uses this listener.
		backListener = listener;
	}

	public interface BackClickListener {
		void onBack();
	}

	@Override
	public ImageView getBackgroundView() {
		return this.backgroundImage;
	}

	public void setShareFinishOnClickListener(ShareFinishListener listener) {
		this.shareFinishListener = listener;
	}

	public interface ShareFinishListener {
		void onFinish();
	}
}
