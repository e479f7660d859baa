package com.tellaza.usermodule;

import static com.tellaza.usermodule.AccountJobs.start;
import static com.tellaza.imouinstaller.ScreenJobs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.imouinstaller.activity.MainActivity;
import com.tellaza.usermodule.activity.LoginActivity;
import com.tellaza.usermodule.databinding.UserModuleLoginActivityBinding;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Logging in on the login screen, opened by its route as the app opens it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Application app;

    /** Before LcdApplication starts, so that its HTTP init takes the stand-in server as host. */
    @BeforeClass
    public static void startServer() {
        StandInServer.shared();
    }

    @Before
    public void up() {
        app = start();
    }

    /** Opens the login screen for Brazil, by e-mail or by phone, and logs in with what is typed. */
    private UserModuleLoginActivityBinding logIn(boolean phone, String account, String password) {
        ARouter.getInstance().build("/userModule/LoginActivity").withString("countryCode", "BR")
                .withString("countryName", "Brazil").withString("phoneEnable", String.valueOf(phone)).navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        UserModuleLoginActivityBinding binding = screen.getBinding();
        binding.loginUsername.setText(account);
        binding.loginPassword.setText(password);
        binding.protocolCb.setChecked(true);
        binding.loginLogin.performClick();
        until(() -> binding.loginErrorTip.getVisibility() == View.VISIBLE || shadowOf(app).peekNextStartedActivity() != null);
        return binding;
    }

    private void assertLoggedIn(String account, String type) {
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        PreferencesUtil stored = PreferencesUtil.getInstance();
        assertTrue(stored.getAppStatusBoolean("isLogin", false));
        assertEquals(account, stored.getCodeString("login_email", ""));
        assertEquals(type, stored.getCodeString("login_type", ""));
        assertFalse(stored.getCodeString("token", "").isEmpty());
        stored.putAppStatusBoolean("isLogin", false);
    }

    @Test
    public void anInstallerLogsInByEmailOrPhoneAndMainOpens() {
        logIn(false, "installer@example.com", "Install3r");
        assertLoggedIn("installer@example.com", "email");

        AccountJobs.server.register("phone", "11987654321", "BR", "Phone1234");
        logIn(true, "11987654321", "Phone1234");
        assertLoggedIn("11987654321", "phone");
    }

    /** With the server's captcha switched on, the login goes through the captcha and is sent again with its result. */
    @Test
    public void theCaptchaIsPassedWhenTheServerAsksForIt() {
        AccountJobs.server.geetest(true);
        logIn(false, "installer@example.com", "Install3r");
        assertLoggedIn("installer@example.com", "email");
    }

    /** A wrong password gets the server's message; an e-mail in the wrong form is caught before any call. */
    @Test
    public void mistakesAreShownAndNobodyIsLoggedIn() {
        UserModuleLoginActivityBinding wrong = logIn(false, "installer@example.com", "Wrong123");
        assertEquals("Incorrect password", wrong.loginErrorTip.getText().toString());

        UserModuleLoginActivityBinding malformed = logIn(false, "installer.example.com", "Install3r");
        assertEquals(app.getString(R.string.login_email_error), malformed.loginErrorTip.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(PreferencesUtil.getInstance().getAppStatusBoolean("isLogin", false));
    }
}
