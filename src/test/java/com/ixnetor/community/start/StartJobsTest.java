/*
 * Drives the app's start flows end to end under Robolectric. Each test launches from
 * LauncherActivity and steps through the screens: next waits for each started activity, click taps
 * and type fills fields. The test then checks both the screens and the server's store. The helpers
 * here chain those steps into longer paths: loginScreen and login reach the login and main
 * screens, settings opens the drawer's 设置, feedback goes into the feedback chat and back out, and
 * logoutAndLogin switches accounts on the same device. The server and UserSession are shared
 * across tests, so each test creates new users with phone numbers taken from System.nanoTime.
 */
package com.ixnetor.community.start;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.Screen;
import com.ixnetor.community.service.YzService;
import com.ixnetor.community.ui.activity.ActGuideActivity;
import com.ixnetor.community.ui.activity.FeedbackChatActivity_;
import com.ixnetor.community.ui.activity.LauncherActivity;
import com.ixnetor.community.ui.activity.MainActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.RegisterSexNickName_;
import com.ixnetor.community.ui.activity.SettingActivity_;
import com.ixnetor.community.ui.activity.UserGuideActivity;
import com.ixnetor.community.ui.activity.UserLoginActivity_;
import com.ixnetor.community.ui.activity.UserRegisterActivity;
import com.ixnetor.community.ui.activity.VerifySmsCodeActivity;
import com.ixnetor.community.ui.activity.WebViewActivity_;
import com.ixnetor.community.utils.UserSession;
import com.ixnetor.standin.AccountArea;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.function.Consumer;

import static com.ixnetor.community.start.StartSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the app's start, each from the launcher against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartJobsTest {

    /**
     * Works only from a new launch. next throws an AssertionError if the first activity started is
     * not the guide screen, so this path cannot skip the guide.
     */
    static UserLoginActivity_ loginScreen() {
        launch();
        click(next(UserGuideActivity.class), R.id.btn_guide_login);
        return next(UserLoginActivity_.class);
    }

    /**
     * The password is passed apart from u so a test can use the one it registered with. A refused
     * login starts no main activity, so next times out after 20 s instead of returning.
     */
    static MainActivity_ login(Store.User u, String password) {
        UserLoginActivity_ login = loginScreen();
        type(login, R.id.edt_login_phone, u.phone);
        type(login, R.id.edt_login_pwd, password);
        click(login, R.id.btn_login);
        return next(MainActivity_.class);
    }

    /**
     * Searches the whole decor view, not just the content view, for views whose text contains the
     * string, ignoring case. It returns the first match in traversal order, or null when nothing
     * matches; lists and the tests rely on that null.
     */
    static View text(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The drawer's 设置. */
    static SettingActivity_ settings(MainActivity_ main) {
        // Both taps are needed, in this order: the face icon opens the drawer, and tv_setting is
        // tapped inside it.
        click(main, R.id.iv_house_title_face);
        click(main, R.id.tv_setting);
        return next(SettingActivity_.class);
    }

    /** 设置 → 帮助与反馈 → 反馈, where the user does what there says; then back key and 返回 to 设置. */
    static void feedback(SettingActivity_ settings, Consumer<FeedbackChatActivity_> there) {
        click(settings, R.id.rl_help);
        WebViewActivity_ help = next(WebViewActivity_.class);
        // The help page's 反馈 entry is found by its text rather than by an id. Screen.tap gets null
        // if the page has not drawn that text.
        Screen.tap(text(help, "反馈"));
        FeedbackChatActivity_ feedback = next(FeedbackChatActivity_.class);
        there.accept(feedback);
        // back idles the main looper, so the feedback activity has finished before 返回 is tapped on
        // the same help instance.
        StartRulesTest.back(feedback);
        // No next follows: callers go on using the same settings instance once 返回 has closed the
        // help page.
        Screen.tap(text(help, "返回"));
    }

    /** 设置 → 退出登录 → 确定, then the login screen, which shows the last phone: u logs in. */
    static MainActivity_ logoutAndLogin(SettingActivity_ settings, Store.User last, Store.User u, String password) {
        click(settings, R.id.rl_exit_login);
        // The confirm dialog is taken as the latest dialog shown; its tv_right_button is the 确定
        // the doc comment names.
        Screen.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right_button));
        // Logging out goes back through the launcher, and the session must already be cleared when
        // that activity has started.
        next(LauncherActivity.class);
        assertNull(UserSession.getCurrentUser());
        click(next(UserGuideActivity.class), R.id.btn_guide_login);
        UserLoginActivity_ login = next(UserLoginActivity_.class);
        // The login screen fills in the phone of the user who just left; this check is why last is
        // passed apart from u.
        assertEquals(last.phone, ((TextView) login.findViewById(R.id.edt_login_phone)).getText().toString());
        type(login, R.id.edt_login_phone, u.phone);
        type(login, R.id.edt_login_pwd, password);
        click(login, R.id.btn_login);
        return next(MainActivity_.class);
    }

    /** Whether the feedback list, drawn as target/screens/SHOT.png, shows said. */
    static boolean lists(FeedbackChatActivity_ feedback, String said, String shot) {
        View list = feedback.findViewById(R.id.lv_feedback);
        // The shot is taken before the text lookup, so the picture is written whatever lists
        // returns.
        Screen.shot(list, shot);
        // Matches anywhere in the window, not only inside lv_feedback.
        return text(feedback, said) != null;
    }

    /**
     * A tab counts as shown only when its fragment is found under the tag and has created its
     * view. A fragment that is added but has no view yet gives false, which is why callers poll
     * this with waitFor.
     */
    static boolean shown(MainActivity_ main, String tab) {
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tab);
        return f != null && f.getView() != null;
    }

    /**
     * Only the password field is checked, as proof that the login layout was inflated.
     */
    @Test
    public void firstStartShowsGuideThenLogin() {
        launch();
        UserGuideActivity guide = next(UserGuideActivity.class);
        click(guide, R.id.btn_guide_login);
        assertNotNull(next(UserLoginActivity_.class).findViewById(R.id.edt_login_pwd));
    }

    @Test
    public void registerWithSmsCodeSexNicknameAndPortraitOpensMain() {
        launch();
        click(next(UserGuideActivity.class), R.id.btn_guide_register);
        UserRegisterActivity register = next(UserRegisterActivity.class);
        // Builds an 11-digit number from the last eight digits of nanoTime. For example, a
        // remainder of 89012345 gives 13589012345.
        String phone = "135" + String.format("%08d", System.nanoTime() % 100000000);
        type(register, R.id.edt_phone_number, phone);
        type(register, R.id.edt_password, "abc123");
        click(register, R.id.btn_register);
        VerifySmsCodeActivity verify = next(VerifySmsCodeActivity.class);
        // The code is read from the server's lastCode map by phone, in place of a real SMS.
        type(verify, R.id.edt_sms_code, AccountArea.of(server()).lastCode.get(phone));
        click(verify, R.id.btn_ok);

        RegisterSexNickName_ profile = next(RegisterSexNickName_.class);
        click(profile, R.id.tv_register_sex_girl);
        // substring(7) keeps the last four digits, so 13589012345 gives the nickname 小2345.
        type(profile, R.id.edt_register_nickname, "小" + phone.substring(7));
        click(profile, R.id.iv_register_face);
        Uri face = Uri.parse("content://media/face.png");
        // The URI must be registered with the content resolver before the result is delivered, so
        // the profile screen can read the picture bytes when it handles the result.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(face, new ByteArrayInputStream(picture()));
        // The picker intent is taken from the started-activity queue, so the result answers the
        // request the face tap made.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(face));
        click(profile, R.id.btn_register_done);

        // After the profile, the activity guide comes before the main screen.
        click(next(ActGuideActivity.class), R.id.mBtnEnter);
        next(MainActivity_.class);
        Store.User u = server().store.byPhone(phone);
        // The stored sex 0 is what the girl tap above must produce.
        assertEquals(0, u.info.get("sex"));
        assertEquals("小" + phone.substring(7), u.info.get("nickname"));
        // Only the byte length of the uploaded blob is compared with the picture.
        assertEquals(picture().length, server().blobs.get((String) u.info.get("face")).length);
        assertEquals(String.valueOf(u.uid), UserSession.getUid());
    }

    @Test
    public void aResentSmsCodeLetsGoOfTheButtonAndCountsDownAgain() {
        launch();
        click(next(UserGuideActivity.class), R.id.btn_guide_register);
        UserRegisterActivity register = next(UserRegisterActivity.class);
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        type(register, R.id.edt_phone_number, phone);
        type(register, R.id.edt_password, "abc123");
        click(register, R.id.btn_register);
        VerifySmsCodeActivity verify = next(VerifySmsCodeActivity.class);
        TextView resend = verify.findViewById(R.id.btn_get_sms_code);
        // The parent is kept now so the check at the end proves the button went back into the same
        // row.
        Object row = resend.getParent();
        waitFor(resend::isEnabled);   // the first 30 s countdown has run out
        click(verify, R.id.btn_get_sms_code);
        // The success toast is awaited before the countdown's end. The button's text ends with
        // re_get only once the new countdown has run out.
        waitFor(() -> "请求验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> resend.getText().toString().endsWith(verify.getString(R.string.re_get)));
        // the loading spinner is gone and the button is back in its row
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(resend.getParent() == row);
    }

    @Test
    public void passwordLoginOpensMainTabsAndWrongPasswordShowsServerMessage() {
        Store.User u = user("阿登", "secret1");
        UserLoginActivity_ login = loginScreen();
        type(login, R.id.edt_login_phone, u.phone);
        type(login, R.id.edt_login_pwd, "wrong1");
        click(login, R.id.btn_login);
        // The toast carries the server's own message for the wrong password. The login screen must
        // stay open for the retry.
        waitFor(() -> "密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.edt_login_pwd, "secret1");
        click(login, R.id.btn_login);
        MainActivity_ main = next(MainActivity_.class);
        // Tab 0 is the tab a login opens on, and its fragment is registered under the tag "tab0".
        assertEquals(0, main.getCurrentTab());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab0"));
        assertEquals("阿登", UserSession.getCurrentUser().nickname);
    }

    @Test
    public void qqLoginRegistersThroughTheSignInStandInAndOpensMain() {
        UserLoginActivity_ login = loginScreen();
        // This depends on ShareSDK's result being RESULT_COMPLETE, which
        // cancelledQqSignInStaysOnLogin restores in its finally block.
        click(login, R.id.iv_login_qq);
        RegisterSexNickName_ profile = next(RegisterSexNickName_.class);
        // Done is tapped with no nickname or sex typed, so the stored nickname has to come from
        // the sign-in.
        click(profile, R.id.btn_register_done);
        click(next(ActGuideActivity.class), R.id.mBtnEnter);
        next(MainActivity_.class);
        // openIds maps the sign-in's id to the uid the server created for it.
        Long uid = AccountArea.of(server()).openIds.get("1:QQ_uid");
        assertEquals(String.valueOf(uid), UserSession.getUid());
        assertEquals("QQ用户", server().store.users.get(uid).info.get("nickname"));
    }

    @Test
    public void tabsMenuLogoutAndRestartWhileLoggedIn() {
        Store.User u = user("阿五", "secret5"), b = user("阿六", "secret6");
        MainActivity_ main = login(u, "secret5");
        click(main, R.id.rb_main_zhaixin);
        // Tab switches are polled, because the fragment's view may not exist right after the radio
        // button click.
        waitFor(() -> shown(main, "tab1"));
        click(main, R.id.rb_main_me);
        waitFor(() -> shown(main, "tab3"));
        // rb_main_me selects tab index 3.
        assertEquals(3, main.getCurrentTab());
        click(main, R.id.rb_main_house);
        click(main, R.id.iv_house_title_face);
        assertTrue(((DrawerLayout) main.findViewById(R.id.dl_main)).isDrawerOpen(GravityCompat.START));

        click(main, R.id.tv_setting);
        SettingActivity_ settings = next(SettingActivity_.class);
        assertEquals("退出登录", ((TextView) settings.findViewById(R.id.rl_exit_login)).getText().toString());
        feedback(settings, f -> {
            // The field is tapped before typing, as a user would, then A's text is sent while A is
            // logged in.
            click(f, R.id.et_feedback);
            type(f, R.id.et_feedback, "阿五的反馈");
            click(f, R.id.btn_feedback_send);
        });
        // B on the same phone reads B's own stored feedback, and A's is back with A
        SettingActivity_ other = settings(logoutAndLogin(settings, u, b, "secret6"));
        // B logs in on the same device after A. The shot names keep the two runs' pictures apart.
        feedback(other, f -> assertFalse("B's 反馈 lists A's text", lists(f, "阿五的反馈", "logout_feedback_b")));
        // Switches back from B to A, starting from B's settings screen.
        feedback(settings(logoutAndLogin(other, b, u, "secret5")), f -> assertTrue("A's 反馈 lists A's text", lists(f, "阿五的反馈", "logout_feedback_a")));

        // A new launch while A's session is still set goes straight to MainActivity. next compares
        // class names exactly, so this is MainActivity and not MainActivity_, and no guide or
        // login screen comes first.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void tappingTheUidInTheMenuBeepsEachTimeAndLetsGoOfTheLastBeep() {
        // the device's decoder: each sound lasts half a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Each player the app creates is collected, in order of creation, to check every tap.
        ArrayList<MediaPlayer> beeps = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(player));
        MainActivity_ main = login(user("阿七", "secret7"), "secret7");
        click(main, R.id.iv_house_title_face);
        // The uid text in the opened drawer is drawn to the menu-uid picture before any tap.
        Screen.shot(main.findViewById(R.id.uid_tv), "menu-uid");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) ; // the login's own services
        // Two taps, so the second can be checked against the first player.
        for (int i = 1; i <= 2; i++) {
            click(main, R.id.uid_tv);
            // the system runs the service the tap started
            Intent music = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            // Robolectric does not run started services, so YzService is built with the queued
            // intent and handleIntent runs it here, synchronously.
            Robolectric.buildIntentService(YzService.class, music).create().handleIntent();
            // Each tap must create exactly one new player: after tap i there are i players.
            assertEquals(i, beeps.size());
            assertTrue("tap " + i + " plays no beep", beeps.get(i - 1).isPlaying());
        }
        // END is the state a player reaches after release, so the first player must have been
        // released by the time the second beep plays.
        assertEquals("the first beep's player is not let go when the second starts",
                ShadowMediaPlayer.State.END, shadowOf(beeps.get(0)).getState());
    }
}
