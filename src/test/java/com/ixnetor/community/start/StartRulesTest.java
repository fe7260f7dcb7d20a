/*
 * Checks the refusal paths of the start: a wrong SMS code, a bad or taken phone number or a short
 * password on the register screen, going back from the SMS screen, and a cancelled sign-in. Each
 * test drives the app from launch with StartSupport's next, click, type and waitFor, then waits
 * for the expected toast. Afterwards it checks either that no further activity was started or that
 * the screen is ready for another try. StartJobsTest also uses back.
 */
package com.ixnetor.community.start;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.ui.activity.ActGuideActivity;
import com.ixnetor.community.ui.activity.RegisterSexNickName_;
import com.ixnetor.community.ui.activity.UserGuideActivity;
import com.ixnetor.community.ui.activity.UserLoginActivity_;
import com.ixnetor.community.ui.activity.UserRegisterActivity;
import com.ixnetor.community.ui.activity.VerifySmsCodeActivity;
import com.ixnetor.standin.AccountArea;
import com.ixnetor.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

import static com.ixnetor.community.start.StartSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the start rests on: wrong codes, mistakes on the register screen and cancelled sign-ins are refused with a message. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRulesTest {

    /**
     * Returns after the register tap without waiting for the SMS screen, so the caller either
     * takes next(VerifySmsCodeActivity.class) or waits for a refusal toast. An empty phone is
     * passed through as typed.
     */
    static UserRegisterActivity registerScreen(String phone) {
        launch();
        click(next(UserGuideActivity.class), R.id.btn_guide_register);
        UserRegisterActivity register = next(UserRegisterActivity.class);
        type(register, R.id.edt_phone_number, phone);
        type(register, R.id.edt_password, "abc123");
        click(register, R.id.btn_register);
        return register;
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheScreenStays() {
        registerScreen("136" + String.format("%08d", System.nanoTime() % 100000000));
        VerifySmsCodeActivity verify = next(VerifySmsCodeActivity.class);
        // This code differs from the one the server issued for the phone.
        type(verify, R.id.edt_sms_code, "000000x");
        click(verify, R.id.btn_ok);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity also takes the intent off the queue. Null means the refusal kept
        // the app on the SMS screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The register button is ready again: its word shown and no loading dialog left over it. */
    static void ready(UserRegisterActivity register, String message) {
        // The toast is awaited first, so the button text and dialogs are checked only after the
        // refusal has been handled. Every dialog shown so far must then be hidden.
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.btn_register)).getText().toString());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
    }

    @Test
    public void mistakesShowTheirMessageAndTheUserThenRegisters() {
        // An existing user, whose phone the server must refuse as already registered.
        Store.User u = user("老用户", "secret1");
        UserRegisterActivity register = registerScreen("");
        ready(register, "请输入正确的手机号码");
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        type(register, R.id.edt_phone_number, phone);
        // Three characters, below the six the message asks for.
        type(register, R.id.edt_password, "abc");
        click(register, R.id.btn_register);
        ready(register, "请输入6-16位密码");
        type(register, R.id.edt_password, "abc123");
        // the server's refusals, answered at once, often before the loading dialog is shown
        for (int i = 0; i < 2; i++) {
            type(register, R.id.edt_phone_number, u.phone);
            click(register, R.id.btn_register);
            ready(register, "这个号码已经注册过了");
            // This 11-character value gets past the screen's own check, so the refusal comes from
            // the server.
            type(register, R.id.edt_phone_number, "1380013800x");
            click(register, R.id.btn_register);
            ready(register, "手机号码格式不正确");
        }
        // None of the refusals started an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(register, R.id.edt_phone_number, phone);
        click(register, R.id.btn_register);
        VerifySmsCodeActivity verify = next(VerifySmsCodeActivity.class);
        // The server has issued a code for this phone, even though it is never registered.
        assertNotNull(AccountArea.of(server()).lastCode.get(phone));

        // back from the SMS screen: the number is corrected and registered
        back(verify);
        // The SMS screen finishes, and the register button is back to its word with no dialog left
        // over it.
        assertTrue(verify.isFinishing());
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.btn_register)).getText().toString());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        com.ixnetor.community.Screen.shot(register.getWindow().getDecorView(), "register-after-sms-back");
        // Keeps the last eight digits and changes the prefix, for example 13689012345 becomes
        // 13789012345.
        String corrected = "137" + phone.substring(3);
        type(register, R.id.edt_phone_number, corrected);
        click(register, R.id.btn_register);
        verify = next(VerifySmsCodeActivity.class);
        type(verify, R.id.edt_sms_code, AccountArea.of(server()).lastCode.get(corrected));
        click(verify, R.id.btn_ok);
        RegisterSexNickName_ profile = next(RegisterSexNickName_.class);
        type(profile, R.id.edt_register_nickname, "新" + corrected.substring(7));
        click(profile, R.id.btn_register_done);
        next(ActGuideActivity.class);
        // Only the corrected number is registered; the first number got a code but no account.
        assertNotNull(server().store.byPhone(corrected));
        assertNull(server().store.byPhone(phone));
    }

    /** The phone's back key, as the window gets it. */
    static void back(Activity a) {
        View root = a.getWindow().getDecorView();
        // Both down and up are sent, because an activity's back handling runs on the key's up
        // event.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets the finish and any posted work run before the caller checks the screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelledQqSignInStaysOnLogin() {
        launch();
        click(next(UserGuideActivity.class), R.id.btn_guide_login);
        UserLoginActivity_ login = next(UserLoginActivity_.class);
        // The cancel result is set only around this tap and put back in finally. A timed-out wait
        // then cannot leave later sign-ins cancelled.
        ShareSDK.setResult(ShareSDK.RESULT_CANCEL);
        try {
            click(login, R.id.iv_login_qq);
            waitFor(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ShareSDK.setResult(ShareSDK.RESULT_COMPLETE);
        }
        // The cancelled sign-in started no activity, so the app stays on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
