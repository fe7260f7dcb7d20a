/*
 * Shows another user's profile zone as two vertically paged screens: a first page with a combined
 * figure image, basic facts and like and chat or add-friend buttons, and a second page with
 * details such as remark, region, birthday and common friends. start() packs the user id and sex
 * into the intent, initData and initExtra read them back, and every onResume asks HttpUtils for
 * the zone data through requestZoneCallback. That callback stores otherZoneEntity and its result,
 * and updateUi then fills both pages. Click handlers and the like, add-friend and user-info
 * callbacks act on that stored result, so most actions return early until otherZoneEntity is set.
 * The face and body bitmaps are shared between image-loader listeners under the object lock until
 * they are combined.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.entity.CommonBean;
import com.ixnetor.community.entity.Friend;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.netbean.OtherZoneEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.view.ImageTextView;
import com.ixnetor.community.ui.view.MyScrollView;
import com.ixnetor.community.ui.view.PagedLayout;
import com.ixnetor.community.ui.view.RoundTextBackgroundTextView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.FriendDataManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.StringUtils;

public class OtherZoneActivity extends BaseZoneActivity implements View.OnClickListener {

    /**
     * Intent key for the sex number written by start() and read back in initExtra.
     */
    public static final String EXTRA_SEX = "SEX";
    /**
     * Id of the user whose zone is shown, read from the "extra_fid" extra in initData; every
     * request and every started screen here is keyed by it.
     */
    private String mFid;
    /**
     * Whole server answer; its download URL is the prefix for every image path, and a null value
     * means no data has arrived yet.
     */
    private OtherZoneEntity otherZoneEntity;
    private View rootView;
    private View maskView;
    private YZTitleBar yzTitleBar;
    private PagedLayout pagedLayout;
    private TextView tvLikeIncrement, tvAge, tvSex, tvConstellation, tvAddress, tvSchool, tvDeclaration, tvIxnetorId, tvNicknameDown;
    private TextView tvCommonFriends, tvBirthday, tvRegion, tvRemark, tvSchoolDown;
    private ImageTextView btLike, button;
    private ImageButton ibSlideUp, ibQrCode;
    private ImageView roleView;
    private RoundTextBackgroundTextView tvNickname;
    private RelativeLayout rlContent1, rlContent2, rlRemark;
    /**
     * Result part of otherZoneEntity, cached separately because nearly every UI method reads it.
     */
    private OtherZoneEntity.ResultEntity result;
    // 标题栏背景，上下拉动上去再出现
    private View titleBarBackView;
    private CommonConstants.Sex sex;
    private Bitmap bodyBmp = null;
    private Bitmap rolefaceBmp = null;
    // 是否正在等待好友同意加为好友
    private boolean waitingForAddZhaiyouReply;
    private RequestPostLikeCallback requestPostLikeCallback;
    private RequestAddZhaiyouCallback requestAddZhaiyouCallback;
    private RequestUserInfoCallback requestUserInfoCallback;

    /**
     * Lock guarding the first-animation flag and the two bitmap halves, which image-loader
     * listeners touch.
     */
    private Object object = new Object();


    /**
     * Serves both network answers and cached data; only a network answer with code 1 replaces the
     * stored data and triggers loading of the figure images.
     */
    private YzRequestCallBack<OtherZoneEntity> requestZoneCallback = new YzRequestCallBack<OtherZoneEntity>() {
        @Override
        public void onSuccess(final OtherZoneEntity result) {
            // The answer comes on the network thread; the page is updated on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result.code == 1) {
                        otherZoneEntity = result;
                        // The qualified name is needed because the parameter named result hides
                        // the field.
                        OtherZoneActivity.this.result = result.getResult();
                        updateUi(false);
                    }
                    // The progress dialog is dismissed whatever the code was.
                    DialogUtils.dismiss();
                }
            });
        }

        @Override
        public void onResultCodeNotBeOne(OtherZoneEntity result, int code, String msg, Context context) {
            super.onResultCodeNotBeOne(result, code, msg, context);
            DialogUtils.dismiss();
        }

        @Override
        public void onCacheData(OtherZoneEntity bean) {
            otherZoneEntity = bean;
            result = bean.getResult();
            updateUi(true);
        }
    };


    /**
     * Static entry point; fid goes under "extra_fid" and sex under EXTRA_SEX, matching the keys
     * read in initData and initExtra.
     */
    public static void start(Context context, String fid, int sex) {
        Intent intent = new Intent(context, OtherZoneActivity.class);
        intent.putExtra("extra_fid", fid);
        intent.putExtra(EXTRA_SEX, sex);

        context.startActivity(intent);
    }


    @Override
    protected int getStatusBarColorResource() {
        return R.color.transparent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_zone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event bus registration comes before super.onCreate, so this activity is registered
        // before the base onCreate runs.
        registerEventBus();
        // The logged time covers only the base class onCreate, which does the layout and setup
        // work.
        long stime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        LogUtils.i("-------------他人空间的启动时间--------------=" + (System.currentTimeMillis() - stime));
    }


    // 请求添加好友的回复
    public void onEventMainThread(ViewControlEventBus eventBus) {
        if (eventBus.getEvenType() == 9) {
            Friend friend = (Friend) eventBus.getTag();
            if (friend != null && mFid != null && mFid.equals(friend.uid)) {
                result.setIsfriend(1);
                button.setBackgroundResource(R.drawable.selector_other_zone_chat);
                waitingForAddZhaiyouReply = false;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the zone on every resume, so changes made in other screens, such as a new
        // remark, show up on return; nothing is requested while mFid is empty.
        if (!TextUtils.isEmpty(mFid)) {
            requestZoneHomePage(true, true);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化View
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void initView() {
        // Each lookup below needs the layout set by the base class from getLayoutId.
        rootView = findViewById(R.id.root_view);
        yzTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);

        titleBarBackView = findViewById(R.id.title_back);
        pagedLayout = (PagedLayout) findViewById(R.id.paged_layout);
        rlContent1 = (RelativeLayout) findViewById(R.id.rl_content1);
        rlContent2 = (RelativeLayout) findViewById(R.id.rl_content2);

        roleView = (ImageView) findViewById(R.id.role_view);
        tvNickname = (RoundTextBackgroundTextView) findViewById(R.id.tv_nickname);

        // layout1
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvConstellation = (TextView) findViewById(R.id.tv_constellation);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSchool = (TextView) findViewById(R.id.tv_school);
        tvDeclaration = (TextView) findViewById(R.id.tv_declaration);

        btLike = (ImageTextView) findViewById(R.id.bt_like);
        button = (ImageTextView) findViewById(R.id.bt_send_msg);
        ibSlideUp = (ImageButton) findViewById(R.id.ib_slide_up);
        tvLikeIncrement = (TextView) findViewById(R.id.tv_like_increment);
        maskView = findViewById(R.id.mask_view);

        initDownView();

        yzTitleBar.setLineViewVisibility(View.GONE);


        // View.setAlpha exists only from Honeycomb on; the title bar background starts fully
        // transparent and is faded in by playTitleBarAnimator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            titleBarBackView.setAlpha(0f);
        }


        // The figure view is pushed in by 5% of the screen width, for example 1080 px gives a 54
        // px left margin.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) roleView.getLayoutParams();
        lp.leftMargin = ScreenUtils.getScreenWidth(context) * 5 / 100;

        // 设置沉浸后标题栏LayoutPadding
        setImmerseLayoutPadding(yzTitleBar);

        // 首次绘制前播放进入动画
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so the entry animation is started from the
                // first pre-draw only and never again on later redraws.
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                playFirstAnimation();
                return true;
            }
        });


    }

    // 播放第一个动画
    private void playFirstAnimation() {
        // firstRunAnimate is checked and then set inside the lock, so the entry animation is
        // started once per activity.
        if (!firstRunAnimate) {//只执行一次
            synchronized (object) {
                firstRunAnimate = true;
                LogUtils.debug("Animator start");
                // The mask stays visible from here until the animation of the second page ends 200
                // ms later plus its running time.
                maskView.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimat(rlContent2, new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                LogUtils.debug("Animator end");
                                maskView.setVisibility(View.GONE);
                            }
                        });
                    }
                }, 200);
            }

        }
    }

    // 加载下拉界面的View
    private void initDownView() {

        // Views that exist once in the layout are found from the activity root, while ids shared
        // by both pages are looked up inside rlContent2.
        tvIxnetorId = (TextView) findViewById(R.id.tv_ixnetor_id);
        ibQrCode = (ImageButton) findViewById(R.id.ib_qr_code);

        // These lookups are scoped to rlContent2 because ids such as tv_nickname and tv_school
        // also exist in the first page. tvSchoolDown refers to the view in rlContent2, while
        // tvSchool keeps the one set in initView.
        tvNicknameDown = (TextView) rlContent2.findViewById(R.id.tv_nickname);
        rlRemark = (RelativeLayout) rlContent2.findViewById(R.id.rl_remark);

        tvRemark = (TextView) rlContent2.findViewById(R.id.tv_remark);
        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvSchoolDown = (TextView) rlContent2.findViewById(R.id.tv_school);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvCommonFriends = (TextView) rlContent2.findViewById(R.id.tv_common_friends);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 初始化数据
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void initData() {
        // Runs after initView, because rootView must already be set for the background call below.
        if (getIntent() != null) {
            mFid = getIntent().getStringExtra("extra_fid");
        }
        // 加载别人空间的背景
        rootView.setBackgroundResource(getDefaultBg());
    }

    /**
     * 获取默认的背景
     */
    private int getDefaultBg() {
        int defaultBg = R.mipmap.bg_zone_boy;
        if (otherZoneEntity != null && otherZoneEntity.getResult() != null) {
            if (CommonConstants.Sex.fromInt(otherZoneEntity.getResult().getSex()) == CommonConstants.Sex.boy) {
                defaultBg = R.mipmap.bg_zone_boy;
            } else {
                defaultBg = R.mipmap.bg_zone_girl;
            }
        }
        return defaultBg;
    }

    /**
     * Both cache flags are passed straight to HttpUtils; onResume calls this with both set to
     * true.
     */
    private void requestZoneHomePage(boolean writeCache, boolean readCache) {
        HttpUtils.requestOtherZoneHomePage(this, mFid, writeCache, readCache, requestZoneCallback);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 绑定监听事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    protected void bindEvent() {
        btLike.setOnClickListener(this);
        button.setOnClickListener(this);
        ibSlideUp.setOnClickListener(this);
        rlRemark.setOnClickListener(this);
        ibQrCode.setOnClickListener(this);
        findViewById(R.id.rl_common_friends).setOnClickListener(this);
        pagedLayout.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {// 这里完成标题栏的显示和隐藏
                // The title bar background switches only when the scroll offset crosses half a
                // page, for example with a 1600 px page, moving from 790 to 810 fades it in and
                // moving back from 810 to 790 fades it out.
                int middle = pagedLayout.getPageHeight() / 2;
                if (oldt <= middle && t > middle) { // 往下拉
                    playTitleBarAnimator(true);
                } else if (oldt > middle && t <= middle) { // 往上拉
                    playTitleBarAnimator(false);
                }
            }
        });
    }

    /**
     * Fades the title bar background linearly over 300 ms, from transparent to opaque when show is
     * true and back otherwise.
     */
    private void playTitleBarAnimator(boolean show) { // 播放动画
        Animator animator;
        if (show) {
            animator = ObjectAnimator.ofFloat(titleBarBackView, "alpha", 0f, 1f);
        } else {
            animator = ObjectAnimator.ofFloat(titleBarBackView, "alpha", 1f, 0f);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 响应点击事件
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_like:
                postLike();
                break;
            case R.id.bt_send_msg:
                clickButton();
                break;
            case R.id.ib_qr_code:
                // The user-info callback is created on first use and reused; its answer opens the
                // QR code dialog.
                if (requestUserInfoCallback == null) {
                    requestUserInfoCallback = new RequestUserInfoCallback();
                }
                HttpUtils.requestSyncUserInfo(this, mFid, requestUserInfoCallback);
                break;
            case R.id.rl_remark:
                jumpToChangeRemark();
                break;
            case R.id.rl_common_friends:
                jumpToCommonZhaiyou();
                break;
            case R.id.ib_slide_up:
                // Scrolling by one page height moves to the second, detail page.
                pagedLayout.scrollTo(0, pagedLayout.getPageHeight());
                break;
            default:
                break;
        }
    }


    // 修改备注
    private void jumpToChangeRemark() {
        // result comes from otherZoneEntity, so nothing can be done until the zone data has
        // arrived.
        if (otherZoneEntity == null) {
            return;
        }
        ChangeRemarkActivity.startForResult(this, mFid, result.getMarkname());
    }

    @Override
    protected void initExtra(Intent intent) {
        if (intent != null) {
            // A missing extra gives 0, which is passed to Sex.fromInt like any other value.
            int numberSex = intent.getIntExtra(EXTRA_SEX, 0);
            sex = CommonConstants.Sex.fromInt(numberSex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled, and the new remark is read from
        // "extra_result" and shown at once, before the next reload.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String remark = data.getStringExtra("extra_result");
            tvRemark.setText(remark);
        }
    }

    @Override
    public void titleBarClick(int index) {
        // The right title button is only made visible for friends in updateUi, and taps before
        // data arrives are ignored.
        if (otherZoneEntity == null) {
            return;
        }
        switch (index) {
            case YZTitleBar.CLICK_ID_RIGHT:
                jumpToMoreOperation();
                break;
        }
    }

    // 回收Bitmap
    private void recycleBitmap() {
        if (rolefaceBmp != null) {
            LogUtils.debug("recycle rolefaceBmp");
            rolefaceBmp.recycle();
            rolefaceBmp = null;
        }
        if (bodyBmp != null) {
            LogUtils.debug("recycle bodyBmp");
            bodyBmp.recycle();
            bodyBmp = null;
        }
    }

    // 尝试生成预览图
    private void tryToCombinePreview() {
        Bitmap out;
        synchronized (object) {
            if (rolefaceBmp == null || rolefaceBmp.isRecycled()) {
                return;
            }
            if (bodyBmp == null || bodyBmp.isRecycled()) {
                return;
            }
            int screenWidth = ScreenUtils.getScreenWidth(OtherZoneActivity.this);
            // The combined figure is scaled to at most 60% of the screen width, for example 648 px
            // on a 1080 px screen.
            int roleMaxWidth = (int) (screenWidth * 0.6f);
            // The x and y from the zone result are passed along with both halves to place them in
            // the combined picture.
            out = ImageUtil.combinePortaitPreview(bodyBmp, rolefaceBmp, result.getX(), result.getY());
            roleView.setImageBitmap(ImageUtil.convertBitmap(out, roleMaxWidth));
            // Both source bitmaps are released right after the scaled copy is shown, so they are
            // combined only once.
            recycleBitmap();
        }
    }

    // 加载形象，合成预览图
    private void setRoleView() {
        // 加载头像
        ImageLoaderHelper.loadOriginalImage(otherZoneEntity.getDownurl() + result.getRoleface(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        LogUtils.debug("获取形象：头部获取成功");
                        rolefaceBmp = loadedImage;
                        tryToCombinePreview();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed face load releases whatever halves are held, under the same
                        // lock the combine uses.
                        synchronized (object) {
                            recycleBitmap();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        synchronized (object) {
                            recycleBitmap();
                        }
                    }
                }

        );

        // 加载身体
        ImageLoaderHelper.loadOriginalImage(otherZoneEntity.getDownurl() + result.getBodyimg(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        LogUtils.debug("获取形象：身体获取成功");
                        bodyBmp = loadedImage;
                        tryToCombinePreview();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Same release on a failed body load, so a half-loaded pair is not kept
                        // around.
                        synchronized (object) {
                            recycleBitmap();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        synchronized (object) {
                            recycleBitmap();
                        }
                    }

                }
        );
    }

    ///////////////////////////////////////////////////////////////////////////
    // UI
    ///////////////////////////////////////////////////////////////////////////
    private void updateUi(boolean cache) {
        if (result == null) {
            return;
        }

        // The right title button and the remark row appear only for friends, because both act on
        // an existing friendship.
        if (result.getIsfriend() == 1) {
            yzTitleBar.getRightView().setVisibility(View.VISIBLE);
            rlRemark.setVisibility(View.VISIBLE);
        } else {
            yzTitleBar.getRightView().setVisibility(View.GONE);
            rlRemark.setVisibility(View.GONE);
        }

        if (!cache) {
            setRoleView();
        }


        int defaultBg = getDefaultBg();
        // The zone background loads from the server path, with the sex-based default shown while
        // loading and on failure.
        ImageLoaderHelper.loadOriginalImage(rootView, otherZoneEntity.getDownurl() + result.getBackground(), defaultBg, defaultBg);
        Friend friend = FriendDataManager.getInstance().getFriendsByUid(mFid);
        String displayName;
        // A remark stored in the local friend list takes precedence over the server nickname for
        // the first-page name.
        if (friend != null && StringUtils.isNotEmpty(friend.remarkName)) {
            displayName = friend.remarkName;
        } else {
            displayName = result.getNickname();
        }
        tvNickname.setText(displayName);
        tvAge.setText(result.getAge() + "岁");
        tvSex.setText(CommonConstants.Sex.toResourceString(CommonConstants.Sex.fromInt(result.getSex())));
        tvConstellation.setText(result.getCons());
        tvAddress.setText(result.getAddr());
        tvSchool.setText(result.getSchool());
        tvDeclaration.setText(getDeclaration());
        setLikeText(result.getPraise());
        setLikeButton();
        updateButton();
        updateDownView();
    }

    // 更新按钮
    private void updateButton() {
        // Values of isfriend other than 1 or 0 leave the button background unchanged.
        if (result.getIsfriend() == 1) {// 设置进入聊天
            button.setBackgroundResource(R.drawable.selector_other_zone_chat);
        } else if (result.getIsfriend() == 0) {
            button.setBackgroundResource(R.drawable.selector_other_zone_add_zhaiyou);
        }
    }

    /**
     * The same button opens chat for a friend or sends an add-friend request otherwise, and does
     * nothing while a request awaits a reply.
     */
    private void clickButton() {
        if (otherZoneEntity == null) {
            return;
        }
        if (waitingForAddZhaiyouReply) {// 正在等待好友同意加你为好友
            return;
        }
        if (result.getIsfriend() == 1) {// 进入到聊天界面
            // Chat opens and this zone closes, so going back from chat skips this screen.
            SingleChatActivity_.intent(this).uid(mFid).start();
            finish();
        } else if (result.getIsfriend() == 0) {// 添加好友
            if (requestAddZhaiyouCallback == null) {
                requestAddZhaiyouCallback = new RequestAddZhaiyouCallback();
            }
            // The request is sent with an empty message and the literal "3".
            HttpUtils.sendRequestOfAddFriend(this, mFid, "", "3", requestAddZhaiyouCallback);
        }
    }

    // 更新下拉界面View
    private void updateDownView() {
        tvIxnetorId.setText(result.getUid());
        tvNicknameDown.setText(result.getNickname());
        Friend friend = FriendDataManager.getInstance().getFriendsByUid(mFid);
        // The server remark wins; only when it is empty and the user is in the local friend list
        // is the local remark shown, with null turned into a non-null string.
        if (TextUtils.isEmpty(result.getMarkname()) && friend != null) {
            tvRemark.setText(StringUtils.getNotNullString(friend.remarkName));
        } else {
            tvRemark.setText(result.getMarkname());
        }
        tvRegion.setText(result.getAddr());
        tvSchoolDown.setText(result.getSchool());
        tvBirthday.setText(result.getBirth());
        // Sets the same declaration view that updateUi already set.
        tvDeclaration.setText(getDeclaration());
        // The common friend count is shown with the "人" suffix, for example 3 becomes "3人".
        tvCommonFriends.setText(result.getCommnum() + "人");
    }

    // 设置点赞数量
    private void setLikeText(int praise) {
        btLike.setText(String.valueOf(praise));
    }

    // 跳到更多操作的界面
    private void jumpToMoreOperation() {
        Intent intent = new Intent(this, OtherZoneMoreOperationActivity.class);
        intent.putExtra("extra_uid", mFid);
        startActivity(intent);
    }

    // 跳到点赞列表
    private void jumpToLikeList() {
        Intent intent = new Intent(this, LikeListActivity.class);
        intent.putExtra("extra_uid", mFid);
        intent.putExtra("extra_nickname", result.getNickname());
        startActivity(intent);
    }

    // 跳到共同的翟友列表
    private void jumpToCommonZhaiyou() {
        // Nothing opens when the data is missing or the common friend count is zero or below.
        if (otherZoneEntity == null || result.getCommnum() <= 0) {
            return;
        }
        Intent intent = new Intent(this, CommonZhaiyouActivity.class);
        // The common friend list is copied into a String array and passed under "extra_uid".
        String[] mlist = new String[result.getCommfriend().size()];
        result.getCommfriend().toArray(mlist);
        intent.putExtra("extra_uid", mlist);
        startActivity(intent);
    }

    // 点赞
    private void postLike() {
        if (otherZoneEntity == null) {
            return;
        }
        if (result.getIspraise() == 1) {
            jumpToLikeList();
        } else {
            // The like button stays disabled until the like animation ends or the like is
            // rejected or fails, which blocks repeated posts while one is in flight.
            btLike.setEnabled(false);
            if (requestPostLikeCallback == null) {
                requestPostLikeCallback = new RequestPostLikeCallback();
            }
            HttpUtils.requestPostLike(this, mFid, requestPostLikeCallback);
        }
    }

    // 设置点赞按钮
    private void setLikeButton() {
        if (result.getIspraise() == 1) { // 点赞
            btLike.setImageResource(R.drawable.icon_like_checked);
        } else { // 未点赞
            btLike.setImageResource(R.drawable.icon_give_praise);
        }
    }


    private String getDeclaration() {
        // An empty comment is replaced by the default declaration string.
        return result.getComment().equals("") ? getString(R.string.friend_default_comment) : result.getComment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection after the base teardown, alongside the bitmap
        // releases above.
        System.gc();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 网络请求回调
    ///////////////////////////////////////////////////////////////////////////

    private class RequestAddZhaiyouCallback extends YzRequestCallBack<CommonBean> {
        @Override
        public void onSuccess(CommonBean result) {
            // Success only means the request was sent, so the button shows the waiting state until
            // the acceptance event arrives.
            waitingForAddZhaiyouReply = true;
            button.setBackgroundResource(R.drawable.btn_waiting_for_verify);
        }
    }

    private class RequestPostLikeCallback extends YzRequestCallBack<BaseBean> {
        @Override
        public void onSuccess(final BaseBean result) {
            // The answer comes on the network thread; the like is shown on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A non-1 code goes through the same handler as a rejected like, which
                    // re-enables the button and opens the like list.
                    if (result.code != 1) {
                        onResultCodeNotBeOne(result, result.code, result.msg, OtherZoneActivity.this);
                        return;
                    }
                    // The flag is set at once so that a later tap opens the like list instead of
                    // posting again.
                    OtherZoneActivity.this.result.setIspraise(1);
                    tvLikeIncrement.setVisibility(View.VISIBLE);
                    // The "+1" label slides for 1000 ms; only when it ends are the icon and the
                    // count refreshed and the button enabled again.
                    TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(OtherZoneActivity.this, R.anim.out_from_top);
                    animation.setDuration(1000);
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tvLikeIncrement.setVisibility(View.GONE);
                            btLike.setEnabled(true);
                            setLikeButton();
                            // The displayed count is the stored praise plus one, for example 5
                            // shows as 6, while the stored praise value itself stays unchanged.
                            setLikeText(OtherZoneActivity.this.result.getPraise() + 1);
                        }
                    });
                    tvLikeIncrement.startAnimation(animation);
                }
            });
        }

        @Override
        public void onResultCodeNotBeOne(BaseBean result, int errorCode, String codeDesc, Context context) {
            super.onResultCodeNotBeOne(result, errorCode, codeDesc, context);
            // When the like is rejected, the button is enabled again and the list of likes opens
            // instead.
            btLike.setEnabled(true);
            jumpToLikeList();
        }

        @Override
        public void onFailure(Exception e) {
            // A network failure only re-enables the like button, leaving the like state as it was.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    btLike.setEnabled(true);
                }
            });
        }
    }

    // 请求个人资料
    private class RequestUserInfoCallback extends YzRequestCallBack<UserInfo> {
        @Override
        public void onSuccess(UserInfo result) {
            CustomDialogUtils.showQrCodeDialog(OtherZoneActivity.this, mFid, result.user);
        }
    }

}
