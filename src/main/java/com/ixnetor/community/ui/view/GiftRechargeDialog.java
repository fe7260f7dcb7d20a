/*
 * Bottom-anchored dialog that splits a gift list into grids of ten, tracks one selected gift and
 * passes it with a recipient to a SendListener. onCreate wires the views, then loads the gifts
 * from HotDataManager's cache, or fetches them and posts bindGifts to a main-thread handler.
 * bindGifts builds the pages and shows the wallet balances, then refreshes them after a user sync.
 * Each show() resets the selection to the first gift. showContinuousButton and
 * hideContinuousButton swap the give button for a sweeping button, and the dialog closes when the
 * sweep completes.
 */
package com.ixnetor.community.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.helper.HotDataManager;
import com.ixnetor.community.helper.UserSyncHelper;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.activity.zone.MyWalletActivity_;
import com.ixnetor.community.ui.adapter.GiftHotAdapter;
import com.ixnetor.community.ui.adapter.GiftPagerAdapter;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.UserSession;

import java.util.ArrayList;
import java.util.List;

public class GiftRechargeDialog extends Dialog implements View.OnClickListener {

    private View fillView;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    /**
     * Holds only the page most recently inflated by the bindGifts loop; pages keeps all of them.
     */
    private View currentPage;
    private Context context;
    private List<View> pages;
    private GiftPagerAdapter pagerAdapter;
    private GiftHotData giftHotData;
    private List<GiftHotData.DataEntity> gifts;
    /**
     * Number of grid pages; it also bounds the loops in show() and in the click listener.
     */
    private int pageCount;
    /**
     * The gift handed to onSendGift. It stays null until bindGifts selects the first gift, and
     * while it is null the give button is disabled.
     */
    private GiftHotData.DataEntity selectedGift;
    private TextView diamondCountText;
    private TextView coinCountText;
    private SendListener sendListener;
    /**
     * The recipient. If it is null or is the current user, every send path stops with a toast.
     */
    private GiftSendParams target;
    private ImageView diamondIcon;
    private ImageView coinIcon;
    private RadarLayout continuousButton;
    private Handler handler;
    private View maskView;
    /**
     * Set by onDetachedFromWindow and cleared by show(), so a sweep that completes after the
     * window is gone does nothing.
     */
    private boolean detached;
    private TextView rechargeButton;
    private TextView chatGiveButton;

    public GiftRechargeDialog(Context context, GiftSendParams bean) {
        super(context, R.style.animation_from_bottom_dialog);
        this.context = context;
        target = bean;
        // Bound to the main looper so the fetch callback can hand bindGifts to the UI thread, and
        // so its whole queue can be cleared when the continuous button hides or the dialog
        // detaches.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_gift_recharge);
        // Stretches the window to the screen width and pins it to the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ScreenUtils.getScreenWidth(context);
        params.gravity = Gravity.BOTTOM;
        fillView = findViewById(R.id.fill_view);
        viewPager = (ViewPager) findViewById(R.id.vp_chat);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        diamondCountText = (TextView) findViewById(R.id.diamond_count_tv);
        coinCountText = (TextView) findViewById(R.id.coin_count_tv);
        diamondIcon = (ImageView) findViewById(R.id.diamond_count_iv);
        coinIcon = (ImageView) findViewById(R.id.coin_count_iv);
        continuousButton = (RadarLayout) findViewById(R.id.btn_continuous);
        rechargeButton = (TextView) findViewById(R.id.tv_charge);
        chatGiveButton = (TextView) findViewById(R.id.tv_chat_give);
        maskView = findViewById(R.id.mask_view);
        // The layout is shared with ChatGiftRechargeDialog, whose 充值 and 数量 do nothing here.
        for (int id : new int[] {R.id.tv_chat_recharge, R.id.ll_giftNum, R.id.tv_gift_num}) findViewById(id).setVisibility(View.GONE);
        fillView.setOnClickListener(this);
        coinIcon.setOnClickListener(this);
        diamondCountText.setOnClickListener(this);
        diamondIcon.setOnClickListener(this);
        coinCountText.setOnClickListener(this);
        continuousButton.setOnClickListener(this);
        continuousButton.setOnSweepCompleteListener(sweepListener);
        rechargeButton.setOnClickListener(this);
        chatGiveButton.setOnClickListener(this);
        // Runs before any gift is bound, so the give button starts grey and disabled.
        updateChatGiveButton();
        loadGiftData();
    }

    private void loadGiftData() {
        // A cached list is bound at once. If the fetch fails, no pages are built and pages stays
        // null, so show() skips its reset.
        giftHotData = HotDataManager.getInstance().getGiftHotData();
        if (giftHotData == null) {
            HotDataManager.getInstance().fetchGiftHotData(new HotDataManager.HotDataCallback() {

                @Override
                public void onSuccess(HotDataManager bean) {
                    giftHotData = bean.getGiftHotData();
                    if (giftHotData != null)
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                bindGifts();
                            }
                        });
                }

                @Override
                public void onFailure() {

                }
            });
        } else {
            bindGifts();
        }
    }

    private void updateChatGiveButton() {
        if (selectedGift == null) {
            chatGiveButton.setBackgroundResource(R.drawable.shape_gray_round_rect);
            chatGiveButton.setEnabled(false);
        } else {
            chatGiveButton.setBackgroundResource(R.drawable.shape_orange_round_rect);
            chatGiveButton.setEnabled(true);
        }
    }

    @Override
    public void show() {
        // pages is null until bindGifts has run, so a show before the gift list arrives skips the
        // reset.
        if (pages != null) {
            for (int i = 0; i < pageCount; i++) {
                GridView view = (GridView) pages.get(i).findViewById(R.id.gv_gift);
                GiftHotAdapter adapter = (GiftHotAdapter) view.getAdapter();
                // Every show starts with the first gift of the first page highlighted and
                // selected, and clears any highlight left on other pages by the previous session.
                if (i == 0) {
                    adapter.setSelectedPosition(0);
                    selectedGift = (GiftHotData.DataEntity) adapter.getItem(0);
                } else {
                    adapter.setSelectedPosition(-1);
                }
            }
            viewPager.setCurrentItem(0);
            hideContinuousButton();
        }
        detached = false;
        super.show();
    }

    private void bindGifts() {
        pages = new ArrayList<View>();
        gifts = giftHotData.data;
        GiftHotAdapter adapter;
        GridView giftGrid;
        // Page size. GiftItemClickListener hard-codes the same 10 to map a grid position back into
        // gifts, so the two must change together.
        int size = 10;
        // Ceiling division: 23 gifts give 23/10 = 2, plus 1 for the remainder, so 3 pages holding
        // 0–9, 10–19 and 20–22. Exactly 20 gifts give 2 pages, and an empty list gives 0 pages and
        // leaves selectedGift unchanged.
        pageCount = gifts.size() / size + ((gifts.size() % size == 0) ? 0 : 1);
        int indexFrom;
        int indexTo;
        for (int i = 0; i < pageCount; i++) {
            currentPage = View.inflate(context, R.layout.layout_grid_view, null);
            giftGrid = (GridView) currentPage.findViewById(R.id.gv_gift);
            adapter = new GiftHotAdapter(context);
            giftGrid.setAdapter(adapter);

            indexFrom = i * size;
            indexTo = (i + 1) * size;
            // Clamps the end index on the last page, so the third page of 23 gifts covers 20 up to
            // 23.
            if (indexTo > gifts.size()) {
                indexTo = gifts.size();
            }
            // Each grid's listener carries its page index so it can turn a grid position into a
            // list index.
            giftGrid.setOnItemClickListener(new GiftItemClickListener(i));
            adapter.setGifts(gifts.subList(indexFrom, indexTo));
            pages.add(currentPage);
            // Binding preselects the first gift, matching what show() does on later openings.
            if (i == 0) {
                adapter.setSelectedPosition(0);
                selectedGift = (GiftHotData.DataEntity) adapter.getItem(0);
            }
        }
        // Runs after the loop so the button reflects the preselected gift.
        updateChatGiveButton();
        pagerAdapter = new GiftPagerAdapter();
        pagerAdapter.setPages(pages);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(viewPager);
        // Balances are shown first from the cached session user and are overwritten when
        // syncSelfInfo reports back. The callback re-reads UserSession rather than its user
        // argument, and a failed sync leaves the cached values in place.
        diamondCountText.setText("" + UserSession.getCurrentUser().diamond);
        coinCountText.setText("" + UserSession.getCurrentUser().gold);

        UserSyncHelper.syncSelfInfo(new UserSyncHelper.SelfUserCallback() {

            @Override
            public void onSelfSynced(SyncMeResp.UserEntity user) {
                diamondCountText.setText("" + UserSession.getCurrentUser().diamond);
                coinCountText.setText("" + UserSession.getCurrentUser().gold);
            }

            @Override
            public void onSyncFailed(int code, String msg) {

            }
        });
    }

    /**
     * Grid click handler for one page; it turns a tapped cell into the selected gift and moves the
     * highlight to it.
     */
    private class GiftItemClickListener implements AdapterView.OnItemClickListener {

        private int pageIndex;

        public GiftItemClickListener(int index) {
            pageIndex = index;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Maps a page-local position to a list index, e.g. page 1, position 3 gives
            // gifts.get(13).
            selectedGift = gifts.get(pageIndex * 10 + position);
            updateChatGiveButton();
            // The gift is recorded and the give button is refreshed before this check. With no
            // valid recipient only a toast appears, and the grid highlights stay where they were.
            if (target == null || UserSession.isCurrentUser(target.getUid())) {
                ToastUtil.showToast("礼物请送给别人");
            } else {
                // Only one cell across all pages stays highlighted: the tapped page gets the
                // position and every other page is cleared with -1.
                for (int i = 0; i < pageCount; i++) {
                    GridView gridView = (GridView) pages.get(i).findViewById(R.id.gv_gift);
                    GiftHotAdapter giftAdapter = (GiftHotAdapter) gridView.getAdapter();
                    if (i == pageIndex) {
                        giftAdapter.setSelectedPosition(position);
                    } else {
                        giftAdapter.setSelectedPosition(-1);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diamond_count_tv:
            case R.id.coin_count_tv:
            case R.id.diamond_count_iv:
            case R.id.coin_count_iv:

                // A tap on either balance figure or either icon opens the wallet.
                MyWalletActivity_.intent(context).start();
                break;
            case R.id.fill_view:
                dismiss();
                break;
            case R.id.btn_continuous:
                // The continuous button checks the gift before the recipient. The give button
                // below checks only the recipient, because updateChatGiveButton keeps it disabled
                // while no gift is selected.
                if (selectedGift == null) {
                    ToastUtil.showToast("请选择您想赠送的礼物");
                    return;
                }
                if (target == null || UserSession.isCurrentUser(target.getUid())) {
                    ToastUtil.showToast("请选择送给的人");
                    return;
                }
                sendGift(target);
                break;
            case R.id.tv_charge:
                BuyOrangeDiamondActivity_.intent(context).start();
                break;
            case R.id.tv_chat_give:
                if (target == null || UserSession.isCurrentUser(target.getUid())) {
                    ToastUtil.showToast("请选择送给的人");
                    return;
                }
                sendGift(target);
                break;
            default:
                break;
        }
    }

    /**
     * Always sends a count of one; with no listener set, the call does nothing.
     */
    public void sendGift(GiftSendParams giftSendParam) {
        if (sendListener != null) {
            sendListener.onSendGift(giftSendParam, selectedGift, 1);
        }
    }

    public void updateCounts(float diamondCount, int coinCount) {
        // The diamond value is truncated toward zero, so 12.9 shows as 12.
        diamondCountText.setText("" + (int) diamondCount);
        coinCountText.setText("" + coinCount);
    }

    /**
     * Implemented by the host to carry out the actual send; it receives the recipient, the
     * selected gift and the count.
     */
    public static interface SendListener {

        public void onSendGift(GiftSendParams giftSendParam, GiftHotData.DataEntity selectedGift, int count);
    }

    public void setSendListener(SendListener listener) {
        sendListener = listener;
    }

    /**
     * Restores the normal give button and clears every pending handler task. This also drops a
     * bindGifts post that loadGiftData may still have queued.
     */
    public void hideContinuousButton() {
        continuousButton.setVisibility(View.GONE);
        chatGiveButton.setVisibility(View.VISIBLE);
        maskView.setVisibility(View.GONE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * When the radar sweep finishes and the window is still attached, continuous-send mode ends
     * and the dialog closes, so a repeat send is possible only during one sweep.
     */
    private RadarView.SweepListener sweepListener = new RadarView.SweepListener() {

        @Override
        public void onSweepComplete() {
            if (!detached) {
                hideContinuousButton();
                dismiss();
            }
        }
    };

    /**
     * Enters continuous-send mode: the mask appears, the continuous button replaces the give
     * button and its sweep starts. Tapping it during the sweep sends the selected gift again
     * through onClick.
     */
    public void showContinuousButton() {
        Logger.logInfo("play showContinousSendButton");
        continuousButton.setVisibility(View.VISIBLE);
        chatGiveButton.setVisibility(View.GONE);
        maskView.setVisibility(View.VISIBLE);
        continuousButton.startSweep();
    }

    /**
     * Describes the gift recipient. Inside this dialog, its uid is compared with the current user
     * before any send.
     */
    public static class GiftSendParams {

        private String avatarUrl;
        private String nickname;
        private int count;
        private boolean anonymous;
        private String uid;

        public GiftSendParams(String uid2, String avatarUrl2, String nickname2, int count2, boolean anonymous2) {
            uid = uid2;
            nickname = nickname2;
            avatarUrl = avatarUrl2;
            count = count2;
            anonymous = anonymous2;
        }

        public String getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public int getCount() {
            return count;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears queued tasks and marks the dialog detached, so neither a queued task nor a late
        // sweep completion acts on a dialog that is gone.
        handler.removeCallbacksAndMessages(null);
        detached = true;
    }

}
