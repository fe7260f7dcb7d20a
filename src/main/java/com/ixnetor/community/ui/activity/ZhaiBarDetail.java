/*
 * Shows the detail page of one bar and lets the current user act on it according to their role
 * there. After injection, onCreate asks ZhaiBarDetailDataLayer for the bar's info. The layer
 * answers through the ZhaiBarDetailDataInter callbacks, and getBarInfoSuccess hands the data to
 * refreshUIData, which derives the role in postVerify and then shows or enables rows for that
 * role. Clicks go through onClick (numeric item ids) or mainItemCilck (annotated view ids) to
 * other screens, dialogs or data-layer writes, and edits made elsewhere return through
 * onActivityResult. The static barId is shared by every instance of this screen, so each instance
 * keeps its own copy in mBarId and writes it back.
 */
package com.ixnetor.community.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.entity.eventbus.ZhaiPageEvent;
import com.ixnetor.community.entity.zhaibar.ZhaiBarInfoEntity;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.activity.zhaibar_manage.DissolveBarActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.EnterZhaiInviteActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ModifyBarInfo_;
import com.ixnetor.community.ui.activity.zhaibar_manage.TopicActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaiBarApplyActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaiBarInvite_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaibarAdvertise_;
import com.ixnetor.community.ui.activity.zhaibar_manage.ZhaibarMemberActivity_;
import com.ixnetor.community.ui.activity.zhaibar_manage.dataLayer.ZhaiBarDetailDataInter;
import com.ixnetor.community.ui.activity.zhaibar_manage.dataLayer.ZhaiBarDetailDataLayer;
import com.ixnetor.community.ui.activity.zone.TakeZhaiBarSalary_;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.ZhaiBarDetailItemLayout;
import com.ixnetor.community.ui.view.ZhaiBarDetailMainItem;
import com.ixnetor.community.ui.view.ZhaiBarDetailsItems;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.CustomDialogUtils;
import com.ixnetor.community.utils.FileDirManager;
import com.ixnetor.community.utils.ImageUtil;
import com.ixnetor.community.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Builds the bar detail screen from activity_zhai_bar_detail and serves as both the click listener
 * for its rows and the receiver of the data layer's results.
 */
@EActivity(R.layout.activity_zhai_bar_detail)
public class ZhaiBarDetail extends BaseActivity implements View.OnClickListener, ZhaiBarDetailDataInter {
    /**
     * Created in initData with this screen as its callback target; every read and write for this
     * page goes through it.
     */
    private ZhaiBarDetailDataLayer mZhaibarDetailDataLayer;

    @ViewById(R.id.header_bg_iv)
    protected YzImageView mHeaderBgIv;
    @ViewById(R.id.circle_hear_view)
    YzImageView mCircularImageView;
    /**
     * Static, so opening this screen for another bar overwrites the value for every instance;
     * mBarId keeps this instance's copy.
     */
    @Extra
    public static int barId;
    @Extra
    protected String mZhaiName;
    @ViewById(R.id.zhaibar_detail_titlebar)
    YZTitleBar mYzTitleBar;
    @ViewById(R.id.header_linearlayout)
    LinearLayout mHearLinearLayout;
    @ViewById(R.id.bar_id_tv)
    TextView mBarIdTv;
    @ViewById(R.id.day_hot_tv)
    TextView mDayHotDeepTv;

    @ViewById(R.id.zhaibar_apply)
    ZhaiBarDetailMainItem mZhaiBarApply;
    @ViewById(R.id.zhaibar_invite_new)
    ZhaiBarDetailMainItem mZhaiInviteNew;
    @ViewById(R.id.bar_advertise)
    protected ZhaiBarDetailsItems mBarAdvertise;
    @ViewById(R.id.bar_topic)
    protected ZhaiBarDetailsItems mBarTopic;
    @ViewById(R.id.bar_invite)
    protected ZhaiBarDetailsItems mBarInvite;
    @ViewById(R.id.bar_member)
    protected ZhaiBarDetailsItems mBarMember;
    @ViewById(R.id.bar_apply)
    protected ZhaiBarDetailsItems mBarApply;
    @ViewById(R.id.bar_dissolve)
    protected ZhaiBarDetailsItems mBarDissolve;

    @ViewById(R.id.zhaibar_name)
    ZhaiBarDetailMainItem mZhaiBarName;
    @ViewById(R.id.welcome_speech)
    ZhaiBarDetailMainItem mZhaiWelcome;
    @ViewById(R.id.zhaibar_introduces)
    ZhaiBarDetailMainItem mZhaiBarIntrodues;
    @ViewById(R.id.zhai_belong)
    ZhaiBarDetailMainItem mZhaiBelong;
    @ViewById(R.id.zhaibar_model)
    ZhaiBarDetailMainItem mZhaiModel;
    @ViewById(R.id.zhaibar_exit)
    ZhaiBarDetailMainItem mZhaiBarExit;
    @ViewById(R.id.zhaibar_report)
    ZhaiBarDetailMainItem mZhaiBarReport;
    @ViewById(R.id.zhaibar_take_salary)
    protected ZhaiBarDetailMainItem mZhaiBarSalary;


    @ViewById(R.id.zhaibar_detail_header_item)
    ZhaiBarDetailItemLayout mZhaiBarDetailItemLayout;
    /**
     * Role of the current user in this bar, set by postVerify when bar info arrives; it stays null
     * until the first load completes.
     */
    private BarPost mBarPost;

    /**
     * Request codes for the two avatar sources offered in selectPhoto; onActivityResult checks
     * them only when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 0x10;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 0x11;

    private final int SUCCESS = 1;
    private final int FAILUER = 2;
    /**
     * Camp the bar belongs to, copied from bar info; -1 marks a private bar, and the dissolve rule
     * in onClick tests that value.
     */
    private int mCampId;
    private String mBarName;
    /**
     * Count taken from the info response and passed on to the dissolve screen.
     */
    private int mBarCount;
    /**
     * This instance's bar id, copied from the static barId in onCreate and written back in
     * onResume and onActivityResult.
     */
    private int mBarId;
    /**
     * Local copies of the two switches, set from bar info and flipped on each toggle; they decide
     * which value the next toggle sends.
     */
    private boolean isApply = false;
    private boolean isNewerModle=false;


    @AfterViews
    protected void onCreate() {
        // Copy the extra first so that, if another instance later overwrites the shared static,
        // this screen can restore it.
        mBarId = barId;
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the shared static when this screen returns to the front, because the click
        // handlers read barId, not mBarId.
        barId = mBarId;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {

        // Item click ids, dispatched in onClick
        mZhaiBarApply.setRightIconOnClick(this, 1191943);
        mZhaiInviteNew.setRightIconOnClick(this, 1191944);

        // Camp and mode rows show plain text only; the camp row starts with the passed-in name
        // until bar info replaces it.
        mZhaiBelong.disPlayContent(true, false);
        mZhaiBelong.setRightTextContent(mZhaiName);
        mZhaiModel.disPlayContent(true, false);

        mBarAdvertise.setOnItemClick(this, 1191937);
        //所有人
        mBarTopic.setOnItemClick(this, 1191938);
        mBarInvite.setOnItemClick(this, 1191939);
        //所有人
        mBarMember.setOnItemClick(this, 1191940);
        //邦主，委员
        mBarApply.setOnItemClick(this, 1191941);
        mBarDissolve.setOnItemClick(this, 1191942);
    }

    private void initData() {
        mZhaibarDetailDataLayer = new ZhaiBarDetailDataLayer(this);
        // Asynchronous; the result arrives in getBarInfoSuccess, and only then are roles and row
        // states set.
        mZhaibarDetailDataLayer.getBarInfoData(barId);
    }

    /**
     * Fills every row from the fetched info. On a null entity it does nothing, and the page stays
     * as laid out.
     */
    private void refreshUIData(ZhaiBarInfoEntity dataEntity) {
        if (dataEntity != null) {
            mBarCount = dataEntity.getBarCount();
            ZhaiBarInfoEntity.BarInfoEntity barInfoEntity = dataEntity.getBarInfo();
            // Must run first, because every branch below reads mBarPost, which postVerify sets.
            postVerify(barInfoEntity);
            mCampId = barInfoEntity.getCampId();
            mBarName = barInfoEntity.getBarName();
            // Only host and manager can tap the avatar to replace it; other roles get no listener,
            // so selectPhoto is not reached for them.
            if (mBarPost == BarPost.BarHost || mBarPost == BarPost.BarManager) {
                mCircularImageView.setOnClickListener(this);
            }
            // Visitors and members see the two switches as yes/no text ("是"/"否") instead of icons,
            // and the name, welcome and intro rows show content without editing.
            if (mBarPost == BarPost.BarVisistor || mBarPost == BarPost.BarMember) {
                mZhaiBarName.disPlayContent(true, false);
                mZhaiWelcome.disPlayContent(true, false);
                mZhaiBarIntrodues.disPlayContent(true, false);
                mZhaiBarApply.disPlayContent(true, false);
                if (1 == barInfoEntity.getIsApply()) {
                    mZhaiBarApply.setRightTextContent("是");
                } else {
                    mZhaiBarApply.setRightTextContent("否");
                }
                mZhaiInviteNew.disPlayContent(true, false);
                if (1 == barInfoEntity.getIsNewUser()) {
                    mZhaiInviteNew.setRightTextContent("是");
                } else {

                    mZhaiInviteNew.setRightTextContent("否");
                }
            } else {
                // For host and manager the switches show on/off icons, and the flags are primed so
                // the next tap sends the opposite value. For example, isApply 1 shows the on icon,
                // and the next tap sends 0.
                if (1 == barInfoEntity.getIsApply()) {
                    isApply = true;
                    mZhaiBarApply.setmRightIconIv(R.drawable.icon_zhaibar_switch_on);
                } else {
                    isApply = false;
                    mZhaiBarApply.setmRightIconIv(R.drawable.icon_zhaibar_switch_off);
                }
                if (1 == barInfoEntity.getIsNewUser()) {
                    isNewerModle = true;
                    mZhaiInviteNew.setmRightIconIv(R.drawable.icon_zhaibar_switch_on);
                } else {
                    mZhaiInviteNew.setmRightIconIv(R.drawable.icon_zhaibar_switch_off);
                    isNewerModle = false;
                }
            }
            // The exit row is hidden for the host and for visitors, and the report row's divider
            // is adjusted so that it ends the list.
            if (BarPost.BarHost == mBarPost || BarPost.BarVisistor == mBarPost) {
                mZhaiBarExit.setVisibility(View.GONE);
                mZhaiBarReport.setDividerLineVisiable(true, false);
            } else {
                mZhaiBarExit.setVisibility(View.VISIBLE);
            }
            // The same face image is used twice: blurred and sized to the screen width and header
            // height for the background, and as a 100x100 thumbnail in the circle.
            mZhaibarDetailDataLayer.showBlurImage(Uri.parse("http://media.example/comm" + barInfoEntity.getFaceimg()), mHeaderBgIv, ScreenUtils.getScreenWidth(context), (int) getResources().getDimension(R.dimen.zhaibar_detail_header_height));
            ImageLoaderHelper.showThumb(Uri.parse("http://media.example/comm" + barInfoEntity.getFaceimg()), mCircularImageView, 100, 100);
            // Concatenating with "" makes the numbers text; TextView.setText(int) would otherwise
            // read the int as a resource id.
            mBarIdTv.setText(barInfoEntity.getBarId() + "");
            mDayHotDeepTv.setText(barInfoEntity.getHot() + "");
            mZhaiBarName.setRightTextContent(barInfoEntity.getBarName());
            mZhaiWelcome.setRightTextContent(barInfoEntity.getWelcome());
            mZhaiBarIntrodues.setLeftBelowTextContent(barInfoEntity.getBarDesc());

            ((TextView) mYzTitleBar.getTitleView()).setText(barInfoEntity.getBarName());
            // A camp id of -1 marks a private bar. The belong row then shows the private label in
            // place of the passed-in mZhaiName, else the camp's name. The dissolve rule in onClick tests the same value.
            if (-1 == barInfoEntity.getCampId()) {
                mZhaiBelong.setRightTextContent(getResources().getString(R.string.private_zhai));
                mZhaiBelong.disPlayContent(true, true);
            } else {
                mZhaiBelong.setRightTextContent(barInfoEntity.getCampName());
            }
            // The salary hint appears only for roles other than visitor, and only when the info
            // reports isSuccess 1; in every other case the row is cleared.
            if (mBarPost != BarPost.BarVisistor && 1 == barInfoEntity.getIsSuccess()) {
                mZhaiBarSalary.setRightTextContent(getResources().getString(R.string.salary_is_available));
            } else {
                mZhaiBarSalary.setRightTextContent("");
            }
            // Only mode 1 sets the host-mode label; other modes leave the row's existing text.
            if (1 == barInfoEntity.getMode()) {
                mZhaiModel.setRightTextContent(getResources().getString(R.string.bar_host_model));
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The numeric cases are the ids registered in initView; the last case is the avatar view,
        // which has a listener only for host and manager.
        switch (v.getId()) {
            case 1191937:
                ZhaibarAdvertise_.intent(context).start();
                // 邦页广告
                break;
            case 1191938:
                // 邦页话题
                TopicActivity_.intent(context).mZhaiBarID(barId).start();

                break;
            case 1191939:
                // 邦页邦邀请
                ZhaiBarInvite_.intent(context).start();
                break;
            // Passes the bar id, bar name and mPost, the numeric role from postVerify (0 visitor,
            // 1 member, 2 manager, 3 host).
            case 1191940:
                //邦页邦成员
                ZhaibarMemberActivity_.intent(context).mZhaiBarID(barId).mBarName(mBarName).mBarPost(mPost).start();
                break;
            // Host and manager clear the red dot and open the application list; other roles get a
            // one-button dialog whose button only closes it.
            case 1191941:
                //邦页邦申请
                if (BarPost.BarHost == mBarPost || BarPost.BarManager == mBarPost) {
                    mBarApply.setRedDotCount(0);
                    ZhaiBarApplyActivity_.intent(context).ZhaiBarID(barId).start();
                } else {

                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomDialogUtils.dismiss();
                        }
                    };
                    CustomDialogUtils.showTextSingleButtonDialog(this, null, getResources().getString(R.string.apply_bar), getResources().getString(R.string.confirm), getResources().getColor(R.color.orange_text_color), onClickListener);
                }

                break;
            // Dissolving is allowed when the bar is private (campId -1), or when the user's campId
            // equals the bar's and campPost is 1. For example, bar camp 5 with user camp 5 and
            // campPost 1 proceeds, while campPost 2 gets the dialog.
            case 1191942:
                //邦页解散邦
                UserInfo.User user = AccountInfoUtils.getCurrentUser();
                if ((mCampId == user.campId && user.campPost == 1) || -1 == mCampId) {
                    dissolveBar();
                } else {
                    View.OnClickListener onClickListener1 = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CustomDialogUtils.dismiss();
                        }
                    };
                    CustomDialogUtils.showTextSingleButtonDialog(this, null, getResources().getString(R.string.dissolve_bar), getResources().getString(R.string.confirm), getResources().getColor(R.color.orange_text_color), onClickListener1);

                }

                break;
            // Switch icons registered in initView; each handler checks the role itself.
            case 1191943:
                controlApplyFalg();
                break;
            case 1191944:
                controlNewerModel();
                break;
            case R.id.circle_hear_view:
                selectPhoto();
                break;
            default:
                break;
        }
    }

    private void dissolveBar(){
        DissolveBarActivity_.intent(context).ZHAI_BAR_ID(barId).mBarCount(mBarCount).start();
    }

    /**
     * Members and visitors get a permission dialog. For other roles it sends the opposite of
     * isApply and flips the flag at once; the icon is updated later, when the data layer calls
     * switchApply.
     */
    private void controlApplyFalg() {
        if (mBarPost == BarPost.BarMember || mBarPost == BarPost.BarVisistor) {

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialogUtils.dismiss();
                }
            };

            CustomDialogUtils.showTextSingleButtonDialog(this, null, getResources().getString(R.string.permission_limit), getResources().getString(R.string.confirm), getResources().getColor(R.color.orange_text_color), onClickListener);
        } else {
            if (isApply) {
                mZhaibarDetailDataLayer.switchApplySwitch(barId, 0);
                isApply = false;
            } else {
                mZhaibarDetailDataLayer.switchApplySwitch(barId, 1);
                isApply = true;
            }
        }
    }

    /**
     * Same flow as controlApplyFalg, but for the new-user switch; the icon is updated through
     * switchNewUser.
     */
    private void controlNewerModel() {
        if (mBarPost == BarPost.BarMember || mBarPost == BarPost.BarVisistor) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomDialogUtils.dismiss();
                }
            };

            CustomDialogUtils.showTextSingleButtonDialog(this, null, getResources().getString(R.string.permission_limit), getResources().getString(R.string.confirm), getResources().getColor(R.color.orange_text_color), onClickListener);
        } else {
            if (isNewerModle) {
                mZhaibarDetailDataLayer.switchNewerModelSwitch(barId, 0);
                isNewerModle = false;
            } else {
                mZhaibarDetailDataLayer.switchNewerModelSwitch(barId, 1);
                isNewerModle = true;
            }
        }
    }

    /**
     * Handles the rows bound by annotation. The name, welcome and intro rows open the edit screen
     * only for host and manager, passing the current text and a modify type that also serves as
     * the request code; onActivityResult then picks the row to update by result code 1, 2 or 3.
     */
    @Click({R.id.zhaibar_name, R.id.zhai_belong, R.id.welcome_speech, R.id.zhaibar_introduces, R.id.zhaibar_introduces, R.id.zhaibar_take_salary, 2131625039, 2131625040, 2131625041, 2131625036})
    void mainItemCilck(View view) {
        switch (view.getId()) {
            case R.id.zhaibar_name:
                if (BarPost.BarManager == mBarPost || BarPost.BarHost == mBarPost) {
                    ModifyBarInfo_.intent(context).modifyType(1).mPreContent(mZhaiBarName.getRightTextContent()).barId(barId).startForResult(1);
                }
                break;
            // Opens for every role, with no role check.
            case R.id.zhai_belong:
                EnterZhaiInviteActivity_.intent(context).barId(barId).start();
                break;
            case R.id.welcome_speech:
                if (BarPost.BarManager == mBarPost || BarPost.BarHost == mBarPost) {
                    ModifyBarInfo_.intent(context).modifyType(2).mPreContent(mZhaiWelcome.getRightTextContent()).barId(barId).startForResult(2);
                }
                break;
            case R.id.zhaibar_introduces:
                if (BarPost.BarManager == mBarPost || BarPost.BarHost == mBarPost)
                    ModifyBarInfo_.intent(context).modifyType(3).mPreContent(mZhaiBarIntrodues.getLeftBelowTextContent()).barId(barId).startForResult(3);
                break;
            case R.id.zhaibar_take_salary:
                // Opens for every role; the salary screen gets only the bar id.
                TakeZhaiBarSalary_.intent(context).barId(barId).start();
                break;
            case R.id.zhaibar_exit:
                exitBar();
                break;
            case R.id.zhaibar_report:
                // Reports this bar as the target, with report type 1 and a fixed title.
                ReportActivity_.intent(this).mTargetID(barId).mTitle("举报寨吧").reportType(1).start();
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Restores the shared static before anything else, because the photo branch below uploads
        // with barId.
        barId = mBarId;
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode: 1 to 3 carry edited text in the "content" extra, and RESULT_OK
        // (-1 on Android) marks a returned photo, so the two groups do not overlap.
        switch (resultCode) {
            case 1:
                // A name change also updates the title bar, which shows the bar name.
                String content = data.getStringExtra("content");
                mZhaiBarName.setRightTextContent(content);

                ((TextView) mYzTitleBar.getTitleView()).setText(content);
                break;
            case 2:
                content = data.getStringExtra("content");
                mZhaiWelcome.setRightTextContent(content);
                break;
            case 3:
                content = data.getStringExtra("content");
                mZhaiBarIntrodues.setLeftBelowTextContent(content);
                break;
            case Activity.RESULT_OK:
                String filePath = "";
                // The request code tells camera from gallery; in both cases the resulting path is
                // uploaded as the new face image.
                switch (requestCode) {
                    case REQUEST_CODE_TAKE_PHOTO:
                        filePath = fromCamera(data, mCircularImageView);
                        mZhaibarDetailDataLayer.updateBarFaceImag(barId, filePath);
                        break;
                    case REQUEST_CODE_CHOOSE_PHOTO:
                        filePath = fromPhotoAlbum(data, mCircularImageView);
                        mZhaibarDetailDataLayer.updateBarFaceImag(barId, filePath);
                        break;
                }
                break;
        }
    }

    @Override
    public void titleBarClick(int index) {
        switch (index) {
            case YZTitleBar.CLICK_ID_LEFT:
                Toast.makeText(context, "呵呵", Toast.LENGTH_SHORT).show();
                break;
            case YZTitleBar.CLICK_ID_RIGHT:
                Toast.makeText(context, "帮助", Toast.LENGTH_SHORT).show();
                break;
        }

    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void blurProcessImgSuccess(Bitmap bitmap) {
        // Skips setting the image when the header view is null.
        if (mHeaderBgIv != null) {
            mHeaderBgIv.setImageBitmap(bitmap);
        }

    }

    @Override
    public void switchApply(boolean isOpen) {
        if (isOpen) {
            mZhaiBarApply.setmRightIconIv(R.drawable.icon_zhaibar_switch_on);
        } else {
            mZhaiBarApply.setmRightIconIv(R.drawable.icon_zhaibar_switch_off);
        }
    }

    @Override
    public void switchNewUser(boolean isOpen) {
        if (isOpen) {
            mZhaiInviteNew.setmRightIconIv(R.drawable.icon_zhaibar_switch_on);
        } else {
            mZhaiInviteNew.setmRightIconIv(R.drawable.icon_zhaibar_switch_off);
        }
    }


    /**
     * Shows a two-button confirmation. Cancel only closes the dialog, and confirm calls the data
     * layer, whose success returns through exitBarSuccess.
     */
    private void exitBar() {
        View.OnClickListener cancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogUtils.dismiss();
            }
        };

        View.OnClickListener confirmClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mZhaibarDetailDataLayer.exitBar();
            }
        };
        CustomDialogUtils.showTextTwoButtonDialog(this, null, getResources().getString(R.string.exit_bar_confirm),
                getResources().getString(R.string.cancel), getResources().getString(R.string.confirm),
                cancelClickListener, confirmClickListener, getResources().getColor(R.color.black),
                getResources().getColor(R.color.orange_text_color), -1);
    }

    @Override
    public void getBarInfoSuccess(ZhaiBarInfoEntity dataEntity) {
        refreshUIData(dataEntity);
    }

    @Override
    public void exitBarSuccess() {
        // Posts an update event on the default EventBus, then opens MainActivity with a custom
        // action and extra_index 2.
        EventBus.getDefault().post(new ZhaiPageEvent(ZhaiPageEvent.Notify_Update_Personal_Info_Event));

        Intent intent = new Intent(context, MainActivity_.class);
        intent.setAction("com.ixnetor.community.swith_index");
        intent.putExtra("extra_index", 2);
        context.startActivity(intent);
    }


    private void selectPhoto() {
        // Item index 0 starts the camera and index 1 the gallery; the dialog is dismissed before
        // either starts, and the result returns to onActivityResult.
        final String[] items = {"拍照", "选择照片"};
        CustomDialogUtils.showAlertDialog(context, "设置头像", items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CustomDialogUtils.dismiss();
                Intent intent;
                switch (i) {
                    // 拍照
                    case 0:
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                        break;
                    // 从相册选择图片
                    case 1:
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
                        break;
                }
            }
        });

    }

    /**
     * Reads the small bitmap the camera returns in the "data" extra, saves it as a JPEG at quality
     * 100 under the temp picture directory with a millisecond-timestamp name, previews it, and
     * returns the full path. Returns null when no bitmap came back, and an empty string if an
     * exception occurs before the path is set.
     */
    private String fromCamera(Intent mIntent, YzImageView imgaeView) {
        String filePath = "";
        try {
            Bitmap bitmap = (Bitmap) mIntent.getExtras().get("data");
            if (bitmap == null) {
                return null;
            }
            String cacheFilePath = FileDirManager.getPublicDir(FileDirManager.PubDirType.PUB_DIR_TYPE_PIC_TEMP); // 获取缓存的路径
            String fileName = System.currentTimeMillis() + ".jpeg";
            ImageUtil.saveBitmap2file(Bitmap.CompressFormat.JPEG, bitmap, fileName, cacheFilePath, 100); // 保持图片到缓存的路径下面
            filePath = cacheFilePath + File.separator + fileName;
            // Previews from the local file, both as the thumbnail and as the blurred header,
            // before any upload.
            ImageLoaderHelper.showThumb(Uri.parse("file://" + filePath), imgaeView, 100, 100);
            mZhaibarDetailDataLayer.showBlurImage(Uri.parse("file://" + filePath), mHeaderBgIv, ScreenUtils.getScreenWidth(context), (int) getResources().getDimension(R.dimen.zhaibar_detail_header_height));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Resolves the picked URI to a file path. It shows a preview only when a path was found, and
     * returns the path in either case, possibly empty.
     */
    private String fromPhotoAlbum(Intent mIntent, YzImageView imageView) {
        Uri selectedImage = mIntent.getData();
        String filePath = ImageUtil.getImagePathFromSystemPhotoUri(context, selectedImage);
        if (!TextUtils.isEmpty(filePath)) {
            ImageLoaderHelper.showThumb(Uri.parse("file://" + filePath), imageView, 100, 100);
            mZhaibarDetailDataLayer.showBlurImage(Uri.parse("file://" + filePath), mHeaderBgIv, ScreenUtils.getScreenWidth(context), (int) getResources().getDimension(R.dimen.zhaibar_detail_header_height));
        }
        return filePath;
    }


    /**
     * Numeric form of mBarPost, set alongside it in postVerify and passed to the member screen.
     */
    private int mPost;

    /**
     * Roles as the checks in this screen group them: host and manager may edit, and member and
     * visitor may only view.
     */
    public enum BarPost {
        BarHost, BarManager, BarMember, BarVisistor
    }

    /**
     * The role comes from the current account only when its barId equals this bar's id. barPost 1,
     * 2 and 3 map to member, manager and host; any other value, or a different bar, means visitor
     * with mPost 0.
     */
    private void postVerify(ZhaiBarInfoEntity.BarInfoEntity barInfoEntity) {
        if (AccountInfoUtils.getCurrentUser().barId == barInfoEntity.getBarId()) {

            switch (AccountInfoUtils.getCurrentUser().barPost) {
                case 1:
                    mBarPost = BarPost.BarMember;
                    mPost = 1;
                    break;
                case 2:
                    mBarPost = BarPost.BarManager;
                    mPost = 2;
                    break;
                case 3:
                    mBarPost = BarPost.BarHost;
                    mPost = 3;
                    break;
                default:
                    mBarPost = BarPost.BarVisistor;
                    mPost = 0;
                    break;
            }
        } else {
            mBarPost = BarPost.BarVisistor;
            mPost = 0;
        }
    }
}
