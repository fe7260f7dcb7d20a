/*
 * Shows a grid of five share targets and, when one is tapped, configures the YzShareManager
 * obtained from getInstance and asks it to share to the matching platform. A caller starts the
 * screen through the static startActivity with an image path, which initExtra stores. initData
 * then builds the item list, sets the title, content, per-user URL, image path and result listener
 * on the manager, and binds the adapter to the grid. Each tile's icon carries its ShareItem as a
 * view tag, so the click handler can read the platform code back without tracking positions.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseFragmentActivity;
import com.ixnetor.community.helper.YzShareManager;
import com.ixnetor.community.ui.adapter.CommonAdapter;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;

import java.util.ArrayList;

/**
 * 分享界面
 *
 */
public class ShareActivity extends BaseFragmentActivity {

    /**
     * Intent extra key for the image path; startActivity writes it and initExtra reads it back.
     */
    public static final String S_ShareImgPath_Key = "share_img_path_key";
    /**
     * The path may be null, and callers that start this class directly without the extra also
     * leave it null.
     */
    public static void startActivity(Context context,String pathName){
        Intent intent = new Intent(context,ShareActivity.class);
        intent.putExtra(S_ShareImgPath_Key,pathName);
        context.startActivity(intent);

    }

    private View mRootView;
    private GridView mGridView;
    private String mSharePathName;
    private ArrayList<ShareItem> mShareItems;


    /**
     * One grid tile. platform is the code 0 to 4 that the adapter's onClick switches on; icon and
     * title are drawable and string resource ids, not literal values.
     */
    private class ShareItem {
        int platform;
        int icon;
        int title;

        public ShareItem(int platform, int icon, int title) {
            this.platform = platform;
            this.icon = icon;
            this.title = title;
        }
    }

    /**
     * The click listener is attached to each tile's icon view only, so taps on the title text do
     * not start a share.
     */
    private class ShareAdapter extends CommonAdapter<ShareItem> implements View.OnClickListener {
        public ShareAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void updateItemView(ViewHolder holder, ShareItem item, int position) {
            ImageView iconView = holder.get(R.id.iv_icon);
            TextView titleView = holder.get(R.id.tv_title);
            titleView.setTextSize(14);
            iconView.setImageResource(item.icon);
            titleView.setText(item.title);
            // The tag links the view back to its item; onClick casts it to ShareItem to get the
            // platform code.
            iconView.setTag(item);
            iconView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ShareItem item = (ShareItem) v.getTag();
            // The image path is reapplied before every share, so the image path passed to this
            // screen is used by these share calls.
            YzShareManager.getInstance().setImagePath(mSharePathName);
            // Codes follow initShareItems: 0 WeChat chat, 1 WeChat moments, 2 QQ, 3 QQ Zone, 4
            // Weibo. Any other code matches no case, so the tap does nothing.
            switch (item.platform) {
                case 0:
                    YzShareManager.getInstance().shareAppToWeichat(ShareActivity.this);
                    break;
                case 1:
                    YzShareManager.getInstance().shareAppToWeichatFriend(ShareActivity.this);
                    break;
                case 2:
                    YzShareManager.getInstance().shareAppToQQ(ShareActivity.this);
                    break;
                case 3:
                    YzShareManager.getInstance().shareAppToQQZone(ShareActivity.this);
                    break;
                case 4:
                    YzShareManager.getInstance().shareAppToWeibo(ShareActivity.this);
                    break;
            }
        }
    }

    @Override
    protected int getStatusBarColorResource() {
        // A transparent status bar lets the activity's own background show behind it.
        return R.color.transparent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initExtra(Intent intent) {
        // getStringExtra yields null when the extra was not supplied, so mSharePathName must be
        // treated as optional.
        mSharePathName = intent.getStringExtra(S_ShareImgPath_Key);
    }

    @Override
    protected void initView() {
        mGridView = (GridView) findViewById(R.id.gridView);
        mRootView = findViewById(R.id.root_view);
    }

    @Override
    protected void initData() {
        // The items must exist before the adapter receives them. initShareManager reads
        // mSharePathName, so it relies on initExtra having stored the path first.
        initShareItems();

        initShareManager();

        ShareAdapter adapter = new ShareAdapter(context, R.layout.view_share_item);
        adapter.setData(mShareItems);
        mGridView.setAdapter(adapter);

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The list order sets the grid order, and each platform code here must match a case in the
     * adapter's onClick switch.
     */
    private void initShareItems() {
        mShareItems = new ArrayList<>();
        ShareItem item;
        item = new ShareItem(0, R.drawable.icon_weixin_big, R.string.friends_weixin);
        mShareItems.add(item);

        item = new ShareItem(1, R.drawable.icon_weixin_circle_of_friend_big, R.string.friends_moment);
        mShareItems.add(item);

        item = new ShareItem(2, R.drawable.icon_qq_big, R.string.friends_qq);
        mShareItems.add(item);

        item = new ShareItem(3, R.drawable.icon_qq_zone_big, R.string.friends_qq_zone);
        mShareItems.add(item);

        item = new ShareItem(4, R.drawable.icon_weibo_big, R.string.friends_weibo);
        mShareItems.add(item);

    }

    private void initShareManager() {
        YzShareManager.getInstance().init();
        YzShareManager.getInstance().setShareTitle("和我用[压寨]聊天吧！");
        YzShareManager.getInstance().setShareContent("我在压寨动作聊天，看另一个我靓吗？");
        // The share link ends with the current account's uid, so each user shares a link of their
        // own.
        YzShareManager.getInstance().setShareUrl("http://api.app.example/share/chat/" + AccountInfo.getInstance().getUid());
        // The image path is set here only when one was passed; onClick reapplies the same field
        // before each share.
        if (mSharePathName != null) {
            YzShareManager.getInstance().setImagePath(mSharePathName);
        }
        // Success shows a toast, while failure is only written to the debug log, so the user sees
        // nothing when a share fails.
        YzShareManager.getInstance().setOnShareResultListener(new YzShareManager.OnShareResultListener() {
            @Override
            public void success(Platform platform) {
                YzToastUtils.show(context, "分享成功");
            }

            @Override
            public void fail(String result) {
                LogUtils.debug(result);
            }
        });
    }

}
