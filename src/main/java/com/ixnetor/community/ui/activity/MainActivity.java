/*
 * Hosts four tab fragments in one container plus a left drawer menu. Tab changes come from radio
 * clicks, the launching intent and later intents, and all of them end in showTab. showTab adds a
 * fragment the first time, shows it on later visits, hides the others and records currentIndex.
 * Fragments are tagged "tab" plus their index, so after recreation the manager's restored
 * instances are reused. When the last tab is shown, or the screen resumes on it, gifts for the
 * session user are refreshed; activity results go to that tab's fragment.
 */
package com.ixnetor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.zone.MyZoneGiftsActivity;
import com.ixnetor.community.ui.fragment.HomepageHouseMainFragment;
import com.ixnetor.community.ui.fragment.MainLeftMenuFragment_;
import com.ixnetor.community.ui.fragment.MainZhaiXinFragment_;
import com.ixnetor.community.ui.fragment.MainZhaiYouFragment_;
import com.ixnetor.community.ui.fragment.MyZoneHomePageFragment_;
import com.ixnetor.community.utils.UserSession;

import org.androidannotations.annotations.EActivity;

/**
 * 主界面：包房、宅信、宅友、我 四个标签，左侧滑出菜单。
 * 动作 com.ixnetor.community.swith_index 带 extra_index 切换标签；is_goto_myzone 打开"我"。
 * 有的界面直接以本类启动，所以界面在 onCreate 里建立。"我"显示时读取收到的礼物，它以本界面开拍照，结果交给它。
 */
@EActivity
public class MainActivity extends MyZoneGiftsActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String ACTION_SWITCH_INDEX = "com.ixnetor.community.swith_index";
    /**
     * The order here is the tab index order; the last index is the 我 tab, which several methods
     * check as length - 1.
     */
    private static final int[] TAB_IDS = {R.id.rb_main_house, R.id.rb_main_zhaixin, R.id.rb_main_zhaiyou, R.id.rb_main_me};

    private DrawerLayout drawerLayout;
    private RadioGroup tabGroup;
    /**
     * Same order as TAB_IDS; filled in onCreate.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab is shown yet, so the first showTab call never returns early.
     */
    private int currentIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_main);
        tabGroup = (RadioGroup) findViewById(R.id.rg_main_tabs);
        Fragment[] created = {new HomepageHouseMainFragment(), new MainZhaiXinFragment_(), new MainZhaiYouFragment_(), new MyZoneHomePageFragment_()};
        for (int i = 0; i < tabs.length; i++) {
            // After recreation the manager already holds fragments under these tags, and reusing
            // them avoids adding a second copy on top of the restored one.
            Fragment restored = mFragmentManager.findFragmentByTag("tab" + i);
            tabs[i] = restored != null ? restored : created[i];
        }
        // Only on a fresh start; on recreation the manager restores the menu fragment itself.
        if (savedInstanceState == null) {
            mFragmentManager.beginTransaction().replace(R.id.fl_left_menu, new MainLeftMenuFragment_()).commit();
        }
        tabGroup.setOnCheckedChangeListener(this);
        // Default 0 opens the first tab when the intent asks for none.
        switchTab(getTabIndex(getIntent(), 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Passing currentIndex as the default keeps the present tab when the new intent carries no
        // valid request.
        switchTab(getTabIndex(intent, currentIndex));
    }

    /**
     * is_goto_myzone wins over the action; an out-of-range extra_index, e.g. 4 or -1, falls back
     * to def.
     */
    private int getTabIndex(Intent intent, int def) {
        if (intent.getBooleanExtra("is_goto_myzone", false)) {
            return TAB_IDS.length - 1;
        }
        if (ACTION_SWITCH_INDEX.equals(intent.getAction())) {
            int index = intent.getIntExtra("extra_index", def);
            if (index >= 0 && index < TAB_IDS.length) {
                return index;
            }
        }
        return def;
    }

    public void switchTab(int index) {
        // check fires onCheckedChanged, which already calls showTab, and then the second call
        // returns early. When the button was already checked, no change event fires, so the
        // explicit showTab below does the switch.
        tabGroup.check(TAB_IDS[index]);
        showTab(index);
    }

    public int getCurrentTab() {
        return currentIndex;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every tab is recolored each time: orange for the checked one, gray for the rest.
        for (int i = 0; i < TAB_IDS.length; i++) {
            RadioButton tab = (RadioButton) findViewById(TAB_IDS[i]);
            tab.setTextColor(getResColor(TAB_IDS[i] == checkedId ? R.color.topbar_color_orange : R.color.gray2_color));
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Returning on a repeat avoids an empty transaction and a second gift refresh.
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                // isAdded separates the first display, which adds the fragment with its tag, from
                // later ones, which only show it.
                if (tabs[i].isAdded()) {
                    ft.show(tabs[i]);
                } else {
                    ft.add(R.id.fl_fragment_container, tabs[i], "tab" + i);
                }
            } else if (tabs[i].isAdded()) {
                ft.hide(tabs[i]);
            }
        }
        // Allows the commit after state is saved, e.g. a switch from onNewIntent while stopped;
        // the change may then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
        currentIndex = index;
        if (currentIndex == TAB_IDS.length - 1) {
            // refreshGift comes from MyZoneGiftsActivity; it is called for the session user each
            // time the 我 tab becomes visible.
            refreshGift(UserSession.getUserId());
        }
        // false closes the drawer without animation, so it is shut at once under the new tab.
        drawerLayout.closeDrawer(GravityCompat.START, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentIndex == TAB_IDS.length - 1) {
            refreshGift(UserSession.getUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 我 tab's fragment receives the result; while another tab is current, only the
        // superclass handles it.
        if (currentIndex == TAB_IDS.length - 1) {
            tabs[currentIndex].onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 侧边菜单直接打开或关上，不做滑动动画 */
    public void toggleSlidingMenu() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START, false);
        } else {
            drawerLayout.openDrawer(GravityCompat.START, false);
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // Back first closes an open drawer, this time animated; only when the drawer is closed
            // does back leave the screen.
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
