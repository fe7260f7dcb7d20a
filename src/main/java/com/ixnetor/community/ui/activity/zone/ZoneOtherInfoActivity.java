/*
 * Shows another user's profile, identified by the "fid" extra, in the profile-edit layout. On
 * every resume it first caches each row's right-hand text view and then, if fid is non-empty,
 * requests that user's info. The response callback writes the avatar, nickname, school, address,
 * sex and birthday into those cached views, so the lookups must happen before the request is sent.
 * A click on the rl_item view opens the nickname/remark editor in remark mode.
 */
package com.ixnetor.community.ui.activity.zone;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.base.BaseActivity;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.net.HttpUtils;
import com.ixnetor.community.net.YzUiThreadRequestCallBack;
import com.ixnetor.community.ui.view.MyZoneEditInfoItem;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.UiTool;
import com.ixnetor.community.utils.YzToastUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_zone_edit_info)
public class ZoneOtherInfoActivity extends BaseActivity {

    @ViewById(R.id.rl_user_head)
    RelativeLayout rlUserHead;

    @ViewById(R.id.yiv_head)
    YzImageView yivUserHead;

    @ViewById(R.id.item_nickName)
    MyZoneEditInfoItem item_nickName;
    @ViewById(R.id.item_sex)
    MyZoneEditInfoItem item_sex;
    @ViewById(R.id.item_birthday)
    MyZoneEditInfoItem item_birthday;
    @ViewById(R.id.item_district)
    MyZoneEditInfoItem item_district;
    @ViewById(R.id.item_school)
    MyZoneEditInfoItem item_school;

    /**
     * Defaults to the empty string, so when the extra is absent no request is sent.
     */
    @Extra("fid")
    String fid = "";

    /**
     * The last successful response's user; only the callback writes it.
     */
    private UserInfo.User user;

    /**
     * These are resolved in onResume and read by the callback, so they stay null until the first
     * resume.
     */
    private TextView tvNickName;
    private TextView tvSex;
    private TextView tvBirthday;
    private TextView tvDistrict;
    private TextView tvSchool;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-resolved on every resume, before the request below, so the callback always finds them
        // set.
        tvNickName = (TextView) item_nickName.getContentView().findViewById(R.id.tv_right_text);
        tvSex = (TextView) item_sex.getContentView().findViewById(R.id.tv_right_text);
        tvBirthday = (TextView) item_birthday.getContentView().findViewById(R.id.tv_right_text);
        tvDistrict = (TextView) item_district.getContentView().findViewById(R.id.tv_right_text);
        tvSchool = (TextView) item_school.getContentView().findViewById(R.id.tv_right_text);

        // A null or empty fid skips the request, and the rows keep whatever they showed before.
        if (fid != null && !"".equals(fid)) {
            // Runs on each resume, so returning from the editor fetches the profile again.
            HttpUtils.requestSyncUserInfo(AccountInfoUtils.getCurrentUid(), fid, AccountInfoUtils.getCurrentToken(), new requestOtherInfoCallBack());
        }
    }

    @Click(R.id.rl_item)
    public void OnClick(View v) {
        // Only the "EditRemark" mode flag is passed; fid is not put in the intent.
        Intent intent = new Intent(this, EditNicknameorRemarkActivity_.class);
        intent.putExtra("originalPage", "EditRemark");
        startActivity(intent);
    }

    class requestOtherInfoCallBack extends YzUiThreadRequestCallBack<UserInfo> {
        /**
         * Both callbacks update the views directly, without posting to another thread.
         */
        @Override
        public void mainThreadOnSuccess(UserInfo result) {
            // Code 1 is the success case; any other code shows a toast and leaves the views
            // unchanged.
            if (result.getCode() == 1) {
                user = result.user;
                ImageLoaderHelper.loadImageView(yivUserHead, UiTool.getSrcPic(user.face));
                tvNickName.setText(user.nickname);
                tvSchool.setText(user.schoolName);
                tvDistrict.setText(user.addr);
                // Only sex 0 gives the female label; 1 or any other value, such as -1, gives the
                // male label.
                tvSex.setText(user.sex == 0 ? "女" : "男");
                tvBirthday.setText(user.birth);
            } else {
                YzToastUtils.show("查询他人资料失败");
            }
        }

        @Override
        public void mainThreadOnFail() {
            // On failure the view contents are left as they were.
            YzToastUtils.showNetWorkError();
        }
    }
}
