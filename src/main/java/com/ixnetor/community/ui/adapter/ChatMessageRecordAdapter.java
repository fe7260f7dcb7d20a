/*
 * Backs a chat list view with MessageRecord rows, picking a send or receive layout by comparing
 * each message's sender uid with the logged-in uid. getView binds nickname and time, then
 * judgeMsgType switches on msg_type to show text, aniMsgTv text or a picture. Picture rows go
 * through receivePicMsg or sendPicMsg, which drive a state kept in the message's action_res
 * string: received images are fetched by downLoadImage, then saved, blurred and stored on disk,
 * and sent images are blurred and handed to SendMessageHelper. Each state change is written to the
 * message object and, by its runtime class, to the single or group DAO helper.
 */
package com.ixnetor.community.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixnetor.community.R;
import com.ixnetor.community.db.MessageGroupDaoHelper;
import com.ixnetor.community.db.MessageSingleDaoHelper;
import com.ixnetor.community.entity.MessageRecord;
import com.ixnetor.community.entity.yzcontacts.BaseMessage;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeGroup;
import com.ixnetor.community.entity.yzcontacts.MessageRecordeSingle;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.helper.SendMessageHelper;
import com.ixnetor.community.ui.view.ReceivePicImageView;
import com.ixnetor.community.ui.view.SendPicImageView;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.DateUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * chatMessageList管理适配器
 * 
 */
public class ChatMessageRecordAdapter extends BaseAdapter {

	/**
	 * View-type ids returned by getItemViewType; BaseAdapter needs them inside 0 to
	 * getViewTypeCount() - 1, so they must stay 0 and 1.
	 */
	public static final int MSG_TYPE_SEND = 0;
	public static final int MSG_TYPE_RECEIVE = 1;

	/**
	 * uid of the logged-in account, read once at construction, so a later account change does not
	 * alter row types.
	 */
	private String mUid;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Stays null until setMessages or addNewMsg creates it; until then getCount reports 0 and
	 * addMsgItems does nothing.
	 */
	private List<MessageRecord> messages;
	private Map<String, Bitmap> blurPicMap = new HashMap<String, Bitmap>();

	public ChatMessageRecordAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mUid = AccountInfo.getInstance().getUid();
	}

	/**
	 * Prepends an older page at index 0 so the list stays oldest-first; it does not call
	 * notifyDataSetChanged, so the caller must.
	 */
	public void addMsgItems(List<MessageRecord> msgList) {
		if (messages != null && msgList != null) {
			messages.addAll(0, msgList);
		}
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages == null ? null : messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// With getViewTypeCount returning 2, ListView only hands back a recycled view built from
		// the same layout, so its tag can be cast straight to ViewHolder.
		int type = getItemViewType(position);
		MessageRecord messageRecord = messages.get(position);

		if (type == MSG_TYPE_SEND) {
			if (view == null) {
				view = mInflater.inflate(R.layout.view_chat_message_from, null);
				viewHolder = new ViewHolder();
				view.setTag(viewHolder);
				viewHolder.tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
				viewHolder.tvMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
				viewHolder.aniMsgTv = (TextView) view.findViewById(R.id.ani_msg_content);
				viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
				// The listener is read from the static ViewHolder field at inflate time, so
				// ViewHolder.setOnClickListener must run before rows are built; later calls do not
				// reach views that already exist.
				viewHolder.tvMessageContent.setOnClickListener(ViewHolder.onClicklistener);
				viewHolder.sendPicImageView = (SendPicImageView) view.findViewById(R.id.iv_message_imag);
				viewHolder.sendPicImageView.setImageViewClickListener(ViewHolder.onClicklistener);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
		} else if (view == null) {
			// Receive rows wire only the picture view to the shared listener, not the text body.
			view = mInflater.inflate(R.layout.view_chat_message_to, null);
			viewHolder = new ViewHolder();
			view.setTag(viewHolder);
			viewHolder.tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
			viewHolder.tvMessageContent = (TextView) view.findViewById(R.id.tv_message_content);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.aniMsgTv = (TextView) view.findViewById(R.id.ani_msg_content);
			viewHolder.receivePicImageView = (ReceivePicImageView) view.findViewById(R.id.iv_message_imag);
			viewHolder.receivePicImageView.setImageViewClickListener(ViewHolder.onClicklistener);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		viewHolder.tvNickname.setText(messageRecord.getNickname());
		viewHolder.tvTime.setText(constructTimeStr(messageRecord.getMessage().getMsg_time()));

		// Timestate 1 shows the timestamp and anything else collapses it with GONE; both branches
		// are needed because the view may be recycled.
		if (isTimeShow(messageRecord)) {
			viewHolder.tvTime.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvTime.setVisibility(View.GONE);
		}

		judgeMsgType(viewHolder, messageRecord, type);

		// add animation
		if (position == getCount() - 1 && !messageRecord.isAnimated()) {
			view.setVisibility(View.INVISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		return view;
	}

	private String constructTimeStr(long msg_time) {

		// msg_time is epoch milliseconds, as Date(long) takes; it is formatted in the default time
		// zone before DateUtils.formatDateTime reshapes the string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String time = sdf.format(new Date(msg_time));
		return DateUtils.formatDateTime(time);
	}

	private void judgeMsgType(ViewHolder holder, MessageRecord messageRecord, int type) {
		// 0 is plain text, 1 and 3 use aniMsgTv with the nickname hidden, and 2 is a picture;
		// other values leave the recycled row's visibility as it was.
		int msg_type = messageRecord.getMessage().getMsg_type();
		switch (msg_type) {
		case 0:
			holder.tvMessageContent.setVisibility(View.VISIBLE);
			holder.tvNickname.setVisibility(View.VISIBLE);
			holder.aniMsgTv.setVisibility(View.GONE);
			// The message is attached as the tag so it can be reached through the view by the
			// shared click listener.
			holder.tvMessageContent.setTag(messageRecord.getMessage());
			holder.tvMessageContent.setText(messageRecord.getMessage().getContent());

			// A holder only has the picture view for its own layout and the other field is null,
			// so the row type decides which one to touch.
			if (MSG_TYPE_RECEIVE == type) {
				holder.receivePicImageView.setVisibility(View.GONE);
			} else if (type == MSG_TYPE_SEND) {
				holder.sendPicImageView.setVisibility(View.GONE);
			}

			break;
		case 1:
		case 3:
			holder.tvMessageContent.setVisibility(View.GONE);
			holder.tvNickname.setVisibility(View.GONE);
			holder.aniMsgTv.setVisibility(View.VISIBLE);
			holder.aniMsgTv.setTag(messageRecord.getMessage());
			holder.aniMsgTv.setText(messageRecord.getMessage().getContent());

			if (MSG_TYPE_RECEIVE == type) {
				holder.receivePicImageView.setVisibility(View.GONE);
			} else if (type == MSG_TYPE_SEND) {
				holder.sendPicImageView.setVisibility(View.GONE);
			}
			break;

		case 2:
			holder.tvMessageContent.setVisibility(View.GONE);
			holder.aniMsgTv.setVisibility(View.GONE);
			holder.tvNickname.setVisibility(View.VISIBLE);
			if (MSG_TYPE_RECEIVE == type) {
				holder.receivePicImageView.setViewTag(messageRecord.getMessage());
				holder.receivePicImageView.setVisibility(View.VISIBLE);
				// Background and image are cleared first so a recycled row does not show the
				// previous message's picture before the state handler sets one.
				holder.receivePicImageView.setBackgroundResource(0);
				holder.receivePicImageView.mPicImage.setImageResource(0);
				receivePicMsg(holder.receivePicImageView, messageRecord.getMessage());
			} else if (type == MSG_TYPE_SEND) {
				holder.sendPicImageView.setViewTag(messageRecord.getMessage());
				holder.sendPicImageView.setVisibility(View.VISIBLE);
				holder.sendPicImageView.setBackgroundResource(0);
				holder.sendPicImageView.mPicImage.setImageResource(0);
				sendPicMsg(holder.sendPicImageView, messageRecord.getMessage());
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 对接收到图片消息进行判断并下载
	 * 
	 * @param receivePicImageView
	 * @param message
	 */
	public void receivePicMsg(final ReceivePicImageView receivePicImageView, final BaseMessage message) {

		// action_res holds the download state: null means not started, "down_loaded" requested,
		// and "down_load_suc" or "down_load_fail" finished; any other value changes nothing.
		String download_state = message.getAction_res();
		int readstate = message.getRead_status();
		// read_status 1 shows the destroyed placeholder; values other than 0 and 1 leave the
		// cleared view.
		if (1 == readstate) {// 此条消息为“阅后即焚”
			receivePicImageView.setDefualtBackGroundPic(R.drawable.pic_is_destory_left);
			receivePicImageView.setImageViewClickable(false);
		} else if (readstate == 0) {

			if (download_state == null) {
				// downLoadImage marks the message "down_loaded" when it issues the request, so a
				// later rebind shows the loading background instead of requesting again.
				downLoadImage(receivePicImageView, message);

			} else if ("down_load_fail".equals(download_state)) {

				receivePicImageView.setDefualtBackGroundPic(R.drawable.icon_reloading_left);
				receivePicImageView.setImageViewClickable(true);

			} else if ("down_load_suc".equals(download_state)) {

				// After a download Role_plist holds the saved file path; a missing or undecodable
				// file shows the destroyed placeholder and disables clicks.
				File mFile = new File(message.getRole_plist());
				if (!mFile.exists()) {
					receivePicImageView.setDefualtBackGroundPic(R.drawable.pic_is_destory_left);
					receivePicImageView.setImageViewClickable(false);
				} else {

					Bitmap bitmap = BitmapFactory.decodeFile(message.getRole_plist());
					if (bitmap != null) {
						bitmap = scaleBitmap(bitmap);
						receivePicImageView.setImageViewBitmap(bitmap);
						receivePicImageView.setImageViewClickable(true);
					} else {
						// bitmap为空，证明下载的图片损坏或者错误
						receivePicImageView.setDefualtBackGroundPic(R.drawable.pic_is_destory_left);
						receivePicImageView.setImageViewClickable(false);
					}
				}

			} else if ("down_loaded".equals(download_state)) {

				receivePicImageView.setImageViewLoadingBack(R.drawable.pic_msg_defualt_left);
			}
		}
	}

	public void downLoadImage(final ReceivePicImageView receivePicImageView, final BaseMessage message) {

		ImageLoadingListener listener = new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				LogUtils.debug("imageView load picture started--------------");
				receivePicImageView.setImageViewLoadingBack(R.drawable.pic_msg_defualt_left);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				LogUtils.debug("imageView load picture failed--------------");
				// Single-chat messages are keyed by sender uid; all others are cast to
				// MessageRecordeGroup and keyed by group id.
				if (message instanceof MessageRecordeSingle) {
					MessageSingleDaoHelper.getInstances().updatePicUpAndDownLoadState(message.getMsgid(), "down_load_fail",
							message.getFrom_uid());

				} else {
					MessageGroupDaoHelper.getInstances().updatePicUpAndDownLoadState(message.getMsgid(), "down_load_fail",
							((MessageRecordeGroup) message).getGroupid());
				}
				// The in-memory state is set too, so the next bind shows the reload icon and
				// accepts a tap.
				message.setAction_res("down_load_fail");
				receivePicImageView.setDefualtBackGroundPic(R.drawable.icon_reloading_left);
				receivePicImageView.setImageViewClickable(true);

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

				LogUtils.debug("imageView load picture success--------------");

				// Before this point Role_plist holds a bare name, so the file becomes the picture
				// directory plus that name plus ".png", e.g. "p1" gives "<dir>/p1.png"; Role_plist
				// is later replaced with that full path.
				File file = new File(FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_MSG_PIC) + "/" + message.getRole_plist() + ".png");
				File picDir = new File(FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_MSG_PIC) + "/");
				// isInsideDir rejects a name whose canonical path leaves the picture directory,
				// such as one with "../"; the row then shows the destroyed placeholder and nothing
				// is written.
				if (!isInsideDir(picDir, file)) {
					receivePicImageView.setDefualtBackGroundPic(R.drawable.pic_is_destory_left);
					receivePicImageView.setImageViewClickable(false);
					return;
				}

				if (file.exists()) {
					file.delete();
				} // 对原图进行压缩
				FileOutputStream out = null;

				try {
					out = new FileOutputStream(file);
					// PNG is lossless, so Android ignores the quality argument here.
					loadedImage.compress(Bitmap.CompressFormat.PNG, 40, out);
					out.flush();
					message.setRole_plist(FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_MSG_PIC) + "/" + message.getRole_plist()
							+ ".png");

					// 在这里，我们将保存的图片地址保存到数据库对应msgid里,
					if (message instanceof MessageRecordeSingle) {
						MessageSingleDaoHelper.getInstances().updateSmallPicAddress(message.getMsgid(),
								Integer.valueOf(message.getFrom_uid()), message.getRole_plist());
					} else {
						MessageGroupDaoHelper.getInstances().updateSmallPicAddress(message.getMsgid(),
								((MessageRecordeGroup) message).getGroupid(), message.getRole_plist());
					}
					// The saved file is reread through ImageUtil.getBlurBitmap at 80 by 80; when
					// that succeeds the blurred image overwrites the same path, so only the
					// blurred copy stays on disk and is shown.
					Bitmap blurBitmap = ImageUtil.getBlurBitmap(message.getRole_plist(), 80, 80);

					if (blurBitmap != null) {
						File blurImgFile = new File(message.getRole_plist());
						if (file.exists()) {
							file.delete();
						}
						FileOutputStream os = new FileOutputStream(blurImgFile);
						blurBitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
						os.flush();
						os.close();
						Bitmap bitmap = scaleBitmap(blurBitmap);
						receivePicImageView.setImageViewBitmap(bitmap);

						receivePicImageView.setImageViewClickable(true);
					}
					// The success state is stored even when blurring returned null.
					if (message instanceof MessageRecordeSingle) {
						MessageSingleDaoHelper.getInstances().updatePicUpAndDownLoadState(message.getMsgid(), "down_load_suc",
								message.getFrom_uid());
					} else {
						MessageGroupDaoHelper.getInstances().updatePicUpAndDownLoadState(message.getMsgid(), "down_load_suc",
								((MessageRecordeGroup) message).getGroupid());
					}
				} catch (Exception e) {
					// Failures are only printed; the in-memory state after the finally block is
					// still set to "down_load_suc".
					e.printStackTrace();
				} finally {
					try {
						// A failed close, including out still being null when opening the file
						// threw, is caught and printed.
						out.close();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
				message.setAction_res("down_load_suc");

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				// Resetting to null makes the next bind request the image again.
				message.setAction_res(null);

				LogUtils.debug("------------哈哈哈 I get you -------------");
			}
		};

		String big_path = message.getRole_png();
		// The request fetches the "_256" variant of Role_png, e.g. Role_png "p1" requests the base
		// prefix plus "p1_256".
		String small_path = big_path + "_256";
		ImageLoaderHelper.loadOriginalImage(IMAGE_DOWN_URL + small_path, listener);
		message.setAction_res("down_loaded");
	}

	private static final String IMAGE_DOWN_URL = "http://api.chatapp.example/msg/img/down/";

	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			// Canonical paths resolve ".." and symbolic links; the separator is appended so a
			// sibling such as "pics2" does not count as inside "pics"; an IOException counts as
			// outside.
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public void sendPicMsg(final SendPicImageView sendPicImageView, final BaseMessage message) {
		// action_res holds the upload state: null means not yet sent, "up_loaded" in progress,
		// then "up_load_suc" or "up_loaded_fail".
		String upload_state = message.getAction_res();

		int readstate = message.getRead_status();
		// Unlike receiving, every read_status other than 1 takes the upload path.
		if (1 == readstate) {// 此条消息为“阅后即焚”
			sendPicImageView.setDefualtBackGroundPic(R.drawable.pic_is_destory_right);
			sendPicImageView.setImageViewClickable(false);
		} else {

			if (upload_state == null) {
				sendPicImageView.setImageViewClickable(false);
				sendPicImageView.setImageViewUpLoadingBack(R.drawable.pic_msg_defualt_right);
				sendPicImageView.startProgress();
				// The state is set to "up_loaded" before the list rebinds, so that pass takes the
				// in-progress branch instead of sending again.
				notifyDataSetChanged();
				message.setAction_res("up_loaded");
				// 在这里将处理好的图片进行模糊处理
				Bitmap blurBitmap = ImageUtil.getBlurBitmap(message.getRole_png(), 80, 80);
				saveBlurImage(message, blurBitmap);

				if (message instanceof MessageRecordeSingle) {
					// The uid is parsed with Integer.valueOf, so a non-numeric uid throws
					// NumberFormatException.
					SendMessageHelper.sendPicMessage(SendMessageHelper.ChatType.SingleChat, mContext, Integer.valueOf(AccountInfo
							.getInstance().getUid()), message, sendPicImageView);
				} else if (message instanceof MessageRecordeGroup) {
					SendMessageHelper.sendPicMessage(SendMessageHelper.ChatType.GroupChat, mContext, Integer.valueOf(AccountInfo.getInstance()
							.getUid()), message, sendPicImageView);
				}
			} else if ("up_loaded_fail".equals(upload_state)) {

				sendPicImageView.setDefualtBackGroundPic(R.drawable.icon_resend_right);
				sendPicImageView.setImageViewClickable(true);

			} else if ("up_load_suc".equals(upload_state)) {

				File mFile = new File(message.getRole_plist());
				if (!mFile.exists()) {
					sendPicImageView.setDefualtBackGroundPic(R.drawable.pic_is_destory_right);
					sendPicImageView.setImageViewClickable(false);
				} else {

					Bitmap bitmap = BitmapFactory.decodeFile(message.getRole_plist());
					// scaleBitmap passes null through, so the null check below still covers a
					// failed decode.
					bitmap = scaleBitmap(bitmap);
					if (bitmap != null) {

						sendPicImageView.setImageViewBitmap(bitmap);
						sendPicImageView.setImageViewClickable(true);
					} else {
						// bitmap为空，证明图片损坏或者错误
						sendPicImageView.setDefualtBackGroundPic(R.drawable.pic_is_destory_right);
						sendPicImageView.setImageViewClickable(false);
					}
				}

			} else if ("up_loaded".equals(upload_state)) {
				sendPicImageView.setImageViewClickable(false);
				sendPicImageView.setImageViewUpLoadingBack(R.drawable.pic_msg_defualt_right);
				sendPicImageView.startProgress();

			}
		}
	}

	/**
	 * 将获取到的图片进行缩放
	 * 
	 * @param bitmap
	 * @return
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {

		// Returns null for null input; otherwise zooms to a square of a third of the screen width,
		// e.g. 1080 px gives 360 by 360.
		Bitmap bitmap2 = null;

		if (bitmap == null) {
			return bitmap2;
		} else {
			int screenWidth = ScreenUtils.getScreenWidth(mContext);
			bitmap2 = ImageUtil.zoomBitmap(bitmap, screenWidth / 3, screenWidth / 3);
		}
		return bitmap2;
	}

	private boolean isTimeShow(MessageRecord messageRecord) {

		return messageRecord.getMessage().getTimestate() == 1;
	}

	@Override
	public int getItemViewType(int position) {

		BaseMessage message = messages.get(position).getMessage();
		String from_uid = message.getFrom_uid();
		// A row is a send row only when from_uid equals the logged-in uid exactly; a null from_uid
		// makes it a receive row.
		return mUid.equals(from_uid) ? MSG_TYPE_SEND : MSG_TYPE_RECEIVE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Copies the items into a list the adapter owns, so later changes to the argument do not reach
	 * it; it does not notify the view.
	 */
	public void setMessages(List<MessageRecord> messages) {
		if (this.messages == null) {
			this.messages = new ArrayList<MessageRecord>();
		}
		this.messages.clear();
		this.messages.addAll(messages);
	}

	/**
	 * 添加接收到的新的消息到adapter中
	 * 
	 * @param messageRecord
	 */
	public void addNewMsg(MessageRecord messageRecord) {

		// Created lazily so a first message can arrive before setMessages.
		if (this.messages == null) {
			this.messages = new ArrayList<MessageRecord>();
		}

		this.messages.add(messageRecord);
		this.notifyDataSetChanged();

	}

	/**
	 * Appends like addNewMsg but leaves notification to the caller, and needs the list already
	 * created by setMessages or addNewMsg.
	 */
	public void addWidthOutNotify(MessageRecord messageRecord) {
		this.messages.add(messageRecord);
	}

	private static void saveBlurImage(BaseMessage sendMsg, Bitmap bitmap) {

		// The blur file is "blur_" plus the last path segment of Role_plist, e.g. "/a/b/p1.png"
		// gives "<picture dir>/blur_p1.png"; Role_plist then points at it.
		String blurPicName = sendMsg.getRole_plist().substring(sendMsg.getRole_plist().lastIndexOf("/") + 1,
				sendMsg.getRole_plist().length());
		File blurImgFile = new File(FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_MSG_PIC) + "/blur_" + blurPicName);
		if (blurImgFile.exists()) {
			blurImgFile.delete();
		}
		try {
			FileOutputStream os = new FileOutputStream(blurImgFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 60, os);
			os.flush();
			os.close();
			sendMsg.setRole_plist(blurImgFile.toString());
			// 在这里，我们将保存的图片地址保存到数据库对应msgid里，
			// 这里有个问题是，我们保存到数据库到时候，直接插入是角色为原图的地址还是模糊处理后图片的地址
			if (sendMsg instanceof MessageRecordeSingle) {
				// Single chats are keyed here by the recipient's to_uid, while downloads use
				// from_uid.
				MessageSingleDaoHelper.getInstances().updateSmallPicAddress(sendMsg.getMsgid(), Integer.valueOf(sendMsg.getTo_uid()),
						sendMsg.getRole_plist());
			} else if (sendMsg instanceof MessageRecordeGroup) {
				MessageGroupDaoHelper.getInstances().updateSmallPicAddress(sendMsg.getMsgid(),
						((MessageRecordeGroup) sendMsg).getGroupid(), sendMsg.getRole_plist());
			}
		} catch (Exception e) {
			// If writing fails before setRole_plist, Role_plist keeps its old path and the
			// database is not updated.
			e.printStackTrace();
		}
	}

	/**
	 * Views found once per inflated row; only the picture field matching the row's layout is set.
	 */
	public static class ViewHolder {
		TextView tvNickname;
		TextView tvMessageContent;
		TextView tvTime;
		TextView aniMsgTv;
		ReceivePicImageView receivePicImageView;
		SendPicImageView sendPicImageView;

		/**
		 * Static, so it is shared by every row of every adapter instance.
		 */
		private static View.OnClickListener onClicklistener;

		public static void setOnClickListener(View.OnClickListener onClicklistener) {
			ViewHolder.onClicklistener = onClicklistener;
		}
	}

}
