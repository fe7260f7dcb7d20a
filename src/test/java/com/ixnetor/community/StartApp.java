/*
 * Drives the app from its launcher through guide, login link, registration with SMS code and
 * profile, the welcome screen, each main tab, the side menu and settings, saving a screenshot
 * after each step. The steps go through the statically imported launch, next, click, type and
 * server helpers, and shot captures whatever screen is current. The count field is shared by every
 * shot call, so the saved files are numbered in the order the screens were reached.
 */
package com.ixnetor.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.ixnetor.community.ui.activity.ActGuideActivity;
import com.ixnetor.community.ui.activity.MainActivity_;
import com.ixnetor.community.ui.activity.RegisterSexNickName_;
import com.ixnetor.community.ui.activity.SettingActivity_;
import com.ixnetor.community.ui.activity.UserGuideActivity;
import com.ixnetor.community.ui.activity.UserLoginActivity_;
import com.ixnetor.community.ui.activity.UserRegisterActivity;
import com.ixnetor.community.ui.activity.VerifySmsCodeActivity;
import com.ixnetor.standin.AccountArea;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.ixnetor.community.start.StartSupport.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the stand-in server, then the app's Application and launcher, following
 * the app's own start (guide, login, registration, main screen with its tabs and menu, settings), with a
 * screenshot of each screen in target/screens/. Runs only with -Dstart=true:
 * mvn -B test -Dtest=StartApp -Dstart=true
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Maven sets basedir; without it the screens go under the working directory.
     */
    private final File dir = new File(System.getProperty("basedir", "."), "target/screens");
    private int count;

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the start property reads "true" in any case;
        // otherwise Assume reports the test as skipped, not failed.
        Assume.assumeTrue("the start command sets -Dstart=true", Boolean.getBoolean("start"));
        dir.mkdirs();
        shot(launch(), "launcher");
        UserGuideActivity guide = next(UserGuideActivity.class);
        shot(guide, "guide");
        click(guide, R.id.btn_guide_login);
        UserLoginActivity_ login = next(UserLoginActivity_.class);
        shot(login, "login");

        click(login, R.id.tv_login_register);
        UserRegisterActivity register = next(UserRegisterActivity.class);
        // The remainder has up to eight digits and is zero-padded, so the phone always has eleven:
        // a remainder of 1234 gives 13800001234, unique per run in practice.
        String phone = "138" + String.format("%08d", System.currentTimeMillis() % 100000000);
        type(register, R.id.edt_phone_number, phone);
        type(register, R.id.edt_password, "abc123");
        shot(register, "register");
        click(register, R.id.btn_register);
        VerifySmsCodeActivity verify = next(VerifySmsCodeActivity.class);
        type(verify, R.id.edt_sms_code, AccountArea.of(server()).lastCode.get(phone));
        shot(verify, "sms-code");
        click(verify, R.id.btn_ok);
        RegisterSexNickName_ profile = next(RegisterSexNickName_.class);
        click(profile, R.id.tv_register_sex_girl);
        // substring(8) is the phone's last three digits, e.g. 234 from 13800001234, giving each
        // run its own nickname.
        type(profile, R.id.edt_register_nickname, "小宅" + phone.substring(8));
        click(profile, R.id.iv_register_face);
        // The face tap starts a picker; the stream is registered before the result is delivered,
        // so the activity can read the URI as soon as it receives it.
        Uri face = Uri.parse("content://media/face.png");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(face, new ByteArrayInputStream(portrait()));
        // getNextStartedActivity is the picker intent started by the face tap, answered here as a
        // gallery pick.
        shadowOf(profile).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(face));
        shot(profile, "sex-nickname-portrait");
        click(profile, R.id.btn_register_done);
        ActGuideActivity welcome = next(ActGuideActivity.class);
        shot(welcome, "registered");
        click(welcome, R.id.mBtnEnter);

        MainActivity_ main = next(MainActivity_.class);
        int[] tabs = {R.id.rb_main_house, R.id.rb_main_zhaixin, R.id.rb_main_zhaiyou, R.id.rb_main_me};
        String[] names = {"main-houses", "main-messages", "main-friends", "main-me"};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            if (tabs[i] == R.id.rb_main_zhaixin) { // a device hands its kept network state to the tab's new receiver
                // Idling first lets the tab's pending setup run before the broadcast is sent.
                shadowOf(Looper.getMainLooper()).idle();
                main.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            }
            shot(main, names[i]);
        }
        // The menu is reached from the houses tab's title face, so the test returns there first.
        click(main, R.id.rb_main_house);
        click(main, R.id.iv_house_title_face);
        shot(main, "main-menu");
        click(main, R.id.tv_setting);
        shot(next(SettingActivity_.class), "settings");
        System.out.println("screens in " + dir.getCanonicalPath());
    }

    /** A small portrait picture, as the gallery would hand it over. */
    private static byte[] portrait() {
        // An opaque 96 by 96 PNG, enough for the profile screen to decode as a portrait.
        Bitmap b = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFFFF8A00);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void shot(Activity a, String name) throws Exception {
        // Half a second of main-looper time lets posted work, animations and network answers land
        // before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        View root = a.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // count is incremented before use, so the first file is 01-launcher.png and two-digit
        // numbers keep the names sorted up to 99.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + file.getName());
    }
}
