/*
 * Registers a new account and resets a password through the presenters the screens use, with
 * anonymous views that append each callback to one shared list. The shared list seen is the only
 * record of order. waitFor blocks until it holds the expected number of events, so each step
 * begins only after the previous one has answered. Codes that the server sends by e-mail are read
 * back with server.lastCode and put into the beans the code screen submits. The last test flips
 * the server's captcha switch between two identical calls.
 */
package com.tellaza.usermodule;

import static com.tellaza.usermodule.AccountJobs.server;
import static com.tellaza.usermodule.AccountJobs.start;
import static com.tellaza.imouinstaller.ScreenJobs.until;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tellaza.base.preference.PreferencesUtil;
import com.tellaza.common.userbean.UserRegisterBean;
import com.tellaza.common.utils.MD5Helper;
import com.tellaza.usermodule.contract.ForgetPasswordConstract;
import com.tellaza.usermodule.contract.RegisterConstract;
import com.tellaza.usermodule.contract.VerificationContract;
import com.tellaza.usermodule.presenter.ForgetPasswordPresenter;
import com.tellaza.usermodule.presenter.RegisterPresenter;
import com.tellaza.usermodule.presenter.VerificationPresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registering in two steps (the first screen asks for the SMS code, the code screen registers) and
 * resetting a forgotten password with a code, through the presenters the screens use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RegisterAndResetTest {
    /**
     * Holds, in order, every callback from all the views of one test: error codes as text, or
     * callback names such as "timer" and "login".
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void up() {
        start();
    }

    /**
     * Gives a VerificationPresenter whose view records each callback by name. Only the errorCode
     * of an error is recorded, not its message.
     */
    private VerificationPresenter codeScreen() {
        VerificationPresenter presenter = new VerificationPresenter();
        presenter.attachView(new VerificationContract.View() {
            public void getCode() { seen.add("getCode"); }
            public void toGoNext() { seen.add("next"); }
            public void showError(String msg, String errorCode) { seen.add(errorCode); }
            public void startToTimer() { seen.add("timer"); }
            public void toGoLogin() { seen.add("login"); }
            public void openGeetest(String account, String pwd) { seen.add("geetest"); }
            public void showLoading(String msg) { }
            public void dismissLoading() { }
        });
        return presenter;
    }

    /** The bean as VerificationActivity fills it: the password goes as its lower-case MD5. */
    private static UserRegisterBean bean(String account, String password, String code) {
        // Both secret fields carry the same hash. Locale.ROOT keeps the lower-casing the same
        // whatever the default locale is.
        UserRegisterBean bean = new UserRegisterBean();
        bean.setCountryCode("BR");
        bean.setCountryName("Brazil");
        bean.setType("email");
        bean.setAccount(account);
        bean.setSecret(MD5Helper.encode(password).toLowerCase(Locale.ROOT));
        bean.setSecretAgain(MD5Helper.encode(password).toLowerCase(Locale.ROOT));
        bean.setVerificationCode(code);
        bean.setCustomerName("New Installer");
        bean.setProvince("SP");
        return bean;
    }

    private void waitFor(int events) {
        // The count is the running total for the whole test, so a caller passes one more than the
        // previous wait after each call that produces a single callback.
        until(() -> seen.size() == events);
    }

    @Test
    public void aNewInstallerAsksForACodeAndRegistersWithIt() {
        RegisterPresenter first = new RegisterPresenter();
        first.attachView(new RegisterConstract.View() {
            // The int code is stored as text, so it reads the same as the String codes from the
            // other views.
            public void showError(String msg, int errorCode) { seen.add(String.valueOf(errorCode)); }
            public void startToTimer() { seen.add("timer"); }
            public void openGeetest(String email, String pwd) { seen.add("geetest"); }
            public void getCode(JSONObject jsonObject) { }
            public void setProvinceData(ArrayList<com.tellaza.common.regionbean.ProvinceBean.ModuleList> list) { }
            public void openRewardEnable(int rewardEnable) { }
            public void showLoading(String msg) { }
            public void dismissLoading() { }
        });
        // An e-mail that is already registered gets no code.
        first.sendVerificationCode("BR", "email", "installer@example.com", "register", new JSONObject());
        // The already registered address answers with an error, which counts as the first event.
        waitFor(1);
        first.sendVerificationCode("BR", "email", "new@example.com", "register", new JSONObject());
        waitFor(2);
        // A registered address gives 120002. A new address starts the resend timer.
        assertEquals("[120002, timer]", seen.toString());

        // This is the code the server last sent to the new address, which the code screen has to
        // submit.
        String code = server.lastCode("new@example.com");
        List<Integer> handled = new ArrayList<>();
        // Records the what of each message the presenter posts to the main looper. The callback
        // returns true from add, so the message counts as handled.
        Handler handler = new Handler(Looper.getMainLooper(), m -> handled.add(m.what));
        VerificationPresenter second = codeScreen();
        // A mistyped code is refused, the code sent registers.
        second.register(bean("new@example.com", "Fresh123", "000000".equals(code) ? "111111" : "000000"), handler);
        waitFor(3);
        second.register(bean("new@example.com", "Fresh123", code), handler);
        waitFor(4);
        // Handler messages are tracked apart from view callbacks, so the test waits for both of
        // them separately.
        until(() -> handled.size() == 2);
        // The wrong code is refused with 110002, and the right code leads to the login screen.
        assertEquals("[120002, timer, 110002, login]", seen.toString());
        // The refused attempt posted 2 and the successful one posted 1, in that order.
        assertEquals("[2, 1]", handled.toString());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheCodeSent() {
        ForgetPasswordPresenter forget = new ForgetPasswordPresenter();
        forget.attachView(new ForgetPasswordConstract.View() {
            public void toGetCode(JSONObject jsonObject) { }
            public void showError(String msg, String errorCode) { seen.add(errorCode); }
            public void toValid() { }
            public void startToTimer() { seen.add("timer"); }
            public void openGeetest(String email, String pwd) { }
            public void goNext(String code, String email) { }
            public void showLoading(String msg) { }
            public void dismissLoading() { }
        });
        // An address without an account gets an error (120004 below) instead of a code.
        forget.sendVerificationCode("BR", "email", "nobody@example.com", "forgotPassword", new JSONObject());
        waitFor(1);
        forget.sendVerificationCode("BR", "email", "installer@example.com", "forgotPassword", new JSONObject());
        waitFor(2);

        // A fresh code screen submits the new password along with the reset code sent to the
        // existing account.
        codeScreen().forget(bean("installer@example.com", "Newer234", server.lastCode("installer@example.com")));
        waitFor(3);
        assertEquals("[120004, timer, login]", seen.toString());
        // After the reset, the new password's lower-case MD5 is found in preferences under
        // "user_password".
        assertEquals(MD5Helper.encode("Newer234").toLowerCase(Locale.ROOT),
                PreferencesUtil.getInstance().getCodeString("user_password", ""));
    }

    /** The code screen asks for a code directly, or through the captcha when the server's switch is on. */
    @Test
    public void theCaptchaSwitchDecidesHowTheCodeIsAskedFor() {
        VerificationPresenter presenter = codeScreen();
        // With the switch off, as it is at start, the presenter asks the view for the code
        // directly.
        presenter.getGeetestEnable("new@example.com", "Fresh123");
        waitFor(1);
        // Turning the switch on makes the same call open the captcha instead.
        server.geetest(true);
        presenter.getGeetestEnable("new@example.com", "Fresh123");
        waitFor(2);
        assertEquals("[getCode, geetest]", seen.toString());
    }
}
