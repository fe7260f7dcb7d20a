/*
 * Shows the invite-friends reward on the acquire-coin screen and lets the user either invite
 * contacts or claim the reward. Once views are bound, the award info is fetched and the screen
 * switches between the prize and no-prize panels. Claiming sends the awardId set by that load. On
 * success, the returned balances are written into the session user and saved, the host
 * AcquireCoinActivity is flagged, and the panel switches to no-prize. A claim made before the load
 * finishes sends the default id 0.
 */
package com.ixnetor.community.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.base.BaseFragment;
import com.ixnetor.community.entity.InviteFriendAwardInfoBean;
import com.ixnetor.community.entity.netbean.SyncMeResp;
import com.ixnetor.community.entity.netbean.getTaskAwardBean;
import com.ixnetor.community.ui.activity.AcquireCoinActivity;
import com.ixnetor.community.ui.activity.ContactsActivity_;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ToastUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_acquire_coin_invite_friends)
public class CoinInviteFriendsFragment extends BaseFragment {

    @ViewById(R.id.ll_get_prize_bg)
    View prizeBgView;
    @ViewById(R.id.ll_no_prize_bg)
    View noPrizeBgView;
    @ViewById(R.id.iv_repay_friend_currency)
    ImageView currencyIcon;
    @ViewById(R.id.tv_award_coin_num)
    TextView awardCoinText;

    /**
     * Both values are taken from the last entry of the award list. Only awardId is used later, by
     * the claim request.
     */
    private int awardId;
    private int currencyType;

    @AfterViews
    void loadAwardInfo() {
        // Code 1 shows the prize panel with the summed award, and code -2 shows the no-prize
        // panel. Other codes and request failures leave both panels as the layout defines them.
        ApiRequests.getInviteFriendAwardInfo(new MainThreadCallback<InviteFriendAwardInfoBean>() {
            @Override
            public void onSuccessUi(InviteFriendAwardInfoBean inviteFriendAwardInfoBean) {
                if (inviteFriendAwardInfoBean.getCode() == 1) {
                    showPrizeState(true);
                    List<InviteFriendAwardInfoBean.DataEntity> data = inviteFriendAwardInfoBean.getData();
                    int sumAward = 0;
                    // The award amounts of all entries are summed, while the id and currency come
                    // from whichever entry is last. The icon is set for each entry, so the final
                    // icon matches the last currency. Currencies other than 2 and 3 leave the icon
                    // unchanged. Entries of 10 and 20 show "30". An empty list shows "0" and keeps
                    // the previous awardId.
                    for (InviteFriendAwardInfoBean.DataEntity dataEntity : data) {
                        awardId = dataEntity.getAid();
                        currencyType = dataEntity.getCurrency();
                        sumAward += dataEntity.getAward();
                        if (2 == currencyType) {
                            currencyIcon.setImageResource(R.mipmap.icon_currency_coin);
                        } else if (3 == currencyType) {
                            currencyIcon.setImageResource(R.mipmap.icon_currency_diamond);
                        }
                    }
                    awardCoinText.setText("" + sumAward);
                } else if (inviteFriendAwardInfoBean.getCode() == -2) {
                    showPrizeState(false);
                }
            }

            @Override
            public void onFailureUi() {

            }
        });
    }


    @Click({R.id.tv_invite_friends_immediately, R.id.tv_get_immediately})
    public void onActionClick(View actionView) {
        switch (actionView.getId()) {
            case R.id.tv_invite_friends_immediately:
                //立刻邀请
                ContactsActivity_.intent(this).mode(1).startForResult(1);
                break;
            case R.id.tv_get_immediately:
                //立刻领取
                ApiRequests.getTaskAward("" + awardId, new MainThreadCallback<getTaskAwardBean>() {
                    @Override
                    public void onSuccessUi(getTaskAwardBean userGetTaskAwardBean) {
                        if (userGetTaskAwardBean.getCode() == 1) {
                            ToastUtil.showToast("恭喜你，领取成功!");
                            applyAward(userGetTaskAwardBean);
                            showPrizeState(false);
                        } else {
                            userGetTaskAwardBean.toastDetail();
                        }
                    }

                    @Override
                    public void onFailureUi() {
                        ToastUtil.showToast("领取失败，请重试");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Non-null coin and diamond values replace the user's stored totals instead of being added to
     * them. The cast requires the host activity to be an AcquireCoinActivity.
     */
    private void applyAward(getTaskAwardBean userGetTaskAwardBean) {
        SyncMeResp.UserEntity userEntity = UserSession.getCurrentUser();
        if (userGetTaskAwardBean.getCv().getCoin() != null) {
            userEntity.gold = userGetTaskAwardBean.getCv().getCoin();
        }

        if (userGetTaskAwardBean.getCv().getDiamond() != null) {
            userEntity.diamond = userGetTaskAwardBean.getCv().getDiamond();
        }
        UserSession.saveCurrentUser();
        ((AcquireCoinActivity) getActivity()).isGetCoin = true;
    }

    /**
     * The two panels are mutually exclusive: exactly one of them is visible after each call.
     */
    private void showPrizeState(boolean showPrize) {
        if (showPrize) {
            noPrizeBgView.setVisibility(View.GONE);
            prizeBgView.setVisibility(View.VISIBLE);
        } else {
            noPrizeBgView.setVisibility(View.VISIBLE);
            prizeBgView.setVisibility(View.GONE);
        }
    }

}
