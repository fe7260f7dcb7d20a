/*
 * Main page title bar with the user's avatar, a city tab, a hidden zhai tab and three action texts
 * (create, quit, manage/complete). updateTabState decides which tab shows its underline and which
 * action text is visible for the current tab and the user's grade. setMenuExpanded and
 * toggleManageOrCompleteBtnText change those actions afterwards. The avatar is loaded once, from
 * the current user session, when the view is built.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.TextUtil;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.community.utils.ViewHelper;

public class MainTitleBar extends RelativeLayout {

    private FrameLayout cityContainer;
    private FrameLayout zhaiContainer;
    private TextView cityNameText;
    private TextView zhaiNameText;
    private TextView cityLine;
    private TextView zhaiLine;
    private YzImageView avatarView;
    private TextView createText;
    private TextView quitText;
    private TextView manageText;

    /**
     * Only the XML-inflation constructor exists, so this bar can only be created from a layout
     * file.
     */
    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_main_titlebar, this);

        avatarView = (YzImageView) findViewById(R.id.yz_imageview);
        cityContainer = (FrameLayout) findViewById(R.id.fl_title_city);
        zhaiContainer = (FrameLayout) findViewById(R.id.fl_title_zhai);
        cityNameText = (TextView) findViewById(R.id.tv_title_city);
        zhaiNameText = (TextView) findViewById(R.id.tv_title_zhai);
        cityLine = (TextView) findViewById(R.id.tv_title_city_line);
        zhaiLine = (TextView) findViewById(R.id.tv_title_zhai_line);
        createText = (TextView) findViewById(R.id.tv_create);
        quitText = (TextView) findViewById(R.id.tv_quit);
        manageText = (TextView) findViewById(R.id.tv_manage_or_complete);

        // Starting visibility matches tab 0 (city): only the create action is shown.
        createText.setVisibility(VISIBLE);
        quitText.setVisibility(GONE);
        manageText.setVisibility(GONE);

        // Reads the current user from UserSession during construction, so a user must already be
        // in the session when the bar is inflated; the avatar is requested at 38x38.
        ImageLoader.loadAvatarSized(ViewHelper.getDownloadUrl(UserSession.getCurrentUser().face), avatarView, UserSession.getCurrentUser().sex, 38, 38);
        //隐藏右侧包房文字显示
        zhaiContainer.setVisibility(GONE);
        // Keeps the city tab at least 100dp wide, so short or failed city names don't shrink it.
        cityContainer.setMinimumWidth(DensityUtils.dpToPx(context, 100f));
        cityNameText.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    public void setCityName(String cityName) {
        // Null, empty or blank names all fall back to the "定位失败" (location failed) text.
        if (TextUtil.isBlank((CharSequence) cityName)) {
            cityNameText.setText("定位失败");
        } else {
            cityNameText.setText(cityName);
        }

    }

    public void setLeftIconClickListener(View.OnClickListener l) {
        avatarView.setOnClickListener(l);
    }

    /** 圈页面的标签：0 城市、1 寨；寨标签下寨主（grade 1）可以管理，其他人可以退出 */
    public void updateTabState(int index, int zhaiZhuGrade) {
        // The last-tab argument is ignored by setTabState, so -1 is passed.
        setTabState(index, -1);
        // Example: index 1 with grade 1 shows only manage, grade 2 or higher shows only quit, and
        // grade 0 or lower shows neither; index 0 shows only create.
        createText.setVisibility(index == 0 ? VISIBLE : GONE);
        manageText.setVisibility(index == 1 && zhaiZhuGrade == 1 ? VISIBLE : GONE);
        quitText.setVisibility(index == 1 && zhaiZhuGrade > 1 ? VISIBLE : GONE);
    }

    /** 当前标签下显示下划线 */
    public void setTabState(int currentTab, int lastTab) {
        // INVISIBLE rather than GONE keeps the underline's space, so the tab text doesn't move
        // when switching tabs.
        cityLine.setVisibility(currentTab == 0 ? VISIBLE : INVISIBLE);
        zhaiLine.setVisibility(currentTab == 1 ? VISIBLE : INVISIBLE);
    }

    public void toggleManageOrCompleteBtnText(boolean managing) {
        manageText.setText(managing ? "完成" : "管理");
    }

    /** 右侧可展开的功能按钮 */
    public void setMenuExpanded(boolean expanded) {
        // Works independently of updateTabState; whichever of the two runs last decides whether
        // quit is visible.
        createText.setSelected(expanded);
        quitText.setVisibility(expanded ? VISIBLE : GONE);
    }
}
