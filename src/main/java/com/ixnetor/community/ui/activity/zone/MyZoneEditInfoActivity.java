/*
 * Shows the signed-in user's profile rows and sends each tap to an editor. onResume calls load,
 * which fetches zone data and passes it to show; show stores it in data and fills every row. Sex
 * changes in place through a choice dialog and changeSex. Birthday and region use chooser dialogs,
 * whose listener from changed posts an EditInfoEvent and reloads. Nickname, school, mood and
 * declaration open other activities, and the reload in onResume refreshes the rows when the user
 * comes back. data stays null until the first successful load, so each editor guards against null.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.view.View;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.EditInfoBean;
import com.ixnetor.community.entity.eventbus.EditInfoEvent;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.zone.MyZoneHamePageDataEntity;
import com.ixnetor.community.entity.zone.ZoneDataEntity;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.CacheCallback;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.ui.activity.ChangeDeclarationActivity;
import com.ixnetor.community.ui.dialog.DateChooserDialog;
import com.ixnetor.community.ui.dialog.OnChangedListener;
import com.ixnetor.community.ui.dialog.RegionChooserDialog;
import com.ixnetor.community.ui.view.MyZoneEditInfoItem;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.DialogUtils;
import com.ixnetor.community.utils.ToastUtil;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 编辑我的资料：昵称、性别、生日、地区、学校、心情和个性宣言，每项进入各自的修改页或选择框，改后重新从服务器读取
 */
@EActivity(R.layout.activity_my_zone_edit_info)
public class MyZoneEditInfoActivity extends BaseActivity {
    @ViewById(R.id.yiv_head)
    YzImageView headImage;
    @ViewById(R.id.item_nickName)
    MyZoneEditInfoItem nicknameItem;
    @ViewById(R.id.item_sex)
    MyZoneEditInfoItem sexItem;
    @ViewById(R.id.item_birthday)
    MyZoneEditInfoItem birthdayItem;
    @ViewById(R.id.item_district)
    MyZoneEditInfoItem districtItem;
    @ViewById(R.id.item_school)
    MyZoneEditInfoItem schoolItem;
    @ViewById(R.id.item_mood)
    MyZoneEditInfoItem moodItem;
    @ViewById(R.id.item_declaration)
    MyZoneEditInfoItem declarationItem;
    @ViewById(R.id.rl_item)
    View remarkItem;
    /**
     * Last profile shown. It is null until the first response with data arrives, and the click
     * handlers then pass null or an empty string to the editors.
     */
    private ZoneDataEntity data;

    /**
     * Reloads on every resume, so edits made in the activities opened below appear when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        remarkItem.setVisibility(View.GONE);
        load();
    }

    private void load() {
        ApiRequests.getMyZoneData(new MainThreadCallback<MyZoneHamePageDataEntity>() {
            @Override
            public void onSuccessUi(MyZoneHamePageDataEntity entity) {
                // Only a response that carries data replaces the shown values. Otherwise the
                // server's message is toasted and the old values stay on screen.
                if (entity.httpRequestHasData()) {
                    show(entity.getData());
                } else {
                    entity.toastDetail();
                }
            }

            @Override
            public void onFailureUi() {
                ToastUtil.showConnectError();
            }
        });
    }

    private void show(ZoneDataEntity data) {
        this.data = data;
        ImageLoader.loadImage(headImage, UiTool.getSrcPic(data.getFace()));
        nicknameItem.getTvRightText().setText(data.getNickname());
        // Sex 0 shows 女 and any other value shows 男, which matches the 0 and 1 that changeSex
        // sends.
        sexItem.getTvRightText().setText(data.getSex() == 0 ? "女" : "男");
        birthdayItem.getTvRightText().setText(data.getBirth());
        districtItem.getTvRightText().setText(data.getAddr());
        schoolItem.getTvRightText().setText(data.getSchoolName());
        moodItem.getTvRightText().setText(data.getMood());
        declarationItem.getTvRightText().setText(data.getComment());
    }

    @Click(R.id.item_nickName)
    void editNickname() {
        // The shared editor receives the page tag "EditNickname" and the current nickname, or null
        // if nothing has loaded yet.
        EditNicknameorRemarkActivity_.intent(this).originalPage("EditNickname").remarkName(data == null ? null : data.getNickname()).start();
    }

    @Click(R.id.item_sex)
    void editSex() {
        // The first option (男) sends 1 and the second (女) sends 0. Each one closes the dialog
        // before the request starts.
        dialog = DialogUtils.showChoiceDialog(this, "修改性别", "男", "女", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
                changeSex(1);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCustomDialog();
                changeSex(0);
            }
        });
    }

    private void changeSex(final int sex) {
        final SyncMeResp.UserEntity user = UserSession.getCurrentUser();
        ApiRequests.changeSex(user.uid, sex, new CacheCallback<EditInfoBean>() {
            @Override
            public void onDataLoaded(EditInfoBean result) {
                if (result.httpRequestSuccess()) {
                    // The cached user is updated and saved before the event is posted, so
                    // listeners that read UserSession already see the new sex. The page then
                    // reloads from the server.
                    user.sex = sex;
                    UserSession.saveUser();
                    post(new EditInfoEvent(EditInfoEvent.EIDT_USER_SEX_EVENT));
                    load();
                } else {
                    result.toastDetail();
                }
            }

            @Override
            public void onLoadFailed() {
                ToastUtil.showConnectError();
            }
        });
    }

    @Click(R.id.item_birthday)
    void editBirthday() {
        DateChooserDialog chooser = DateChooserDialog.create(this);
        // Birth is split on '-'. For example, "1995-07-12" gives 1995, 7 and 12, which preset the
        // chooser. Any other shape, or a missing birth, leaves the chooser at its own default.
        String[] time = data == null || data.getBirth() == null ? new String[0] : data.getBirth().split("-");
        if (time.length == 3) {
            chooser.setDate(Integer.parseInt(time[0]), Integer.parseInt(time[1]), Integer.parseInt(time[2]));
        }
        chooser.setListener(changed(EditInfoEvent.EIDT_USER_BIRTHDAY_EVENT));
        chooser.show();
    }

    @Click(R.id.item_district)
    void editDistrict() {
        RegionChooserDialog chooser = RegionChooserDialog.create(this);
        chooser.setListener(changed(EditInfoEvent.EIDT_USER_REGION_EVENT));
        chooser.show();
    }

    /** 生日、地区存到服务器之后：通知"我"（202 性别年龄，203 地区），本页重新读取 */
    private OnChangedListener changed(final int eventType) {
        return new OnChangedListener() {
            @Override
            public void onChanged() {
                post(new EditInfoEvent(eventType));
                load();
            }
        };
    }

    @Click(R.id.item_school)
    void editSchool() {
        ChangeSchoolsActivity_.intent(this).start();
    }

    @Click(R.id.item_mood)
    void editMood() {
        // An unknown mood is sent as an empty string rather than null.
        EditZoneOEmotionAct_.intent(this).mEmotionContent(data == null || data.getMood() == null ? "" : data.getMood()).start();
    }

    @Click(R.id.item_declaration)
    void editDeclaration() {
        // The current declaration goes under the key "extra_declaration", or null before the first
        // load.
        startActivity(new Intent(this, ChangeDeclarationActivity.class).putExtra("extra_declaration", data == null ? null : data.getComment()));
    }
}
