/*
 * Shows a floating pop bubble with the newest chat message and animates it from a start point on
 * screen toward that message's row or a bottom screen corner. startAnimator adds the message to
 * the adapter and to a stash, then either shows the pop at once or waits until scrolling reaches
 * the end of the list, where onScroll posts a delayed message 291 to the handler. showPop measures
 * the pop on its next pre-draw, works out the start, centre and target points, and passes them to
 * ChatAnimationHelper. The completion listener set in init hides the pop and marks the stashed
 * messages as animated. init should run before startAnimator, and quit drops the EventBus
 * registration and any pending handler messages.
 */
package com.ixnetor.community.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.Event;
import com.ixnetor.community.entity.EventType;
import com.ixnetor.community.entity.MessageRecord;
import com.ixnetor.community.ui.adapter.ChatMessageRecordAdapter;
import com.ixnetor.community.ui.view.ChatListView;
import com.ixnetor.community.ui.view.ChatPopView;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatAnimatorController implements AbsListView.OnScrollListener{

	private ChatListView listView;
	private ChatMessageRecordAdapter adapter;
	private ChatPopView popLayout;
	private Activity activity;
	/**
	 * Soft keyboard height taken from SOFT_KEYBORD events; it is zero until the first event
	 * arrives and is subtracted when the pop is centred vertically.
	 */
	private int softInputheight;
	/**
	 * Top of the window's visible frame, read on the decor view's first pre-draw after init; it
	 * stays zero until then and is subtracted from startY.
	 */
	private int statusBarHeight;
	private int screnHeight;
	private int screenWidth;
	/**
	 * Messages passed to startAnimator that are not yet marked animated; the pop shows the last
	 * one, and notifyOk empties the list.
	 */
	private List<MessageRecord> stashedMessages;
	/**
	 * True while a pop is showing; onScroll and the handler check it so they don't start a second
	 * pop.
	 */
	private boolean isAnimatingPlaying;
	/**
	 * Start point of the latest startAnimator call, read later inside the pre-draw callback.
	 */
	private int startX;
	private int startY;

	/**
	 * Registers this object as a scroll listener and on the default EventBus so that onEvent
	 * receives keyboard heights; quit undoes only the EventBus part.
	 */
	private ChatAnimatorController(Activity activity, ChatListView listView, ChatMessageRecordAdapter adapter, ChatPopView popLayout) {
		this.activity = activity;
		this.listView = listView;
		this.adapter = adapter;
		this.popLayout = popLayout;
		this.stashedMessages = new ArrayList<>();
		screenWidth = ScreenUtils.getScreenWidth(activity);
		screnHeight = ScreenUtils.getScreenHeight(activity);
		listView.addOnScrollListener(this);
		EventBus.getDefault().register(this);
	}

	/**
	 * Builds a new controller on every call rather than returning a shared one, and each instance
	 * registers itself with EventBus.
	 */
	public static ChatAnimatorController getInstance(Activity activity, ChatListView listView, ChatMessageRecordAdapter adapter, ChatPopView popLayout){
		return new ChatAnimatorController(activity, listView, adapter, popLayout);
	}

	/**
	 * When the helper reports the end of an animation, the pop is hidden, the busy flag is cleared
	 * and the stash is flushed through notifyOk.
	 */
	public void init(){
		initStatusBarHeight();
		ChatAnimationHelper.getInstance(activity).setListener(new ChatAnimationHelper.OnAnimatorCompleteListener() {
			@Override
			public void onAnimatorComplete() {
				isAnimatingPlaying = false;
				popLayout.setVisibility(View.INVISIBLE);
				notifyOk();
			}
		});
	}

	public void startAnimator(MessageRecord messageRecord, final int startX, final int startY){
		this.startX = startX;
		this.startY = startY;
		// Clearing the flag lets an onScroll that reaches the end schedule a pop for this message
		// even while an earlier pop is still up.
		isAnimatingPlaying = false;
		// Marks earlier stashed messages, already in the list, as animated, then refreshes once.
		// They stay in the stash until notifyOk clears it.
		sendStashedMessages();
		stashedMessages.add(messageRecord);
		adapter.addNewMsg(messageRecord);
		int footerViewCount = listView.getFooterViewsCount();//脚布局的数量
		LogUtils.debug("lastVisiblePosition-->>" + listView.getLastVisiblePosition());
		// Example with one footer and 10 rows after the add: a last visible position of 9 takes
		// this branch and smooth-scrolls to position 10, while a position of 8 or lower takes the
		// else branch and shows the pop without scrolling.
		if(listView.getLastVisiblePosition() - footerViewCount == adapter.getCount() - 2){
			listView.smoothScrollToPosition(adapter.getCount() - 1 + footerViewCount);
			// The smooth scroll runs over later frames, so this reads the positions from before
			// it. If the check fails, the pop comes from onScroll once the end is reached.
			if(listView.getLastVisiblePosition() - footerViewCount == adapter.getCount() - 1){
				showPop("path 11");
			}
		}else if(listView.getLastVisiblePosition() - footerViewCount < adapter.getCount() - 1){
			showPop("path 22");
		}
	}

	/**
	 * Call this when the screen closes; otherwise EventBus still holds this object and a queued
	 * 291 message could call showPop later.
	 */
	public void quit(){
		EventBus.getDefault().unregister(this);
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True when the last adapter row is on screen; for example first 5 + visible 6 − 1 footer
		// = 10 rows. Removing and then re-posting 291 folds the repeated scroll callbacks within
		// 50 ms into one showPop.
		if(firstVisibleItem + visibleItemCount - listView.getFooterViewsCount() == adapter.getCount() && !isAnimatingPlaying){
			handler.removeMessages(291);
			handler.sendEmptyMessageDelayed(291, 50);
		}
	}

	/**
	 * A Handler built with no Looper argument runs on the constructing thread's looper; the flag
	 * is checked again because it may change during the 50 ms delay.
	 */
	private Handler handler = new Handler(){

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 291:
				if (!isAnimatingPlaying) {
					isAnimatingPlaying = true;
					showPop("handler");
				}
				break;

			default:
				break;
			}
		};
	};

	private void sendStashedMessages() {
		if(!stashedMessages.isEmpty()){
			for (MessageRecord mr : stashedMessages) {
				mr.setAnimated(true);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Synchronized on the stash list. Marks every stashed record as animated, empties the list and
	 * refreshes the adapter so the rows draw in their final state.
	 */
	private void notifyOk() {
		synchronized(stashedMessages){
			for (MessageRecord record : stashedMessages) {
				record.setAnimated(true);
			}
			stashedMessages.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing when the stash is empty; the text and nickname come from the most recently
	 * stashed message.
	 */
	private void showPop(final String path) {
		if (stashedMessages.size() > 0) {
			isAnimatingPlaying = true;
			popLayout.setPopText(stashedMessages.get(stashedMessages.size() - 1).getMessage().getContent());
			popLayout.setNickname("——" + stashedMessages.get(stashedMessages.size() - 1).getNickname());
			// The geometry is computed in a one-shot pre-draw listener because the pop's width and
			// height are only valid after setVisibility(VISIBLE) below has laid it out.
			popLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					popLayout.getViewTreeObserver().removeOnPreDrawListener(this);
					int startAreaX = startX;
					int starAreaY = startY - statusBarHeight;
					int endAreaX = (screenWidth - popLayout.getWidth()) / 2;
					// Centres the pop within the screen minus the keyboard; for example a
					// 1080×1920 screen, a 600×200 pop and no keyboard give an end point of (240,
					// 860).
					int endAreaY = (screnHeight - popLayout.getHeight() - softInputheight) / 2;
					Rect scrollTarget;
					// Default target is a zero-size rect at the bottom-right corner when the last
					// row has view type 0, otherwise at the bottom-left.
					if (adapter.getItemViewType(adapter.getCount() - 1) == 0) {
						scrollTarget = new Rect(screenWidth, screnHeight, screenWidth, screnHeight);
					} else {
						scrollTarget = new Rect(0, screnHeight, 0, screnHeight);
					}
					LogUtils.debug("showPop debug path  -->>" + path);
					int footerViewCount = listView.getFooterViewsCount();
					// The target becomes the message content view's on-screen rect only when the
					// last row is the last or second-to-last visible row.
					if(listView.getLastVisiblePosition() - footerViewCount == adapter.getCount() - 1 || listView.getLastVisiblePosition() - footerViewCount == adapter.getCount() - 2){
						try {
							View itemView = listView.getChildAt(listView.getChildCount() - footerViewCount - 1).findViewById(R.id.tv_message_content);
							itemView.getGlobalVisibleRect(scrollTarget);
						} catch (NullPointerException exception){
							exception.printStackTrace();
							LogUtils.e("ChatAnimatorController 空指针！!");
							//动画失常处理。
							notifyOk();
							isAnimatingPlaying = false;
							return true;
						}
					}

					ChatAnimationHelper.getInstance(activity).startAnimator(popLayout, startAreaX, starAreaY, endAreaX, endAreaY, scrollTarget);
					return true;
				}
			});
			popLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The read waits for the first pre-draw so that the decor view has been laid out before its
	 * visible frame is queried.
	 */
	private void initStatusBarHeight() {
		final View decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				decorView.getViewTreeObserver().removeOnPreDrawListener(this);
				Rect rectangle = new Rect();
				decorView.getWindowVisibleDisplayFrame(rectangle);
				statusBarHeight = rectangle.top;
				return true;
			}
		});
	}

	/**
	 * EventBus calls this for each posted Event; only SOFT_KEYBORD is handled, and its entity is
	 * cast to Integer as the keyboard height.
	 */
	public void onEvent(Event event){
		if(event.getType() == EventType.SOFT_KEYBORD){
			softInputheight = (Integer) event.getEntity();
		}
	}
}
