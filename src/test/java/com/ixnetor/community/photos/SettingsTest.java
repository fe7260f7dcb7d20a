/*
 * Covers the settings area. The tip switches must keep their state when the screen is recreated
 * and across a simulated new process start. The help page must lead to a feedback chat that
 * reaches the server over IM, and the update check must show its toast. The older settings screen
 * must ask before logout, the agreement must open from registration, and a password change must
 * fail on a wrong old password before succeeding. A location request must give a city. The static
 * helpers login, connectIm and restart share the static im field with the @After method closeIm.
 * Any test that calls connectIm leaves a service there, which is destroyed after that test.
 */
package com.ixnetor.community.photos;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.StandIn;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.helper.AppSettings;
import com.ixnetor.community.helper.LocationHelper;
import com.ixnetor.community.helper.ServerPortFetcher;
import com.ixnetor.community.socket.MyChatService;
import com.ixnetor.community.ui.activity.FeedbackChatActivity_;
import com.ixnetor.community.ui.activity.ModifyPasswordActivity_;
import com.ixnetor.community.ui.activity.SettingActivity_;
import com.ixnetor.community.ui.activity.SettingsActivity;
import com.ixnetor.community.ui.activity.UserRegisterActivity;
import com.ixnetor.community.ui.activity.WebViewActivity_;
import com.ixnetor.standin.ImArea;
import com.ixnetor.standin.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import static com.ixnetor.community.friends.FriendManageTest.readsOnItsPanel;
import static com.ixnetor.community.wallet.RedPacketRoomTest.contrast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: settings switches, help and agreement pages, feedback, update check, password change; the city of the location. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * The number is "139" plus eight zero-padded digits from nanoTime. The password "oldpass" is
     * the one the password change test later enters as correct.
     */
    static Store.User login() {
        Store.User u = StandIn.server().store.register("139" + String.format("%08d", System.nanoTime() % 100000000), "oldpass", "设置");
        StandIn.server().store.login(u);
        StandIn.login(u);
        return u;
    }

    /**
     * Set only by connectIm and cleared by closeIm, so it stays null in tests that never connect.
     */
    private static MyChatService im;

    /** The app's IM connection as its sync starts it, with MyChatService bound in-process. */
    static void connectIm(Store.User u) {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric does not start a bound service itself. This builds and creates MyChatService
        // directly, then registers its binder, so the app's bindService for that component
        // receives this instance.
        im = Robolectric.buildService(MyChatService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyChatService.class), im.onBind(null));
        // Starts the app's own address fetch, which leads to the IM connection. The test waits
        // until the server's ImArea reports the uid online, because messages sent before then
        // could miss the app.
        ServerPortFetcher.getInstance().fetchServerAddress();
        StandIn.waitFor(() -> ImArea.of(StandIn.server()).isOnline(u.uid));
    }

    /** A new start of the app: a new process (no settings object yet) reads the preference files again, and the Application starts. */
    static void restart() {
        // Clearing the singleton makes the next AppSettings.getInstance() build a new object,
        // rather than reuse the values already held in memory.
        ReflectionHelpers.setStaticField(AppSettings.class, "instance", null);
        // ContextImpl keeps SharedPreferences in a static cache. Nulling it forces the preferences
        // to be read from their files again, as a new process would.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(SettingsTest.class.getClassLoader(), "android.app.ContextImpl"),
                "sSharedPrefsCache", null);
        YzApplication restarted = new YzApplication();
        // attach is not public, so it is called by reflection with the running application's base
        // context before onCreate, matching the order a real start uses.
        ReflectionHelpers.callInstanceMethod(restarted, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
    }

    /** Closes the test's IM connection, so the next test's app fetches its own. */
    @After
    public void closeIm() {
        if (im != null) im.onDestroy();
        im = null;
        // Resetting the fetcher makes the next test fetch its own address instead of reusing this
        // one.
        ServerPortFetcher.getInstance().reset();
    }

    /**
     * Returns the first view whose text contains the given string; FIND_VIEWS_WITH_TEXT matches
     * case-insensitively. An IndexOutOfBoundsException is thrown when nothing matches.
     */
    static View text(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Feedback as a user with a face picture: two texts sent, both in view beside a face of a row's size. */
    @Test
    public void switchesPersistHelpAndFeedbackAndUpdateChecked() {
        Store.User me = login();
        // The face is a 64x64 solid-blue PNG kept on the server, with the returned value stored
        // under "face". The second StandIn.login lets the app see the user's updated info.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        me.info.put("face", StandIn.server().keep(png.toByteArray()));
        StandIn.login(me);
        connectIm(me);
        SettingActivity_ settings = Robolectric.setupActivity(SettingActivity_.class);
        // Reads the current values instead of assuming defaults. After one tap each, a fresh
        // SettingActivity_ must show both switches inverted.
        boolean sound = AppSettings.getInstance().isSoundNotify(), shake = AppSettings.getInstance().isShakeNotify();
        Screen.tap(settings, R.id.iv_sound_tips);
        Screen.tap(settings, R.id.iv_shake_tips);
        SettingActivity_ again = Robolectric.setupActivity(SettingActivity_.class);
        assertEquals(!sound, again.findViewById(R.id.iv_sound_tips).isSelected());
        assertEquals(!shake, again.findViewById(R.id.iv_shake_tips).isSelected());
        Screen.tap(again, R.id.rl_about_us);
        Screen.tap(again, R.id.rl_help);
        // Takes the next recorded start from the second settings screen, which must be the web
        // screen.
        Intent web = shadowOf(again).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        WebViewActivity_ help = Robolectric.buildActivity(WebViewActivity_.class, web).setup().get();
        Screen.shot(text(help, "反馈"), "settings_help");
        Screen.tap(text(help, "反馈"));
        FeedbackChatActivity_ feedback = Robolectric.buildActivity(FeedbackChatActivity_.class, shadowOf(help).getNextStartedActivity()).setup().get();
        EditText field = (EditText) feedback.findViewById(R.id.et_feedback);
        ListView list = (ListView) feedback.findViewById(R.id.lv_feedback);
        for (String said : new String[] {"声音开关不灵", "震动也不灵"}) {
            Screen.tap(field);
            // Commits the text through an input connection, as a keyboard would, instead of
            // calling setText.
            field.onCreateInputConnection(new EditorInfo()).commitText(said, 1);
            Screen.tap(feedback, R.id.btn_feedback_send);
            // Waits for each line to reach the server's feedback list before sending the next, so
            // the two arrive in a fixed order.
            StandIn.waitFor(() -> ImArea.of(StandIn.server()).feedback.stream().anyMatch(f -> f.body().get("content").getAsString().equals(said)));
        }
        // The face comes from the first row. Each poll redraws the list so that loaded images are
        // laid out and bound.
        ImageView face = (ImageView) list.getChildAt(0).findViewById(R.id.header);
        StandIn.waitFor(() -> {
            Screen.draw(list);
            return face.getDrawable() != null;
        });
        Screen.shot(list, "settings_feedback");
        float dp = feedback.getResources().getDisplayMetrics().density;
        // The face must be visible and no larger than 64dp on either side, which is 128px at
        // xhdpi.
        assertTrue("face of a row's size: " + face.getWidth() + "x" + face.getHeight(),
                face.isShown() && face.getWidth() > 0 && face.getWidth() <= 64 * dp && face.getHeight() <= 64 * dp);
        Rect shown = new Rect(), listed = new Rect(), faced = new Rect();
        list.getGlobalVisibleRect(listed);
        for (String said : new String[] {"声音开关不灵", "震动也不灵"}) {
            ArrayList<View> found = new ArrayList<>();
            list.findViewsWithText(found, said, View.FIND_VIEWS_WITH_TEXT);
            // Each sent line must appear in exactly one view among the list's rows.
            assertEquals(said + " in the list's rows", 1, found.size());
            TextView word = (TextView) found.get(0);
            // The visible rect must equal the view's full size, so the line is fully unclipped,
            // and it must also lie inside the list's own visible rect.
            assertTrue(said + " in view", word.isShown() && word.getGlobalVisibleRect(shown) && shown.width() == word.getWidth()
                    && shown.height() == word.getHeight() && listed.contains(shown));
            for (int i = 0; i < list.getChildCount(); i++) {
                // Checks every row's header: no visible face may overlap the line's visible rect.
                assertFalse(said + " not under a face", list.getChildAt(i).findViewById(R.id.header).getGlobalVisibleRect(faced) && Rect.intersects(faced, shown));
            }
            // Requires a text contrast of at least 4.5 to 1.
            assertTrue(said + " reads", Screen.contrast(word) >= 4.5);
        }
        Screen.tap(again, R.id.rl_update);
        StandIn.waitFor(() -> "当前已经是最新版本啦".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 震动提醒 turned off stays off over a new start of the app; 声音提醒, left on, still sounds for a new message. */
    @Test
    public void notifySwitchesHoldOverANewStart() {
        // Starting with a restart means the settings object and the preferences are read fresh, so
        // both switches begin from the stored defaults.
        restart();
        Store.User me = login(), friend = StandIn.server().store.register("139" + String.format("%08d", System.nanoTime() % 100000000), "pw", "阿友");
        SettingActivity_ settings = Robolectric.setupActivity(SettingActivity_.class);
        assertTrue("both on at first", settings.findViewById(R.id.iv_sound_tips).isSelected() && settings.findViewById(R.id.iv_shake_tips).isSelected());
        Screen.tap(settings, R.id.iv_shake_tips);
        // A restart between the tap and reopening the screen means the shake state can only come
        // from the preference files.
        restart();
        SettingActivity_ again = Robolectric.setupActivity(SettingActivity_.class);
        Screen.shot(again.findViewById(R.id.iv_shake_tips), "settings_notify_after_restart");
        assertTrue("声音提醒 still on", again.findViewById(R.id.iv_sound_tips).isSelected());
        assertFalse("震动提醒 still off", again.findViewById(R.id.iv_shake_tips).isSelected());
        connectIm(me);
        // Clears the record of played sounds, so only a beep caused by the message below can
        // satisfy the wait.
        shadowOf(YzApplication.getSoundPool()).clearPlayed();
        ImArea.of(StandIn.server()).sendText(friend.uid, me.uid, "在吗");
        StandIn.waitFor(() -> {
            // Each poll runs the main looper forward by 200ms, so delayed posts from the message
            // handling get their turn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(YzApplication.getSoundPool()).wasResourcePlayed(R.raw.beep);
        });
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Zero milliseconds recorded by the vibrator shadow means no vibration was requested.
        assertEquals("no shake", 0, shadowOf(vibrator).getMilliseconds());
    }

    /** The older settings screen (MyZoneActivity's) sets the same layout: its 退出登录 asks first, on a dialog that reads. */
    @Test
    public void olderSettingsScreenAsksBeforeLogout() {
        login();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        Screen.tap(settings, R.id.btn_exit_yz);
        // The logout button must open a showing dialog instead of logging out at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // CustomDialogUtils' two-button dialog (dialog_two_button): its words on its own panel
        Screen.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "settings_older_logout");
        readsOnItsPanel(ShadowDialog.getLatestDialog(), R.id.tv_content, R.id.tv_left_button, R.id.tv_right_button);
    }

    @Test
    public void agreementOpensInWebScreen() {
        UserRegisterActivity register = Robolectric.setupActivity(UserRegisterActivity.class);
        Screen.shot(register.findViewById(R.id.tv_agreement), "settings_register");
        Screen.tap(register, R.id.tv_agreement);
        Intent web = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity_.class.getName(), web.getComponent().getClassName());
        WebViewActivity_ page = Robolectric.buildActivity(WebViewActivity_.class, web).setup().get();
        // Reaches the WebView as the second child of the content root's first child, so this
        // depends on that layout's order.
        WebView view = (WebView) ((ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/agreement.html"));
    }

    @Test
    public void changePasswordShowsServerMessageOnWrongOldOne() {
        Store.User me = login();
        SettingActivity_ settings = Robolectric.setupActivity(SettingActivity_.class);
        com.ixnetor.community.ui.view.YZTitleBar bar = Screen.find(settings.getWindow().getDecorView(), com.ixnetor.community.ui.view.YZTitleBar.class);
        TextView title = (TextView) bar.getTitleView();
        // The title bar is found by type in the decor view. Its title must reach a contrast of 4.5
        // to 1 against the band.
        assertTrue("设置 unread on its orange band: " + Screen.contrast(title) + ":1", Screen.contrast(title) >= 4.5);
        // the back icon's drawn middle against the band in its padding, 1px in from its corner
        View back = bar.getLeftView();
        int[] at = new int[2];
        back.getLocationInWindow(at);
        Bitmap shown = Screen.draw(back);
        // The pixel positions add the view's location in the window to the view's centre, and to
        // one pixel in from its top-left corner. The icon against its padding must reach at least
        // 3 to 1.
        double backReads = contrast(shown.getPixel(at[0] + back.getWidth() / 2, at[1] + back.getHeight() / 2), shown.getPixel(at[0] + 1, at[1] + 1));
        assertTrue("the back icon unseen on its orange band: " + backReads + ":1", backReads >= 3);
        Screen.tap(settings, R.id.rl_change_pwd);
        Intent i = shadowOf(settings).getNextStartedActivity();
        ModifyPasswordActivity_ modify = Robolectric.buildActivity(ModifyPasswordActivity_.class, i).setup().get();
        ((EditText) modify.findViewById(R.id.et_old_password)).setText("wrongpass");
        ((EditText) modify.findViewById(R.id.et_new_password)).setText("newpass1");
        ((EditText) modify.findViewById(R.id.et_confirm_password)).setText("newpass1");
        Screen.shot(modify.findViewById(R.id.btn_modify_password), "settings_modify_password");
        Screen.tap(modify, R.id.btn_modify_password);
        // The message shown for a wrong old password is the toast text the server returns.
        StandIn.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) modify.findViewById(R.id.et_old_password)).setText("oldpass");
        Screen.tap(modify, R.id.btn_modify_password);
        // With "oldpass", the password set by login, the change succeeds. The store's password
        // becomes newpass1 and the screen finishes.
        StandIn.waitFor(() -> "newpass1".equals(me.password) && modify.isFinishing());
    }

    @Test
    public void cityComesFromLocation() {
        login();
        AtomicReference<LocationHelper.AddressInfo> got = new AtomicReference<>();
        // The reference is set only on success, so a failed request leaves it null and the wait
        // below keeps polling.
        LocationHelper.getInstance().requestLocation((ok, info) -> { if (ok) got.set(info); });
        StandIn.waitFor(() -> got.get() != null);
        assertEquals("深圳", got.get().getCity());
        assertEquals("440300", got.get().getCityCode());
        assertNotEquals(null, got.get().getLatLng());
    }
}
