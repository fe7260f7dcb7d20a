/*
 * Shows a full-width gift picker for chat at the bottom of the screen. Gift data comes from the
 * shared HotDataUpdateHelper cache; if the cache is empty, an asynchronous refresh runs and its
 * result is posted back to the Handler's thread before the pages are built. Gifts are split into
 * grid pages of ten inside a ViewPager with a dot indicator. Tapping a cell records the gift and
 * moves the highlight across every page. When no uid is set, Send opens a recipient picker for a
 * result; otherwise it passes uid, gift and the count in the number label to the listener. The
 * caller must pass the picked recipient back through sendGift.
 */
package com.ixnetor.community.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.viewpagerindicator.CirclePageIndicator;
import com.ixnetor.community.R;
import com.ixnetor.community.entity.netbean.GiftHotData;
import com.ixnetor.community.helper.HotDataUpdateHelper;
import com.ixnetor.community.ui.activity.AtSomeoneActivity_;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.adapter.ActionPagerAdapter;
import com.ixnetor.community.ui.adapter.ChatGiftAdapter;
import com.ixnetor.community.ui.view.custompopupwindow.BaseListPopupWindow;
import com.ixnetor.community.ui.view.custompopupwindow.GiftNumPopupWindow;
import com.ixnetor.community.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/** 聊天界面—礼物充值框 */
public class ChatGiftRechargeDialog extends Dialog implements View.OnClickListener {
    /**
     * Request code for the recipient picker; the hosting activity receives the chosen user under
     * this code.
     */
    public static final int REQUEST_AT = 4096;
    private Context context;
    /**
     * Page size used both to slice the list and to map a grid position back to the flat gift
     * index.
     */
    private static final int ITEM_PER_PAGE = 10;
    /** 分页适配器 */
    private ActionPagerAdapter pagerAdapter;
    /** 礼物数据 */
    private GiftHotData hotData;
    private List<GiftHotData.DataEntity> dataList;
    private List<View> gridViewList;
    private View giftView;
    /** 礼物界面 */
    private ViewPager vpChat;
    private CirclePageIndicator pageIndicator;
    private View btnRecharge, btnChooseNum, btnSend;
    private TextView tvGiftNum;
    private int giftPagerCount;
    /** 当前选中的gift */
    private GiftHotData.DataEntity currentGift;
    /** 接口 */
    private OnSendGiftListener onSendGiftListener;
    /** at某人，nullable */
    private String uid;
    private GiftNumPopupWindow popupWindow;

    public interface OnSendGiftListener {
        void onSendGift(String uid, GiftHotData.DataEntity item, int num);
    }

    public ChatGiftRechargeDialog(Context context) {
        super(context, R.style.translucent_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_chat_gift_recharge);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Full screen width and bottom gravity make the panel span the lower edge of the screen.
        lp.width = ScreenUtils.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        vpChat = (ViewPager) findViewById(R.id.vp_chat);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pager_indicator);
        btnRecharge = findViewById(R.id.tv_chat_recharge);
        btnChooseNum = findViewById(R.id.ll_giftNum);
        btnSend = findViewById(R.id.tv_chat_give);
        tvGiftNum = (TextView) findViewById(R.id.tv_gift_num);
        // The layout is shared with GiftRechargeDialog, whose balances, 充值 and mask this panel neither fills nor hears.
        for (int id : new int[] {R.id.diamond_count_tv, R.id.coin_count_tv, R.id.diamond_count_iv, R.id.coin_count_iv, R.id.tv_charge, R.id.mask_view}) findViewById(id).setVisibility(View.GONE);

        btnRecharge.setOnClickListener(this);
        btnChooseNum.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        // fill_view is the area outside the panel; a tap there closes the dialog.
        findViewById(R.id.fill_view).setOnClickListener(this);

        getData();

    }

    /**
     * Created with no looper argument, so it posts to the thread that built the dialog, normally
     * the main thread where updateUi must run.
     */
    private Handler handler = new Handler();

    private void getData() {
        hotData = HotDataUpdateHelper.getInstance().getGiftHotData();
        if (hotData == null) {
            // Pages are built only on success with non-null data; fail() does nothing, which
            // leaves the pager empty.
            HotDataUpdateHelper.getInstance().updatingGiftHotData(new HotDataUpdateHelper.HotDataCallback() {
                @Override
                public void success(HotDataUpdateHelper helper) {
                    hotData = helper.getGiftHotData();
                    if (hotData != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateUi();
                            }
                        });
                    }
                }

                @Override
                public void fail() {

                }
            });
        } else {
            updateUi();
        }
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private void updateUi() {
        gridViewList = new ArrayList<>();
        dataList = hotData.data;
        // Ceiling division: 23 gifts give 2 + 1 = 3 pages, 20 give exactly 2, and an empty list
        // gives 0 pages.
        giftPagerCount = dataList.size() / ITEM_PER_PAGE + (dataList.size() % ITEM_PER_PAGE == 0 ? 0 : 1);
        for (int i = 0; i < giftPagerCount; i++) {
            giftView = View.inflate(context, R.layout.layout_grid_view, null);
            LineGridView gridView = (LineGridView) giftView.findViewById(R.id.gv_gift);
            ChatGiftAdapter adapter = new ChatGiftAdapter(context);
            gridView.setAdapter(adapter);
            int start = i * ITEM_PER_PAGE, end = (i + 1) * ITEM_PER_PAGE;
            // The last page is clamped to the list end, so page 2 of 23 gifts covers indices 20 to
            // 22.
            if (end > dataList.size()) end = dataList.size();
            gridView.setOnItemClickListener(new OnGiftItemClickListener(i));
            adapter.setData(dataList.subList(start, end));
            gridViewList.add(giftView);
        }
        pagerAdapter = new ActionPagerAdapter();
        pagerAdapter.setGridViewList(gridViewList);
        vpChat.setAdapter(pagerAdapter);
        pageIndicator.setViewPager(vpChat);
    }

    /**
     * Each grid gets its own listener carrying its page number, because grid positions restart at
     * zero on every page.
     */
    private class OnGiftItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        private int page;

        public OnGiftItemClickListener(int page) {
            this.page = page;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Page 1, position 3 maps to gift index 13.
            currentGift = dataList.get(page * ITEM_PER_PAGE + position);

            // Every other page is reset to -1 so only one cell across all pages looks selected.
            for (int i = 0; i < giftPagerCount; i++) {
                LineGridView gridView = (LineGridView) gridViewList.get(i).findViewById(R.id.gv_gift);
                ChatGiftAdapter adapter = (ChatGiftAdapter) gridView.getAdapter();
                if (i == page) {
                    adapter.setFocusedId(position);
                } else {
                    adapter.setFocusedId(-1);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fill_view:
                dismiss();
                break;
            case R.id.tv_chat_recharge:
                // 充值
                context.startActivity(new Intent(getContext(), BuyOrangeDiamondActivity_.class));
                break;
            case R.id.ll_giftNum:
                // 选择礼物数量
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow = new GiftNumPopupWindow(context);
                    popupWindow.show(btnChooseNum);
                    popupWindow.setOnItemClickListener(onItemClickListener);
                }
                break;
            case R.id.tv_chat_give:
                // 礼物赠送
                if (currentGift != null) {
                    // Without a preset recipient the picker is started and sending waits for the
                    // caller to call sendGift with the result.
                    if (uid == null){
                        AtSomeoneActivity_.intent(context).maxChoose(1).startForResult(REQUEST_AT);
                    }else {
                        sendGift(uid);
                    }
                } else {
                    Toast.makeText(context, "未选中礼物", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    public void sendGift(String uid) {
        if (onSendGiftListener != null) {
            // The count is parsed from the label text, so the label must hold a plain integer or a
            // NumberFormatException is thrown. With no listener set, nothing is sent.
            onSendGiftListener.onSendGift(uid, currentGift, Integer.parseInt(tvGiftNum.getText().toString()));
        }
    }

    public void setOnSendGiftListener(OnSendGiftListener l) {
        onSendGiftListener = l;
    }

    private BaseListPopupWindow.OnItemClickListener onItemClickListener = new BaseListPopupWindow.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            GiftNumPopupWindow.GiftNumEntity mGiftNumEntity = popupWindow.getItem(position);
            // The picked count goes into the label that sendGift later parses, and then the popup
            // closes.
            tvGiftNum.setText(String.valueOf(mGiftNumEntity.getNum()));
            popupWindow.dismiss();
        }

    };
}
