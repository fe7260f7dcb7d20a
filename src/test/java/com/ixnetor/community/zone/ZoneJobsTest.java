/*
 * Drives the zone screens end to end under Robolectric, at a 360×640dp xhdpi size with native
 * graphics. Each test seeds users and data on the server that StandIn.server() returns, logs in,
 * taps through the app's activities and then checks both what the screens show and what the server
 * stored. The page helpers open a profile screen and return it only once it shows the expected
 * nickname, so callers start from a loaded screen. The photo helpers answer the gallery and camera
 * requests the app starts for a result. The grid and list helpers read cells through adapters or
 * walk the view tree, and many checks also measure text contrast.
 */
package com.ixnetor.community.zone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.entity.CareMeMemberEntity;
import com.ixnetor.community.ui.activity.ChangeDeclarationActivity;
import com.ixnetor.community.ui.activity.ChangeNicknameActivity;
import com.ixnetor.community.ui.activity.LikeListActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.OtherZoneActivity;
import com.ixnetor.community.ui.activity.TakePhotoActivity_;
import com.ixnetor.community.ui.activity.zone.ChangeSchoolsActivity_;
import com.ixnetor.community.ui.activity.zone.EditNicknameorRemarkActivity_;
import com.ixnetor.community.ui.activity.zone.EditZoneOEmotionAct_;
import com.ixnetor.community.ui.activity.zone.MotorWarehouseActivity_;
import com.ixnetor.community.ui.activity.zone.MotoringStoreActivity_;
import com.ixnetor.community.ui.activity.zone.MyZoneEditInfoActivity_;
import com.ixnetor.community.ui.activity.zone.MyWalletActivity_;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.activity.zone.PraiseListActivity_;
import com.ixnetor.community.ui.activity.zone.ZoneCareRoomFragmentContainerActivity_;
import com.ixnetor.community.ui.activity.zone.ZoneFenSIListActivity_;
import com.ixnetor.community.ui.activity.zone.ZoneGiftWareHouseActivity_;
import com.ixnetor.community.ui.activity.zone.ZonePreViewAct_;
import com.ixnetor.community.ui.view.MyZoneEditInfoItem;
import com.ixnetor.community.ui.view.YZTitleBar;
import com.ixnetor.community.ui.view.zone.ZoneGiftReceiveView;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.LiveArea;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static com.ixnetor.community.friends.FriendManageTest.readsOnItsPanel;
import static com.ixnetor.community.zone.ZoneTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The five jobs of the zone part, through the app's screens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZoneJobsTest {

    /**
     * Reads the right-hand text of an edit-screen row; the id must name a MyZoneEditInfoItem, or
     * the cast throws ClassCastException.
     */
    private static String item(Activity a, int id) {
        return ((MyZoneEditInfoItem) a.findViewById(id)).getTvRightText().getText().toString();
    }

    private static MyZoneHomePageFragmeActivity_ myZone(Store.User me) {
        MyZoneHomePageFragmeActivity_ page = open(MyZoneHomePageFragmeActivity_.class);
        TextView name = (TextView) page.findViewById(R.id.zone_user_name_tv);
        // Waiting on the nickname held in me.info ties the returned page to a finished profile
        // load, rather than to a header that exists but is not yet filled.
        await(() -> me.info.get("nickname").equals(name.getText().toString()));
        return page;
    }

    /** The main screen, as the login opens it, on its 我 tab. */
    private static MainActivity_ meTab(Store.User me) {
        MainActivity_ main = open(MainActivity_.class);
        Screen.tap(main, R.id.rb_main_me);
        // The view is looked up inside the condition, behind a null check, rather than once
        // beforehand, so the condition can be evaluated whether or not the name view exists when
        // the tab is first tapped.
        await(() -> main.findViewById(R.id.zone_user_name_tv) != null
                && me.info.get("nickname").equals(((TextView) main.findViewById(R.id.zone_user_name_tv)).getText().toString()));
        return main;
    }

    private static OtherZonePageFragmentActivity_ otherZone(Store.User other) {
        // The profile owner goes in as the uid extra, the decimal string of other.uid, through the
        // generated intent builder; start(...).get() yields the activity.
        OtherZonePageFragmentActivity_ page = start(OtherZonePageFragmentActivity_.class, OtherZonePageFragmentActivity_
                .intent(RuntimeEnvironment.getApplication()).uid(String.valueOf(other.uid)).get()).get();
        TextView name = (TextView) page.findViewById(R.id.zone_user_name_tv);
        await(() -> other.info.get("nickname").equals(name.getText().toString()));
        return page;
    }

    @Test
    public void myInfoIsShownAndEachEditIsSavedAndShownAgain() {
        Store.User me = user("阿明");
        // a pale yellow face, the cover the 我 tab's title bar lies over: 编辑 reads on it
        android.graphics.Bitmap pale = android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888);
        // The cover is filled with 0xFFFFF8C8 and stored as this user's face, so the image behind
        // the title bar is pale and the 编辑 contrast check tests the bar's text colour against it.
        pale.eraseColor(0xFFFFF8C8);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        pale.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The face is put into the user info before login and before the 我 tab opens.
        me.info.put("face", StandIn.server().keep(png.toByteArray()));
        login(me);
        MainActivity_ page = meTab(me);
        // Contrast is measured only once the header ImageView has a drawable, so the cover, not an
        // empty background, lies behind the text.
        await(() -> ((ImageView) page.findViewById(R.id.header_bg_iv)).getDrawable() != null);
        TextView right = (TextView) ((YZTitleBar) page.findViewById(R.id.zone_title_bar)).getRightView();
        Screen.shot(page.getWindow().getDecorView(), "zone-me-title-over-cover");
        double reads = Screen.contrast(right);
        // 4.5 is the lowest accepted ratio; the failure message prints the measured value as N:1.
        assertTrue("编辑 unread over a pale cover: " + reads + ":1", reads >= 4.5);
        Screen.tap(right);
        // The controller is kept, not just its activity, so the edit screen can be paused and
        // resumed further down.
        ActivityController<MyZoneEditInfoActivity_> edit = next(page, MyZoneEditInfoActivity_.class);
        MyZoneEditInfoActivity_ info = edit.get();
        // The nickname row showing 阿明, the name given to user(), marks the edit screen as loaded
        // before any row is tapped.
        await(() -> "阿明".equals(item(info, R.id.item_nickName)));

        Screen.tap(info, R.id.item_nickName);
        EditNicknameorRemarkActivity_ nick = next(info, EditNicknameorRemarkActivity_.class).get();
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("明哥");
        tapRight(nick);
        // Waiting for isFinishing confirms that the save path ended by closing the sub-screen
        // before the next row is tapped.
        await(nick::isFinishing);
        // the Me tab shows the edit at once
        TextView name = (TextView) page.findViewById(R.id.zone_user_name_tv);
        // The check reads the main screen opened earlier, not the edit screen, so the new nickname
        // must reach the 我 tab without reopening it.
        await(() -> "明哥".equals(name.getText().toString()));
        Screen.shot(name, "zone-me-edited");

        Screen.tap(info, R.id.item_sex);
        readsOnItsPanel(ShadowDialog.getLatestDialog(), R.id.tv_title, R.id.tv_content_top, R.id.tv_content_bottom);
        // Choosing the dialog's bottom option stores sex 0 on the server; the row check further
        // down expects 女 for it.
        tapInDialog(R.id.tv_content_bottom);
        await(() -> num(me.info.get("sex")) == 0);

        Screen.tap(info, R.id.item_school);
        ChangeSchoolsActivity_ school = next(info, ChangeSchoolsActivity_.class).get();
        // Before any query the list holds more than one school; typing 深圳大学 narrows it to exactly
        // one row, which is chosen and saved with the title bar's right button.
        await(() -> rows(school, R.id.lv_schools) > 1); // the schools near by, as the screen opens with them
        ((EditText) school.findViewById(R.id.et_query)).setText("深圳大学");
        await(() -> rows(school, R.id.lv_schools) == 1);
        tapRow((ListView) school.findViewById(R.id.lv_schools), 0);
        tapRight(school);
        await(school::isFinishing);

        Screen.tap(info, R.id.item_mood);
        EditZoneOEmotionAct_ mood = next(info, EditZoneOEmotionAct_.class).get();
        ((EditText) mood.findViewById(R.id.emotion_input_et)).setText("今天很开心");
        Screen.tap(mood, R.id.emotion_publish);
        await(mood::isFinishing);

        Screen.tap(info, R.id.item_declaration);
        ChangeDeclarationActivity declaration = next(info, ChangeDeclarationActivity.class).get();
        ((EditText) declaration.findViewById(R.id.et_declaration)).setText("我就是我");
        tapRight(declaration);
        // Saving the declaration both stores it under comment and shows a dialog; the dialog is
        // dismissed before waiting for the screen to finish.
        await(() -> "我就是我".equals(me.info.get("comment")) && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        await(declaration::isFinishing);

        // Pausing and then resuming the edit screen mimics coming back to it from the sub-screens,
        // and the row texts are read only after that.
        edit.pause().resume();
        await(() -> "我就是我".equals(item(info, R.id.item_declaration)));
        assertEquals("明哥", item(info, R.id.item_nickName));
        assertEquals("女", item(info, R.id.item_sex));
        assertEquals("深圳大学", item(info, R.id.item_school));
        assertEquals("今天很开心", item(info, R.id.item_mood));
        // The nickname is checked in three places: the edit row, the UserSession current user and
        // the server's user info.
        assertEquals("明哥", UserSession.getCurrentUser().nickname);
        assertEquals("明哥", me.info.get("nickname"));
        assertEquals("深圳大学", me.info.get("schoolName"));
        assertEquals("今天很开心", me.info.get("mood"));

        // 生日 and 地区: the wheels' choice is saved and shown here and on the Me tab; 取消, 确定 and the wheels
        // lie on the chooser's own panel (its corner by a wheel is opaque, so the edit screen doesn't show through)
        java.util.function.IntConsumer onItsPanel = wheel -> {
            android.view.View w = ShadowDialog.getLatestDialog().findViewById(wheel);
            int[] at = new int[2];
            w.getLocationInWindow(at);
            // Samples the drawn pixel one step inside the wheel's top-left corner, in window
            // coordinates from getLocationInWindow; an alpha of 255 means the ground behind the
            // wheel is fully opaque.
            assertEquals("the wheels' own ground", 255, android.graphics.Color.alpha(Screen.draw(w).getPixel(at[0] + 1, at[1] + 1)));
            readsOnItsPanel(ShadowDialog.getLatestDialog(), R.id.bt_cancel, R.id.bt_confirm);
        };
        Screen.tap(info, R.id.item_birthday);
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        Screen.shot(ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm), "zone-edit-birthday");
        // Confirming without turning any wheel saves the wheels' starting value, which the next
        // check expects to be 1980-1-1 both on the server and on the row.
        onItsPanel.accept(R.id.wv_year);
        tapInDialog(R.id.bt_confirm);
        await(() -> "1980-1-1".equals(me.info.get("birth")) && "1980-1-1".equals(item(info, R.id.item_birthday)));
        Screen.tap(info, R.id.item_district);
        onItsPanel.accept(R.id.wv_province);
        tapInDialog(R.id.bt_confirm);
        // The region is compared with whatever the server stored under addr rather than a fixed
        // name, so the test does not depend on which province the wheel starts on.
        await(() -> me.info.get("addr") != null && me.info.get("addr").equals(item(info, R.id.item_district)));
        // The expected age is today's year minus 1980; because the birthday is 1 January, that
        // difference equals the age in full years on any day of the year.
        String age = String.valueOf(java.time.LocalDate.now().getYear() - 1980);
        assertEquals(age, String.valueOf(num(me.info.get("age"))));
        assertEquals(age, ((TextView) page.findViewById(R.id.zone_age_tv)).getText().toString());
        // Both 我 tab fields are read straight after the saves, on views found before the edit
        // screen opened.
        assertEquals(me.info.get("addr"), ((TextView) page.findViewById(R.id.zone_city_tv)).getText().toString());
        Screen.shot(page.findViewById(R.id.zone_age_tv), "zone-me-birthday-region");
    }

    /**
     * Answers the gallery request: tapping the wall's first cell and the dialog's bottom option
     * makes the page start an activity for result, which is answered with RESULT_OK and a file Uri
     * to a 2×2 PNG filled with color.
     */
    private static void pickPhoto(Activity page, RecyclerView wall, int color) throws Exception {
        Screen.tap(wall.getChildAt(0).findViewById(R.id.photo_view));
        tapInDialog(R.id.tv_content_bottom);
        // createTempFile gives a fresh file on each call, so two picks never write to the same
        // path.
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(new int[]{color, color, color, color}, 2, 2, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The intent is read only after the tap that started it, and the reply is delivered
        // against that same intent.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** 拍照: the camera screen, the device's camera app writing its photo where it is told to. */
    private static void takePhoto(Activity page, RecyclerView wall, int color) throws Exception {
        Screen.tap(wall.getChildAt(0).findViewById(R.id.photo_view));
        tapInDialog(R.id.tv_content_top);
        // Two results are chained: the page's request starts TakePhotoActivity_, which in turn
        // asks a camera app to write a photo at the Uri in EXTRA_OUTPUT.
        Intent take = shadowOf(page).getNextStartedActivityForResult().intent;
        TakePhotoActivity_ camera = start(TakePhotoActivity_.class, take).get();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The PNG is written to the EXTRA_OUTPUT path before the camera result is delivered, so
        // the file exists when TakePhotoActivity_ handles the result.
        try (FileOutputStream out = new FileOutputStream(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            android.graphics.Bitmap.createBitmap(new int[]{color, color, color, color}, 2, 2, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera reply carries no data intent, since the photo sits at the agreed path; the
        // camera screen's own result code and intent are then forwarded to the page.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(page).receiveResult(take, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void uploadPhotosViewOneLargeAndDeleteIt() throws Exception {
        Store.User me = user("小芳");
        login(me);
        MainActivity_ page = meTab(me);
        RecyclerView wall = (RecyclerView) page.findViewById(R.id.zone_photo_rv);
        // A fresh user's wall has one child, the cell whose photo_view the helpers tap; each
        // upload adds one adapter item, going from 1 to 2 to 3.
        await(() -> wall.getChildCount() == 1);
        takePhoto(page, wall, 0xffff0000);
        await(() -> wall.getAdapter().getItemCount() == 2);
        Screen.shot(wall, "zone-me-camera-photo");
        // The server's imgs list holds only photos, so it runs one behind the adapter: 1 photo for
        // 2 items, then 2 photos for 3 items.
        assertEquals(1, area().zone(me.uid).imgs.size());
        pickPhoto(page, wall, 0xff00ff00);
        await(() -> wall.getAdapter().getItemCount() == 3 && wall.getChildCount() == 3);
        assertEquals(2, area().zone(me.uid).imgs.size());
        // no 还没有照片 under the wall of photos
        Screen.shot(wall, "zone-me-photos");
        // no_photo_note_tv is looked up from the wall's parent and must not be shown once photos
        // exist.
        assertTrue("还没有照片 under photos", !((android.view.View) wall.getParent()).findViewById(R.id.no_photo_note_tv).isShown());

        // Child 1 is the first photo after the leading cell, and the title 1/2 shows it as the
        // first of two; imgs index 0 is kept to prove that this photo is the one deleted.
        Screen.tap(wall.getChildAt(1).findViewById(R.id.photo_view));
        ZonePreViewAct_ preview = next(page, ZonePreViewAct_.class).get();
        TextView title = (TextView) ((YZTitleBar) preview.findViewById(R.id.zone_photo_preview_yzTitleBar)).getTitleView();
        assertEquals("1/2", title.getText().toString());
        String shown = area().zone(me.uid).imgs.get(0);

        tapRight(preview);
        readsOnItsPanel(ShadowDialog.getLatestDialog(), R.id.tv_title, R.id.tv_content_top, R.id.tv_content_bottom);
        // The dialog's bottom option deletes the photo; the preview title then drops to 1/1, and
        // the wall's adapter to 2 items without the page being reopened.
        tapInDialog(R.id.tv_content_bottom);
        await(() -> "1/1".equals(title.getText().toString()));
        // the Me tab drops the deleted photo at once
        await(() -> wall.getAdapter().getItemCount() == 2);
        assertEquals(1, area().zone(me.uid).imgs.size());
        assertTrue(!area().zone(me.uid).imgs.contains(shown));
    }

    @Test
    public void praiseAnotherUsersPageThenSeeTheLikesFansAndCares() {
        Store.User me = user("阿强"), her = user("小美");
        LiveArea.of(StandIn.server()).open(her, "小美的房间", 0);
        login(me);
        OtherZonePageFragmentActivity_ page = otherZone(her);

        // The first tap on zone_praise records my praise on the server, and the second tap on the
        // same button opens the likers list, which must hold one row: me.
        Screen.tap(page, R.id.zone_praise);
        await(() -> area().zone(her.uid).praises.containsKey(me.uid));
        Screen.tap(page, R.id.zone_praise);
        PraiseListActivity_ likes = next(page, PraiseListActivity_.class).get();
        await(() -> rows(likes, R.id.lv_like) == 1);
        ListView likeList = (ListView) likes.findViewById(R.id.lv_like);
        assertEquals(me.uid, ((CareMeMemberEntity.User) likeList.getAdapter().getItem(0)).uid);

        ImageView care = find(root(page), R.id.care_about, ImageView.class);
        // The 关注 label is taken as the second child of the care icon's parent, and its contrast
        // must exceed 3.
        assertTrue("关注 readable", Screen.contrast((TextView) ((android.view.ViewGroup) care.getParent()).getChildAt(1)) > 3);
        Screen.tap(care);
        // The follow is checked in the server's follow list for me, not on the button.
        await(() -> LiveArea.of(StandIn.server()).followsOf(me.uid).contains(her.uid));
        Screen.tap(page, R.id.zhaiyou_layout);
        ZoneFenSIListActivity_ fans = next(page, ZoneFenSIListActivity_.class).get();
        // The fans list reuses the lv_like id and must show me as her only fan.
        await(() -> rows(fans, R.id.lv_like) == 1);
        assertEquals(me.uid, ((CareMeMemberEntity.User) ((ListView) fans.findViewById(R.id.lv_like)).getAdapter().getItem(0)).uid);

        MyZoneHomePageFragmeActivity_ mine = myZone(me);
        Screen.tap(mine, R.id.care_about_layout);
        ZoneCareRoomFragmentContainerActivity_ cares = next(mine, ZoneCareRoomFragmentContainerActivity_.class).get();
        await(() -> listRows(cares) == 1);
        ListView careList = firstList(root(cares));
        // Asking for the view at position getHeaderViewsCount skips any header rows, so the first
        // real entry is read; it must carry her name.
        TextView careName = (TextView) careList.getAdapter().getView(careList.getHeaderViewsCount(), null, careList).findViewById(R.id.live_item_user_name);
        assertEquals("小美", careName.getText().toString());
    }

    /** Her friend page, liked from elsewhere already: 点赞 is refused, the likes open and the button is usable again, its count unchanged. */
    @Test
    public void aRefusedLikeOnAFriendPageLeavesTheLikeButtonUsable() {
        Store.User me = user("阿强"), her = user("小美");
        // The praise from me to her is put straight into her zone before login, so her page's like
        // count starts at 1.
        area().zone(her.uid).praises.put(me.uid, 1L);
        login(me);
        OtherZoneActivity page = start(OtherZoneActivity.class, new Intent(RuntimeEnvironment.getApplication(), OtherZoneActivity.class)
                .putExtra("extra_fid", String.valueOf(her.uid))).get();
        TextView like = (TextView) page.findViewById(R.id.bt_like);
        await(() -> "1".equals(like.getText().toString()));

        Screen.tap(like);
        // Tapping the count opens the likes list even though the like itself is refused.
        next(page, LikeListActivity.class);
        // After the refusal the button must be enabled again and still show 1.
        await(like::isEnabled);
        assertEquals("1", like.getText().toString());
    }

    /** Rows of the first list on the screen. */
    private static int listRows(Activity a) {
        ListView list = firstList(root(a));
        // Adapter count minus header and footer views gives the data rows: 3 items with one header
        // and one footer is 1 row; a screen with no list, or a list with no adapter, counts as 0.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Walks the tree depth first, children in index order, and returns the first ListView found,
     * or null when there is none.
     */
    private static ListView firstList(android.view.View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void sendAGiftThenTheReceiverSellsIt() {
        Store.User me = user("阿强"), her = user("小美");
        // Six diamonds makes the first gift (10) fail, leaves 5 after the second (1), and leaves
        // exactly 0 after the third (5).
        me.info.put("diamond", 6);
        // Her level is set to 15, inside the 13 to 17 band that the name contrast checks below
        // concern.
        her.info.put("level", 15);
        login(me);
        hotData();
        OtherZonePageFragmentActivity_ page = otherZone(her);
        Screen.tap(page, R.id.zone_send_gift);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog panel = ShadowDialog.getLatestDialog();
        GridView choice = Screen.find(panel.getWindow().getDecorView(), GridView.class);
        await(() -> choice.getAdapter() != null && choice.getAdapter().getCount() > 0);
        Screen.shot(choice, "zone-gift-dialog");
        // the catalogue's three gifts side by side in one row, each priced in diamonds
        assertEquals(3, choice.getChildCount());
        // Equal tops for the first and third cells, with the first cell ending before the second
        // begins, mean the three gifts sit in one row, left to right.
        assertEquals(choice.getChildAt(0).getTop(), choice.getChildAt(2).getTop());
        assertTrue(choice.getChildAt(0).getRight() <= choice.getChildAt(1).getLeft());
        String[] prices = {"10", "1", "5"};
        for (int i = 0; i < 3; i++) {
            assertEquals(prices[i], ((TextView) choice.getChildAt(i).findViewById(R.id.tv_price)).getText().toString());
        }

        // 龙虾 costs 10 of my 6 diamonds: the server refuses, the dialog offers 取消 and 去充值
        tapRow(choice, 0);
        tapInDialog(R.id.tv_chat_give);
        // The condition asks for a dialog other than panel, so the gift dialog that is still open
        // cannot satisfy it.
        await(() -> ShadowDialog.getLatestDialog() != panel && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog lack = ShadowDialog.getLatestDialog();
        Screen.shot(lack.findViewById(R.id.tv_left_button), "zone-gift-not-enough");
        assertEquals("取消", ((TextView) lack.findViewById(R.id.tv_left_button)).getText().toString());
        assertEquals("去充值", ((TextView) lack.findViewById(R.id.tv_right_button)).getText().toString());
        assertEquals("提示", ((TextView) lack.findViewById(R.id.tv_title)).getText().toString());
        // the content, the title (提示) and both buttons on the dialog's own panel
        readsOnItsPanel(lack, R.id.tv_content, R.id.tv_title, R.id.tv_left_button, R.id.tv_right_button);
        Screen.tap(lack.findViewById(R.id.tv_left_button));
        // 取消 must close the dialog at once: the check runs with no wait.
        assertTrue(!lack.isShowing());

        // the gift chosen again, the catalogue's second, 小猪, costs 1 diamond
        Screen.tap(page, R.id.zone_send_gift);
        // The same panel object shows again, so the grid found earlier is reused.
        await(panel::isShowing);
        tapRow(choice, 1);
        tapInDialog(R.id.tv_chat_give);
        // Giving 小猪 takes me from 6 to 5 on the server and in UserSession, and her count of gift
        // 20009 becomes 1.
        await(() -> num(me.info.get("diamond")) == 5 && UserSession.getCurrentUser().diamond == 5);
        assertEquals(1, area().giftCount(her.uid, 20009));
        GridView gifts = firstGrid((ZoneGiftReceiveView) page.findViewById(R.id.zone_gift_receive_view));
        // The shelf on her page, read cell by cell through the grid adapter, must list 小猪 with x1.
        await(() -> gifts.getAdapter().getCount() > 0 && "x1".equals(countOf(gifts, "小猪")));
        // and the third, 红酒, for the other 5
        Screen.tap(page, R.id.zone_send_gift);
        await(panel::isShowing);
        tapRow(choice, 2);
        tapInDialog(R.id.tv_chat_give);
        // 红酒 costs the remaining 5, so my balance ends at 0 and her count of gift 20010 is 1.
        await(() -> num(me.info.get("diamond")) == 0 && area().giftCount(her.uid, 20010) == 1);

        login(her);
        // After the switch to her login, her own zone must show the 小猪 she received.
        GridView mine = firstGrid((ZoneGiftReceiveView) myZone(her).findViewById(R.id.zone_gift_receive_view));
        await(() -> mine.getAdapter() != null && "x1".equals(countOf(mine, "小猪")));
        // her main screen: the 我 tab, then the left menu's 我的钻石, the wallet's 出售礼物
        MainActivity_ main = meTab(her);
        TextView meDiamonds = (TextView) main.findViewById(R.id.zone_diamond_count);
        // her name in her level's colour (13 to 17) reads on the 我 tab's header and on the menu's top
        assertTrue("her name unread on the header", Screen.contrast((TextView) main.findViewById(R.id.zone_user_name_tv)) >= 4.5);
        Screen.tap(main, R.id.rb_main_house);
        Screen.tap(main, R.id.iv_house_title_face);
        assertTrue("her name unread on the menu", Screen.contrast((TextView) main.findViewById(R.id.nicknameView)) >= 4.5);
        TextView menuDiamonds = (TextView) main.findViewById(R.id.diamond_count_tv);
        // She has sold nothing yet, so the menu shows 0 diamonds.
        assertEquals("0", menuDiamonds.getText().toString());
        Screen.tap(main, R.id.ll_my_diamond);
        MyWalletActivity_ wallet = next(main, MyWalletActivity_.class).get();
        Screen.tap(wallet, R.id.liner_in_apple);
        ZoneGiftWareHouseActivity_ warehouse = next(wallet, ZoneGiftWareHouseActivity_.class).get();
        GridView stock = find(root(warehouse), R.id.gv_zone_gift_warehouse_list, GridView.class);
        // The two stock entries are the 小猪 and the 红酒 she received above.
        await(() -> stock.getAdapter() != null && stock.getAdapter().getCount() == 2);
        Screen.shot(warehouse.getSellBtn(), "zone-gift-warehouse");
        // both gifts on one screen, each cell its drawn picture (bounded, nonzero), name and count, and no cell taller
        await(() -> stock.getChildCount() == 2 && drawn(stock.getChildAt(0)) && drawn(stock.getChildAt(1)));
        Screen.shot(stock, "zone-gift-warehouse-grid");
        String[] names = {"小猪", "红酒"};
        for (int i = 0; i < 2; i++) {
            android.view.View cell = stock.getChildAt(i), pic = cell.findViewById(R.id.yiv_gift_sell_icon);
            // The picture must be at least a quarter of the column width high and at most the full
            // width: for a 160px column, 40 to 160px.
            assertTrue(names[i] + "'s picture " + pic.getHeight() + "px high", pic.getHeight() >= stock.getColumnWidth() / 4 && pic.getHeight() <= stock.getColumnWidth());
            // The cell's second icon view must take no height.
            assertEquals(0, cell.findViewById(R.id.yiv_gift_sell_warehouse_icon).getHeight());
            assertEquals(names[i], ((TextView) cell.findViewById(R.id.tv_gift_sell_warehouse_name)).getText().toString());
            assertEquals("x1", ((TextView) cell.findViewById(R.id.tv_gift_sell_warehouse_rest_num)).getText().toString());
            // Each cell has the first cell's height and ends inside the grid, so both fit on one
            // screen.
            assertEquals("cells one height", stock.getChildAt(0).getHeight(), cell.getHeight());
            assertTrue(cell.getBottom() <= stock.getHeight());
        }
        assertTrue("出售 readable on its bar", Screen.contrast(warehouse.getSellBtn()) > 2);
        // 出售 twice, one gift each (小猪 sells for 1, 红酒 for 2): the 我 tab and the menu show the server's sum at once
        for (String sum : new String[] {"1", "3"}) {
            tapRight(warehouse);
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
            ListView sell = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
            Screen.shot(sell, "zone-gift-sell-list");
            readsOnItsPanel(ShadowDialog.getLatestDialog(), R.id.tv_title);
            readsOnItsPanel((TextView) sell.getChildAt(0));
            tapRow(sell, 0);
            await(() -> num(her.info.get("diamond")) == Integer.parseInt(sum) && warehouse.isSell);
            // meDiamonds and menuDiamonds were found on the main screen before the warehouse
            // opened, so they must update without it being reopened.
            await(() -> sum.equals(meDiamonds.getText().toString()) && sum.equals(menuDiamonds.getText().toString()));
        }
        // After the two sales, neither gift id is left in her stock on the server.
        assertEquals(0, area().giftCount(her.uid, 20009) + area().giftCount(her.uid, 20010));
        Screen.shot(menuDiamonds, "zone-menu-after-sale");
    }

    /** The cell's gift picture is drawn: its centre is not the grid's background. */
    private static boolean drawn(android.view.View cell) {
        android.view.View pic = cell.findViewById(R.id.yiv_gift_sell_icon);
        android.graphics.Bitmap shown = Screen.draw(pic);
        int[] at = new int[2];
        pic.getLocationInWindow(at);
        // The centre pixel is compared with the pixel at the bitmap's right edge on the picture's
        // top row, taken as the grid's background; a picture with zero height fails either way.
        return pic.getHeight() > 0 && shown.getPixel(at[0] + pic.getWidth() / 2, at[1] + pic.getHeight() / 2) != shown.getPixel(shown.getWidth() - 1, at[1]);
    }

    /**
     * Looks only at the view's direct children, not deeper, and returns null if none of them is a
     * GridView.
     */
    private static GridView firstGrid(android.view.ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) if (v.getChildAt(i) instanceof GridView) return (GridView) v.getChildAt(i);
        return null;
    }

    /** The count shown under the gift with this name in a grid of received gifts, e.g. "x1". */
    private static String countOf(GridView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View cell = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) cell.findViewById(R.id.zone_gift_name)).getText().toString())) {
                return ((TextView) cell.findViewById(R.id.zone_gift_count)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void buyACarEquipItAndTheWarehouseListsIt() {
        Store.User me = user("阿豪");
        // With 500 diamonds, buying the car whose item id is 2 must leave 350, which is a price of
        // 150.
        me.info.put("diamond", 500);
        login(me);
        MotorWarehouseActivity_ warehouse = open(MotorWarehouseActivity_.class);
        TextView noShip = (TextView) warehouse.findViewById(R.id.tv_empty_ship_des);
        // An empty warehouse shows its note with text, and tapping that note leads into the store.
        await(() -> noShip.getVisibility() == android.view.View.VISIBLE && noShip.getText().length() > 0);

        Screen.tap(noShip);
        // the first open of the store loads the cars and lists them
        MotoringStoreActivity_ store = next(warehouse, MotoringStoreActivity_.class).get();
        GridView cars = (GridView) store.findViewById(R.id.gv_motoring);
        await(() -> cars.getAdapter() != null && cars.getAdapter().getCount() > 0);
        Screen.shot(cars, "zone-car-store");
        int yacht = -1;
        // Keeps the position whose adapter item id is 2, with the last match winning; if nothing
        // matched, yacht would stay -1.
        for (int i = 0; i < cars.getAdapter().getCount(); i++) if (cars.getAdapter().getItemId(i) == 2) yacht = i;
        tapRow(cars, yacht);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Screen.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "zone-car-buy-dialog");
        readsOnItsPanel(ShadowDialog.getLatestDialog(), R.id.tv_test_car_name, R.id.tv_test_drive_price, R.id.tv_test_drive_charm,
                R.id.tv_test_drive_time, R.id.tv_left_button, R.id.tv_right_button);
        // The right button confirms the purchase, after which the server's cars map must hold key
        // 2.
        tapInDialog(R.id.tv_right_button);
        await(() -> area().zone(me.uid).cars.containsKey(2));
        assertEquals(350, num(me.info.get("diamond")));

        GridView ships = (GridView) warehouse.findViewById(R.id.gv_ware_house_ship);
        // The warehouse screen, still open under the store, must list the one car bought.
        await(() -> ships.getAdapter() != null && ships.getAdapter().getCount() == 1);
        tapRow(ships, 0);
        // Tapping the car equips it: the server's value for car 2 becomes 1, and the row's third
        // child reads 使用中.
        await(() -> Integer.valueOf(1).equals(area().zone(me.uid).cars.get(2)));
        await(() -> "使用中".equals(((TextView) ((android.view.ViewGroup) ships.getAdapter().getView(0, null, ships)).getChildAt(2)).getText().toString()));
    }

    /** On her page: the gift dialog, the catalogue's second gift, 小猪 (1 diamond), given. */
    private static void givePig(OtherZonePageFragmentActivity_ page) {
        Screen.tap(page, R.id.zone_send_gift);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The grid is looked up afresh inside each new dialog; position 1 is the one given.
        GridView choice = Screen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        await(() -> choice.getAdapter() != null && choice.getAdapter().getCount() > 0);
        tapRow(choice, 1);
        tapInDialog(R.id.tv_chat_give);
    }

    @Test
    public void afterAGiftTheMeTabShowsTheServersDiamondsAndCoins() {
        Store.User me = user("阿强"), her = user("小美");
        me.info.put("diamond", 100);
        me.info.put("gold", 7);
        login(me);
        hotData();
        MainActivity_ main = meTab(me);
        // Both labels are read from the 我 tab before the gift and checked again afterwards on the
        // same views.
        TextView diamonds = (TextView) main.findViewById(R.id.zone_diamond_count), coins = (TextView) main.findViewById(R.id.zone_zhaibi_count);
        assertEquals("100", diamonds.getText().toString());
        assertEquals("7", coins.getText().toString());

        givePig(otherZone(her));
        // 100 minus the 1 diamond for 小猪 gives 99, on the server and in UserSession; the coin
        // count must stay at 7.
        await(() -> num(me.info.get("diamond")) == 99 && UserSession.getCurrentUser().diamond == 99);
        await(() -> "99".equals(diamonds.getText().toString()));
        assertEquals("7", coins.getText().toString());
        Screen.shot(diamonds, "zone-me-balance");
    }

    @Test
    public void theMeTabListsTheGiftsReceived() {
        Store.User me = user("阿强"), her = user("小美");
        me.info.put("diamond", 100);
        login(me);
        hotData();
        givePig(otherZone(her));
        // Her gift count is checked on the server before switching to her, so the gift already
        // exists when her tab loads.
        await(() -> area().giftCount(her.uid, 20009) == 1);

        login(her);
        MainActivity_ main = meTab(her);
        GridView gifts = firstGrid((ZoneGiftReceiveView) main.findViewById(R.id.zone_gift_receive_view));
        await(() -> gifts.getAdapter() != null && "x1".equals(countOf(gifts, "小猪")));
        // Asks the grid's ancestors to bring its whole area on screen, immediately, before the
        // screenshot.
        gifts.requestRectangleOnScreen(new android.graphics.Rect(0, 0, gifts.getWidth(), gifts.getHeight()), true);
        Screen.shot(gifts, "zone-me-gifts");
    }

    /** The older nickname screen: a nickname cleared and saved leaves 保存 there, not a spinner that nothing ends. */
    @Test
    public void aClearedNicknameSavedLeavesTheSaveButton() {
        Store.User me = user("阿明");
        login(me);
        // The older screen is started directly, with extra_nickname holding the current name.
        ChangeNicknameActivity nick = start(ChangeNicknameActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChangeNicknameActivity.class).putExtra("extra_nickname", "阿明")).get();
        EditText field = (EditText) nick.findViewById(R.id.et_nickname);
        Screen.tap(field);
        field.setText("");
        tapRight(nick);
        // The title bar is found by type, and its right view must still read 保存 and be shown after
        // an empty name is saved.
        TextView save = (TextView) Screen.find(root(nick), YZTitleBar.class).getRightView();
        assertEquals("保存", save.getText().toString());
        assertTrue(save.isShown());
    }
}
