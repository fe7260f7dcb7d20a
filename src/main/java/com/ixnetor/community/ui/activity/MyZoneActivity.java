/*
 * Shows and edits the signed-in user's own zone as a two-page scrolling layout. The upper page
 * holds the figure, nickname, profile facts and like count; the lower page holds the id,
 * experience bar, region, birthday, school, declaration and a horizontal role list. Each onResume
 * asks HttpUtils for the zone home page, and requestZoneCallback stores the ZoneEntity and its
 * Result, syncs them into the account and the local user record, then redraws both pages. Most
 * actions wait until zoneEntity is set. Edits end either by re-requesting the page with cache
 * reading off or by patching result and the views directly. The figure is built from two
 * separately loaded bitmaps that are combined under a shared lock once both have arrived.
 */
package com.ixnetor.community.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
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
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseBean;
import com.ixnetor.community.constants.CommonConstants;
import com.ixnetor.community.constants.ViewControlEventBus;
import com.ixnetor.community.db.AnimationRoleInfoDaoHepler;
import com.ixnetor.community.db.UserInfoDaoHelper;
import com.ixnetor.community.entity.AnimationRoleInfo;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.UserRole;
import com.ixnetor.community.entity.netbean.SignBean;
import com.ixnetor.community.entity.netbean.ZoneEntity;
import com.ixnetor.community.entity.yzbean.TempGlobal;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzRequestCallBack;
import com.ixnetor.community.ui.adapter.UserRoleListAdapter;
import com.ixnetor.community.ui.dialog.DateChooserDialog;
import com.ixnetor.community.ui.dialog.OnChangedListener;
import com.ixnetor.community.ui.dialog.RegionChooserDialog;
import com.ixnetor.community.ui.view.Experiencebar;
import com.ixnetor.community.ui.view.ImageTextView;
import com.ixnetor.community.ui.view.MyScrollView;
import com.ixnetor.community.ui.view.PagedLayout;
import com.ixnetor.community.ui.view.RoundTextBackgroundTextView;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.custompopupwindow.BasePopupWindow;
import com.ixnetor.community.ui.view.custompopupwindow.ChangeZoneBgPopupWindowHelper;
import com.ixnetor.community.ui.view.custompopupwindow.ListPopupWindow;
import com.ixnetor.community.user.AccountInfo;
import com.ixnetor.community.utils.AnimationOperateUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.ResourceUtils;
import com.ixnetor.community.utils.ScreenUtils;
import com.ixnetor.community.utils.SharedPrefUtils;
import com.ixnetor.community.utils.SystemTool;
import com.ixnetor.community.utils.UiTool;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//我的空间界面
public class MyZoneActivity extends BaseZoneActivity implements View.OnClickListener {

    //title
    private View rootView, titleBarBackView;//工具条
    /**
     * Its right view doubles as the menu icon and as the anchor for both popup windows.
     */
    private YZTitleBar yzTitleBar;//工具条
    /**
     * Set to a horizontal LinearLayoutManager in initData and filled from result's role list in
     * updateDownView.
     */
    private RecyclerView rvRole;//角色头像列表
    //body
    private PagedLayout pagedLayout;
    /**
     * rlContent2 is the view animated on first draw, and the lower-page views whose ids repeat on
     * the upper page are looked up inside it.
     */
    private RelativeLayout rlContent1, rlContent2;// 滑动页面的上半页，下半页
    /**
     * Shows the combined body-and-face bitmap; it is hidden while a role change is in flight and
     * shown again once a new pair combines.
     */
    private ImageView roleView;// 形象
    private RoundTextBackgroundTextView tvNickname;// 昵称（带底色）
    private TextView tvAge;// 年龄
    private TextView tvSex;// 性别
    private TextView tvConstellation;// 星座
    private TextView tvAddress;// 地址
    private TextView tvSchool;//学校
    private TextView tvDeclaration;// 宣言
    private ImageTextView btLike;// 点赞
    private ImageTextView btSettings;// 设置
    private ImageButton ibSlideUp;// 下滑按钮
    private TextView tvIxnetorId;// 丫仔ID
    private ImageButton ibQrCode;// 二维码
    private Button btSign;// 签到
    private TextView tvNicknameDown;// 下半页昵称
    private Experiencebar experiencebar;// 经验条
    /**
     * A fresh dialog is created on every region tap, so this field only keeps the latest one.
     */
    private RegionChooserDialog regionChooserDialog;
    private TextView tvRegion;// 地区
    private DateChooserDialog dateChooserDialog;
    private TextView tvSchoolDown;
    private TextView tvBirthday;// 生日
    private TextView tvDeclarationDown;// 下半页宣言
    //image button right menu
    private View maskView;//遮罩
    /**
     * Switched to the pressed icon while the menu is open and back to the normal icon when it is
     * dismissed.
     */
    private ImageView rightMenuIconView;//右上角菜单图标
    /**
     * Rebuilt as a new ListPopupWindow each time the menu opens.
     */
    private BasePopupWindow popupWindow;
    /**
     * These three callbacks are created on first use and reused for later requests of the same
     * kind.
     */
    private ChangeUserRoleCallback changeUserRoleCallback;//更换角色
    private SignZoneCallback signZoneCallback;
    private RequestUserInfoCallback requestUserInfoCallback;//请求用户信息
    //私有
    private ZoneEntity zoneEntity;// 空间的实体类
    /**
     * The Result inside zoneEntity; sign-in and the child editors patch it in place so the screen
     * can change without a reload.
     */
    private ZoneEntity.Result result;
    private UserRoleListAdapter userRoleListAdapter;//角色头像列表adapter
    private ChangeZoneBgPopupWindowHelper changeZoneBgPopupWindowHelper;
    private OnZoneBackgroundSetted onZoneBackgroundSetted;
    /**
     * The face and body bitmaps are filled by the image loader callbacks and recycled and nulled
     * after combining or when either load fails.
     */
    private Bitmap rolefaceBmp;// 下载下来的脸
    private Bitmap bodyBmp;// 下载下来的身体
    /**
     * Lock held around the first-animation flag and every read or write of the two bitmaps.
     */
    private Object object = new Object();
    /**
     * Read once in initData and sent with the QR-code user info request.
     */
    private String mUid;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int REQUEST_CHANGE_NICKNAME = 1;
    public static final int REQUEST_CHANGE_DECLARATION = 2;
    public static final int REQUEST_CHANGE_SCHOOL = 3;

    //空间主页数据回调
    private YzRequestCallBack<ZoneEntity> requestZoneCallback = new YzRequestCallBack<ZoneEntity>() {
        @Override
        public void onSuccess(ZoneEntity result) {
            // Only code 1 counts as success here, and only this path refreshes role resources and
            // reloads the figure images.
            if (result.code == 1) {
                zoneEntity = result;
                MyZoneActivity.this.result = result.getResult();
                updateUserInfo();
                // The role id is turned into a String by concatenating it with an empty string
                // before the role resource lookup.
                changeUserRoleInfo("" + zoneEntity.getResult().getRid(), zoneEntity.getResult().getUid(), zoneEntity.getResult().getRoleface());
                // Passing false makes updateUi start loading the figure images.
                updateUi(false);
            }
        }

        @Override
        public void onResultCodeNotBeOne(ZoneEntity result, int code, String msg, Context context) {
            super.onResultCodeNotBeOne(result, code, msg, context);
            // After the base handling, dismisses whatever DialogUtils is showing.
            DialogUtils.dismiss();
        }

        @Override
        public void onCacheData(ZoneEntity result) {
            // Cached data fills the same fields and profile, but updateUi(true) skips the figure
            // download and role resources are left alone; a later network success overwrites these
            // fields.
            zoneEntity = result;
            MyZoneActivity.this.result = result.getResult();
            updateUserInfo();
            updateUi(true);
        }
    };

    @Override
    protected int getStatusBarColorResource() {
        // Gives the status bar a transparent color resource.
        return R.color.transparent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_zone;
    }

    @Override
    protected void initView() {
        //title bar
        rootView = findViewById(R.id.root_view);
        yzTitleBar = (YZTitleBar) findViewById(R.id.yzTitleBar);
        titleBarBackView = findViewById(R.id.title_back);
        rvRole = (RecyclerView) findViewById(R.id.rv_role);
        //body
        pagedLayout = (PagedLayout) findViewById(R.id.paged_layout);
        rlContent1 = (RelativeLayout) findViewById(R.id.rl_content1);
        rlContent2 = (RelativeLayout) findViewById(R.id.rl_content2);
        roleView = (ImageView) findViewById(R.id.role_view);
        tvNickname = (RoundTextBackgroundTextView) findViewById(R.id.tv_nickname);
        tvAge = (TextView) findViewById(R.id.tv_age);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvConstellation = (TextView) findViewById(R.id.tv_constellation);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSchool = (TextView) findViewById(R.id.tv_school);
        tvDeclaration = (TextView) findViewById(R.id.tv_declaration);
        btLike = (ImageTextView) findViewById(R.id.bt_like);
        btSettings = (ImageTextView) findViewById(R.id.bt_settings);
        ibSlideUp = (ImageButton) findViewById(R.id.ib_slide_up);
        maskView = findViewById(R.id.mask_view);
        // The title bar's right view is cast to ImageView so its drawable can be swapped by
        // showMenuPopupWindow.
        rightMenuIconView = (ImageView) yzTitleBar.getRightView();
        //下半页
        initDownView();
        yzTitleBar.setLineViewVisibility(View.GONE);

        // View.setAlpha exists only from API 11; the back area starts invisible and is faded in by
        // playTitleBarAnimator once the user scrolls past half a page.
        if (Build.VERSION.SDK_INT >= 11) {
            titleBarBackView.setAlpha(0f);
        }

        //形象左边距为屏幕宽度的5%
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) roleView.getLayoutParams();
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 5 / 100 = 54 px.
        lp.leftMargin = ScreenUtils.getScreenWidth(context) * 5 / 100;

        //沉浸式布局
        setImmerseLayoutPadding(yzTitleBar);

        //初始化第一页动画
        roleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // Runs once, before the first draw after layout: the listener removes itself first so
            // the animation can't start again, and returning true lets that draw go ahead.
            @Override
            public boolean onPreDraw() {
                roleView.getViewTreeObserver().removeOnPreDrawListener(this);
                playFirstAnimation();
                return true;
            }
        });
    }

    private void playFirstAnimation() {
        // firstRunAnimate is set inside the lock, so only the first call gets past this check.
        if (!firstRunAnimate) {
            synchronized (object) {
                firstRunAnimate = true;
                LogUtils.debug("Animator start");
                // The mask covers the screen from now until the rlContent2 animation ends,
                // blocking touches in between.
                maskView.setVisibility(View.VISIBLE);
                // startAnimat runs 200 ms after the first pre-draw.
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

    private void initDownView() {
        // Views with ids unique to the lower page are found from the activity root.
        tvIxnetorId = (TextView) findViewById(R.id.tv_ixnetor_id);
        ibQrCode = (ImageButton) findViewById(R.id.ib_qr_code);
        btSign = (Button) findViewById(R.id.bt_sign);
        // tv_nickname, tv_school and tv_declaration also exist on the upper page, so they are
        // searched inside rlContent2 to get the lower-page copies.
        tvNicknameDown = (TextView) rlContent2.findViewById(R.id.tv_nickname);
        //info
        tvRegion = (TextView) findViewById(R.id.tv_region);
        tvSchoolDown = (TextView) rlContent2.findViewById(R.id.tv_school);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvDeclarationDown = (TextView) rlContent2.findViewById(R.id.tv_declaration);
        experiencebar = (Experiencebar) rlContent2.findViewById(R.id.experiencebar);
        // Hands the bar the sixteen drawables built by initExperienceRes.
        experiencebar.setResList(initExperienceRes());
    }

    @Override
    protected void initData() {
        // Cached here because the QR-code request reads it later.
        mUid = AccountInfo.getInstance().getUid();

        //角色头像列表
        userRoleListAdapter = new UserRoleListAdapter(this);
        rvRole.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));//初始化为横向列表
        rvRole.setAdapter(userRoleListAdapter);
        // Tapping a role asks the server to switch the main role.
        userRoleListAdapter.setOnItemClickListener(new OnUserRoleItemClickListener());
        //设置默认背景，单例访问，不用传参
        rootView.setBackgroundResource(getDefaultBg());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume with cache writing and cache reading both on, so returning from
        // the settings or like-list screens refreshes the page.
        requestZoneHomePage(true, true);
    }

    /**
     * 请求服务器接口获取数据
     */
    private void requestZoneHomePage(boolean writeCache, boolean readCache) {
        LogUtils.debug("requestZoneHomePage");
        // Times only the call into HttpUtils and logs it in seconds, e.g. 250 ms is logged as
        // 0.25.
        long start = System.currentTimeMillis();
        HttpUtils.requestMyZoneHomePage(this, writeCache, readCache, requestZoneCallback);
        long end = System.currentTimeMillis();
        LogUtils.debug("requestZoneHomePage 花费" + (end - start) / 1000f);
    }

    @Override
    protected void bindEvent() {
        //top page
        btLike.setOnClickListener(this);
        btSettings.setOnClickListener(this);
        ibSlideUp.setOnClickListener(this);
        //滚动监听器
        pagedLayout.setOnScrollChangedListener(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
                // Half a page height is the switch point: with a 1600 px page the threshold is
                // 800, so scrolling from 800 to 801 fades the back area in, and scrolling back to
                // 800 or less fades it out.
                int threshold = pagedLayout.getPageHeight() / 2;
                // Reacts only when the threshold is crossed, so small scrolls within either half
                // start no animation.
                if (oldt <= threshold && t > threshold) {
                    playTitleBarAnimator(true);
                } else if (oldt > threshold && t <= threshold) {
                    playTitleBarAnimator(false);
                }

            }
        });
    }

    private void playTitleBarAnimator(boolean show) {
        Animator animator;
        if (show) {
            // A nineoldandroids ObjectAnimator on the "alpha" property, running 300 ms linearly in
            // either direction.
            animator = ObjectAnimator.ofFloat(titleBarBackView, "alpha", 0, 1);
        } else {
            animator = ObjectAnimator.ofFloat(titleBarBackView, "alpha", 1, 0);
        }
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点赞
            case R.id.bt_like:
                jumpToLikeList();
                break;
            //设置
            case R.id.bt_settings:
                startActivity(SettingsActivity.class);
                break;
            //下滑
            case R.id.ib_slide_up:
                // Jumps straight to the lower page by scrolling one page height.
                pagedLayout.scrollTo(0, pagedLayout.getPageHeight());
                break;
            //昵称
            case R.id.rl_nickname:
                jumpToChangeNickname();
                break;
            //摄像头
            case R.id.iv_camera:
                // Fills TempGlobal with the current uid, sex and a portrait source value before
                // ChoosePortraitActivity opens.
                if (zoneEntity != null) {
                    TempGlobal.uid = AccountInfo.getInstance().getUid();
                    TempGlobal.sex = AccountInfo.getInstance().getUser().sex;
                    TempGlobal.portraitFrom = 1;
                    startActivity(ChoosePortraitActivity.class);
                }
                break;
            case R.id.ib_qr_code:
                if (requestUserInfoCallback == null)
                    requestUserInfoCallback = new RequestUserInfoCallback();
                // Fetches fresh user info first; the QR dialog opens in RequestUserInfoCallback
                // when it arrives.
                HttpUtils.requestSyncUserInfo(this, mUid, requestUserInfoCallback);
                break;
            // 等级
            case R.id.rl_level:
                if (zoneEntity != null) {
                    // Shows experience count, "Lv."-formatted level, rank and the way to gain it,
                    // all from result.
                    CustomDialogUtils.showExperienceDialog(this, result.getExp().getNum(), getLevelString(result.getLevel()), result.getExp().getRank(), result.getExp().getGetway());
                }
                break;
            // 签到
            case R.id.bt_sign:
                if (zoneEntity != null) {
                    if (signZoneCallback == null)
                        signZoneCallback = new SignZoneCallback();
                    // On success SignZoneCallback patches the experience fields and redraws the
                    // bar without a reload.
                    HttpUtils.signZone(this, signZoneCallback);
                }
                break;
            case R.id.rl_region:
                if (zoneEntity != null) {
                    // A new dialog each tap; a change reloads with cache reading off so the stored
                    // copy isn't shown instead of the new region.
                    regionChooserDialog = RegionChooserDialog.create(this);
                    regionChooserDialog.setListener(new OnChangedListener() {
                        @Override
                        public void onChanged() {
                            requestZoneHomePage(true, false);
                        }
                    });
                    regionChooserDialog.show();
                }
                break;
            case R.id.rl_school:
                jumpToChangeSchools();
                break;
            case R.id.rl_birthday:
                if (zoneEntity != null) {

                    // Expects the birthday text as three dash-separated numbers in year, month,
                    // day order; only a three-part split presets the dialog, otherwise it keeps
                    // its own starting date.
                    String[] time = tvBirthday.getText().toString().split("-");
                    dateChooserDialog = DateChooserDialog.create(this);
                    if (time.length == 3) {
                        dateChooserDialog.setDate(Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]));
                    }
                    dateChooserDialog.setListener(new OnChangedListener() {
                        @Override
                        public void onChanged() {
                            // Reloads without reading the cache so the new birthday is shown.
                            requestZoneHomePage(true, false);
                        }
                    });
                    dateChooserDialog.show();
                }
                break;
            case R.id.rl_declaration:
                jumpToChangeDeclaration();
                break;
        }
    }

    private void jumpToChangeNickname() {
        // Passes the current nickname as "extra_nickname"; the edited value comes back as
        // "extra_result".
        if (zoneEntity != null) {
            Intent intent = new Intent(this, ChangeNicknameActivity.class);
            intent.putExtra("extra_nickname", result.getNickname());
            startActivityForResult(intent, REQUEST_CHANGE_NICKNAME);
        }
    }

    private void jumpToChangeSchools() {
        if (zoneEntity != null) {
            // No current value is passed; the chosen school returns as "extra_result".
            Intent intent = new Intent(this, ChangeSchoolsActivity.class);
            startActivityForResult(intent, REQUEST_CHANGE_SCHOOL);
        }
    }

    /**
     * Guards on result rather than zoneEntity; both are set together by requestZoneCallback.
     */
    private void jumpToLikeList() {
        if (result == null) {
            return;
        }
        // Stores the like count the user has now seen; updateUi shows the plain icon while the
        // server count still equals it, e.g. stored 12 and server 15 shows the checked icon.
        SharedPrefUtils.write("zone_like_num", result.getPraise());
        btLike.setImageResource(R.drawable.icon_like);
        Intent intent = new Intent(this, LikeListActivity.class);
        startActivity(intent);
    }

    private void jumpToChangeDeclaration() {
        if (zoneEntity != null) {
            Intent intent = new Intent(this, ChangeDeclarationActivity.class);
            // Passes the current declaration as "extra_declaration".
            intent.putExtra("extra_declaration", result.getComment());
            startActivityForResult(intent, REQUEST_CHANGE_DECLARATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing changes on cancel or any other result code.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CHANGE_NICKNAME) {
                String nickname = data.getStringExtra("extra_result");
                // The edited value goes into result and into both page copies of the text, so no
                // reload is needed.
                result.setNickname(nickname);
                tvNickname.setText(nickname);
                tvNicknameDown.setText(nickname);
                // Nickname and declaration edits also push zoneEntity into AccountInfo; a school
                // edit does not.
                onAccountChanged();
            } else if (requestCode == REQUEST_CHANGE_DECLARATION) {
                String declaration = data.getStringExtra("extra_result");
                result.setComment(declaration);
                tvDeclaration.setText(declaration);
                tvDeclarationDown.setText(declaration);
                onAccountChanged();
            } else if (requestCode == REQUEST_CHANGE_SCHOOL) {
                String school = data.getStringExtra("extra_result");
                result.setSchool(school);
                tvSchool.setText(school);
                tvSchoolDown.setText(school);
            }
        }
    }

    @Override
    public void titleBarClick(int index) {
        // The menu is offered only after the zone data has loaded.
        if (zoneEntity != null) {
            switch (index) {
                case YZTitleBar.CLICK_ID_RIGHT:
                    showMenuPopupWindow();
                    break;

            }
        }
    }

    private void tryToCombinePreview() {
        // Called after each of the two image loads; only the call that finds both bitmaps alive
        // does the work, and recycling them afterwards stops a later call from combining again.
        synchronized (object) {
            if (rolefaceBmp != null && !rolefaceBmp.isRecycled() && bodyBmp != null && !bodyBmp.isRecycled()) {
                LogUtils.debug("tryToCombinePreview");
                long start = System.currentTimeMillis();
                int screenWidth = ScreenUtils.getScreenWidth(this);
                // The figure is scaled to 60% of screen width, e.g. 1080 px gives a 648 px
                // maximum.
                int roleMaxWidth = (int) (screenWidth * 0.6f);
                // Places the face onto the body at result's x and y before scaling.
                Bitmap out = ImageUtil.convertBitmap(ImageUtil.combinePortaitPreview(bodyBmp, rolefaceBmp, result.getX(), result.getY()), roleMaxWidth);
                roleView.setImageBitmap(out);
                roleView.setVisibility(View.VISIBLE);
                recycleBitmap();
                long end = System.currentTimeMillis();
                LogUtils.debug("tryToCombinePreview cost -->>" + (end - start) / 1000f + "s");
            }
        }
    }

    /**
     * 设置动画形象
     */
    private void setRoleView() {
        // Face and body load separately from downurl plus each relative path; either may finish
        // first, so both success handlers try to combine.
        ImageLoaderHelper.loadOriginalImage(zoneEntity.getDownurl() + result.getRoleface(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                LogUtils.debug("获取形象：头部获取成功");
                rolefaceBmp = loadedImage;
                tryToCombinePreview();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // A failed face load recycles whatever has already arrived, so this pair can't
                // combine until the next reload.
                LogUtils.debug("获取形象：头部获取失败");
                synchronized (object) {
                    recycleBitmap();
                }
            }
        });
        ImageLoaderHelper.loadOriginalImage(zoneEntity.getDownurl() + result.getBodyimg(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                LogUtils.debug("获取形象：身体获取成功");
                bodyBmp = loadedImage;
                tryToCombinePreview();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The same clean-up runs when the body image fails.
                LogUtils.debug("获取形象：身体获取失败");
                synchronized (object) {
                    recycleBitmap();
                }
            }
        });
    }

    /**
     * Callers hold the object lock; each bitmap is nulled after recycling so the alive checks in
     * tryToCombinePreview fail afterwards.
     */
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

    /**
     * 按性别获取默认背景
     */
    private int getDefaultBg() {
        int defaultBg;
        // Any sex that doesn't map to boy, including unknown values, gets the girl background.
        if (CommonConstants.Sex.fromInt(AccountInfo.getInstance().getUser().sex) == CommonConstants.Sex.boy) {
            defaultBg = R.mipmap.bg_zone_boy;
        } else {
            defaultBg = R.mipmap.bg_zone_girl;
        }
        return defaultBg;
    }

    /**
     * 设置背景和动画形象
     */
    private void updateUi(boolean cache) {
        // With cache true the figure is not reloaded, so cached pages keep whatever figure is
        // already shown.
        if (result != null) {
            if (!cache)
                setRoleView();
            //用户资料
            int defaultBg = getDefaultBg();
            // The server background is loaded into the root view, with the sex-based default as
            // both placeholder and failure image.
            ImageLoaderHelper.loadOriginalImage(rootView, zoneEntity.getDownurl() + result.getBackground(), defaultBg, defaultBg);
            tvNickname.setText(result.getNickname());
            tvAge.setText(result.getAge() + "岁");
            // The server sends sex as a string; it is parsed to an int and mapped to a display
            // string.
            tvSex.setText(CommonConstants.Sex.toResourceString(CommonConstants.Sex.fromInt(Integer.parseInt(result.getSex()))));
            tvConstellation.setText(result.getCons());
            tvAddress.setText(result.getAddr());
            tvSchool.setText(result.getSchool());
            tvDeclaration.setText(getDeclaration());
            setLikeText(result.getPraise());
            //read like num
            int likeNum = SharedPrefUtils.readInt("zone_like_num");
            if (likeNum == result.getPraise()) {
                btLike.setImageResource(R.drawable.icon_like);
            } else {
                btLike.setImageResource(R.drawable.icon_like_checked);
            }
            //更新下半页界面数据
            updateDownView();
        }
    }

    /**
     * 显示菜单PopupWindow
     */
    private void showMenuPopupWindow() {
        //icon
        rightMenuIconView.setImageResource(R.mipmap.icon_drop_down_black_pressed);
        //PopupWindow
        popupWindow = new ListPopupWindow(this);
        // The two items are matched by index in the click listener below: 0 saves the figure, 1
        // opens background choice.
        ListPopupWindow.Item item = new ListPopupWindow.Item(0, "保存形象");
        ((ListPopupWindow) popupWindow).addItem(item);
        ListPopupWindow.Item item1 = new ListPopupWindow.Item(0, "空间布景");
        ((ListPopupWindow) popupWindow).addItem(item1);
        popupWindow.setOnPopWindowDismissListener(new BasePopupWindow.OnPopWindowDismissListenr() {
            @Override
            public void onPopWindowDismiss() {
                rightMenuIconView.setImageResource(R.mipmap.icon_drop_down_black);
            }
        });
        // Shown from the root view and anchored to the title bar's right view with an offset of 5.
        popupWindow.show(rootView, yzTitleBar.getRightView(), 5);
        ((ListPopupWindow) popupWindow).setOnItemClickListener(new ListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int index) {
                // The window closes before the chosen action runs.
                popupWindow.dismiss();
                switch (index) {
                    //保存形象
                    case 0:
                        // Saving runs in an AsyncTask so drawing and writing the images stay off
                        // the UI thread.
                        new SaveRoleTask().execute();
                        break;
                    //空间布景
                    case 1:
                        showChooseBgPopupwindow();
                        break;
                }
            }
        });
    }

    private void saveRoleToAlbum() {
        // Runs on the AsyncTask's background thread: first saves the avatar from the account face
        // address, then the figure.
        String nickname = AccountInfo.getInstance().getUser().nickname;
        String faceurl = UiTool.getSrcPic(AccountInfo.getInstance().getUser().face);
        SystemTool.saveBitmapToAlbum(this, nickname + "_头像", faceurl);
        // The figure is captured by drawing roleView into an ARGB_8888 bitmap of the same size;
        // this copy is recycled once it has been saved.
        Bitmap bitmap = Bitmap.createBitmap(roleView.getWidth(), roleView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        roleView.draw(canvas);
        SystemTool.saveBitmapToAlbum(this, nickname + "_形象", bitmap);
        bitmap.recycle();
    }

    /**
     * 显示填选自己空间背景的popupWindow
     */
    private void showChooseBgPopupwindow() {
        // The helper is built once with the background current at that moment; the completion
        // listener is reattached on every show.
        if (changeZoneBgPopupWindowHelper == null) {
            changeZoneBgPopupWindowHelper = new ChangeZoneBgPopupWindowHelper(this, result.getBackground());
        }
        if (onZoneBackgroundSetted == null) {
            onZoneBackgroundSetted = new OnZoneBackgroundSetted();
        }
        changeZoneBgPopupWindowHelper.setOnZoneBackgroundSetComplete(onZoneBackgroundSetted);
        changeZoneBgPopupWindowHelper.show(rootView, yzTitleBar.getRightView(), 10);
    }

    /**
     * 更新下半页界面
     */
    private void updateDownView() {
        //角色列表
        userRoleListAdapter.setUserRoles(result.getUserrole());
        // Notifies a change over every item the adapter now reports, rather than inserting or
        // removing rows.
        userRoleListAdapter.notifyItemRangeChanged(0, userRoleListAdapter.getItemCount());
        //Yza id
        tvIxnetorId.setText(result.getUid());
        //昵称
        tvNicknameDown.setText(result.getNickname());
        // 经验条
        updateExperiencebar();
        // 地区
        tvRegion.setText(result.getAddr());
        // 生日
        tvBirthday.setText(result.getBirth());
        // 宣言
        tvDeclarationDown.setText(getDeclaration());
        // The lower school text is only overwritten when the server sends a school.
        if (result.getSchool() != null) {
            tvSchoolDown.setText(result.getSchool());
        }
    }

    /**
     * 获取宣言
     */
    private String getDeclaration() {
        // An empty comment is replaced by the default declaration string; the same text goes to
        // both pages.
        return result.getComment().equals("") ? getString(R.string.friend_default_comment) : result.getComment();
    }

    /**
     * 初始化经验资源
     */
    private List<Integer> initExperienceRes() {
        // Loads drawables icon_experience1 to icon_experience16, sixteen in all, into a list sized
        // for 17.
        List<Integer> resList = new ArrayList<Integer>(17);
        for (int i = 1; i < 17; i++) {
            resList.add(ResourceUtils.getDrawableId(this, "icon_experience" + i));
        }
        return resList;
    }

    /**
     * 获取等级文字
     */
    private String getLevelString(String level) {
        // Prefixes the level string, e.g. "3" becomes "Lv.3".
        return String.format("Lv.%s", level);
    }

    /**
     * 显示赞的文字
     */
    private void setLikeText(int likeNum) {
        btLike.setText(String.valueOf(likeNum));
    }

    /**
     * 网络请求更换角色
     */
    private void changeUserRole(String rid) {
        // Created once; its success handler reloads the page.
        if (changeUserRoleCallback == null) {
            changeUserRoleCallback = new ChangeUserRoleCallback();
        }
        HttpUtils.requestChangeUserRole(this, rid, changeUserRoleCallback);
    }

    /**
     * 将zone数据同步到当前用户信息
     */
    private void updateUserInfo() {
        // Copies role id, nickname, face and roleface from the zone result into the account user,
        // then saves it and updates the local user table.
        UserInfo.User user = AccountInfo.getInstance().getUser();
        user.rid = String.valueOf(result.getRid());
        user.nickname = result.getNickname();
        List<UserRole> userroles = result.getUserrole();
        for (UserRole userRole : userroles) {
            // The face comes from the role in state 1; if several match, the last one wins, and if
            // none match the old face stays.
            if (userRole.getState() == 1) {
                user.face = userRole.getFacepath();
            }
        }
        user.roleface = result.getRoleface();

        UserInfo.saveUser(user);
        // Sex is parsed from its string form, and phone is kept from the account user.
        UserInfoDaoHelper.getInstance().updateUserInfo(result.getUid(), result.getNickname(), user.face, Integer.parseInt(result.getSex()), user.phone, result.getComment(), null, result.getAge(), result.getBirth(), result.getCons());

        //发送更新信息
        EventBus.getDefault().post(new ViewControlEventBus(7));
    }

    /**
     * 当前的用户帐号信息被改动了
     */
    public void onAccountChanged() {
        // Rebuilds the account from the whole zoneEntity, which onActivityResult has just patched.
        AccountInfo.getInstance().updateFromZoneEntity(zoneEntity);
    }

    private class OnUserRoleItemClickListener implements UserRoleListAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Tapping the current main role does nothing; any other role hides the figure and asks
            // the server to switch.
            if (userRoleListAdapter.getMainRole() != position) {
                roleView.setVisibility(View.GONE);
                changeUserRole(result.getUserrole().get(position).getRid());
            }
        }
    }

    private class ChangeUserRoleCallback extends YzRequestCallBack<BaseBean> {
        @Override
        public void onSuccess(BaseBean result) {
            // A successful switch reloads with cache reading off, which refreshes role resources
            // and starts loading the new figure.
            requestZoneHomePage(true, false);
        }
    }

    private class SignZoneCallback extends YzRequestCallBack<SignBean> {


        @Override
        public void onResultCodeNotBeOne(SignBean result, int code, String msg, Context context) {
            // Only code -6001 gets the sad toast; the base handler is not called, so other codes
            // show nothing here.
            if (code == -6001) {
                CustomDialogUtils.showSadToastDialog(MyZoneActivity.this, msg);
            }
        }

        @Override
        public void onSuccess(SignBean result) {

            // Sign-in values are stored back into result as strings because updateExperiencebar
            // parses them from there.
            MyZoneActivity.this.result.setNextexp(String.valueOf(result.getNextexp()));
            MyZoneActivity.this.result.setCurexp(String.valueOf(result.getCurexp()));
            MyZoneActivity.this.result.setLevel(String.valueOf(result.getLevel()));
            MyZoneActivity.this.result.getExp().setNum(String.valueOf(result.getExp()));
            updateExperiencebar();
            // 显示签到成功对话框
            CustomDialogUtils.showSignSuccessDialog(MyZoneActivity.this);
        }
    }

    private class RequestUserInfoCallback extends YzRequestCallBack<UserInfo> {
        @Override
        public void onSuccess(UserInfo result) {
            // Shows the QR dialog for the current uid with the freshly fetched user.
            CustomDialogUtils.showQrCodeDialog(MyZoneActivity.this, AccountInfo.getInstance().getUid(), result.user);

        }
    }

    /**
     * Refreshes animation resources for the role: a stored row is copied into
     * YzApplication.sRoleInfo, otherwise resources are initialised from the account user's rid,
     * which updateUserInfo has just set.
     */
    private void changeUserRoleInfo(String roleRid, String uid, String roleface) {
        //更新角色数据、下载资源
        AnimationRoleInfo roleInfo = AnimationRoleInfoDaoHepler.getInstances().queryItemByRoleId(roleRid);
        if (null != roleInfo) {//如果缓存中存在当前角色资源数据
            YzApplication.sRoleInfo.setResimg(roleInfo.getResimg());
            YzApplication.sRoleInfo.setResplist(roleInfo.getResplist());
            YzApplication.sRoleInfo.setResfile(roleInfo.getResfile());
        } else {//不存在当前角色资源数据
            //初始化当前角色资源
            UserInfo.User user = AccountInfo.getInstance().getUser();
            AnimationOperateUtils.intiAnimationRoleRes(context, user.rid, YzApplication.sRoleInfo, new AnimationOperateUtils.InitAnimationRoleResCallBack<AnimationRoleInfo>() {
                // Both init callbacks are left empty, so this screen doesn't wait for or react to
                // the result.
                @Override
                public void initOnSuccess(AnimationRoleInfo animationRoleInfo, String rid, String nickName, String faceUrl, int roleNum) {
                }

                @Override
                public void initOnFail() {
                }
            }, AccountInfo.getInstance().getUid(), 0);
        }
        //更新形象数据
        File file = FileDirManager.findFacePicByRoleId(uid);
        if (file != null && file.exists()) {
            file.delete();
        }
        AnimationOperateUtils.getRoleAnimationFacePng(null, roleface, uid);
    }

    private void updateExperiencebar() {
        // The bar shows progress within the current level: with curexp 100, nextexp 250 and total
        // 160, the maximum is 150 and the current value 60.
        int curExp = Integer.parseInt(result.getCurexp());
        experiencebar.setMaxPerienceOfCurrLevel(Integer.parseInt(result.getNextexp()) - curExp);
        experiencebar.setCurrExperience(Integer.parseInt(result.getExp().getNum()) - curExp);
        experiencebar.setLevel(getLevelString(result.getLevel()));
    }

    /**
     * Saves both images off the UI thread and shows the success toast on the UI thread afterwards.
     */
    private class SaveRoleTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            saveRoleToAlbum();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            CustomDialogUtils.showHappyToastDialog(MyZoneActivity.this, "形象已成功保存至手机相册，您可以炫耀到其他地方啦！");
        }
    }

    /**
     * After a new background is set, reloads with cache reading off so the new background appears.
     */
    private class OnZoneBackgroundSetted implements ChangeZoneBgPopupWindowHelper.OnZoneBackgroundSetComplete {
        @Override
        public void onZoneBackgroundSet() {
            requestZoneHomePage(true, false);
        }
    }

}
