/*
 * Wraps a VerifyHelper built from a captcha id and the app language, and passes its captcha result
 * on to one GeeTestValidListener. The constructor stores the context and calls init, which builds
 * the helper only when the context is non-null and the captcha id is non-empty. customVerity
 * starts the check and relays success or failure to whichever listener is set when the result
 * arrives. destroy clears the context and releases the helper.
 */
package com.tellaza.common.verify;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.tellaza.base.utils.AppUtils;

import org.jetbrains.annotations.NotNull;
import org.litepal.LitePalApplication;

public class CommonGT4GeetestHelper {
    public static final String TAG = "CommonGT4GeetestHelper";

    public interface GeeTestValidListener {
        void validateSuccess(String validate);

        void validateFailed();
    }

    /**
     * When null, results from customVerity are dropped without notice.
     */
    public GeeTestValidListener mGeeTestValidListener = null;

    private Context mContext;

    private VerifyHelper verifyHelper;

    public CommonGT4GeetestHelper(Context context, String captchaId) {
        this.mContext = context;
        init(captchaId);
    }

    public static CommonGT4GeetestHelper newInstance(Context context, String captchaId) {
        return new CommonGT4GeetestHelper(context, captchaId);
    }

    public void configurationChanged(Configuration newConfig) {
        if (this.verifyHelper != null) {
            this.verifyHelper.configurationChanged(newConfig);
        }
    }

    public void customVerity() {
        // The wrapper reads mGeeTestValidListener when the result arrives, not when the check
        // starts, so a listener set after this call still gets the outcome.
        this.verifyHelper.verifyWithCaptcha(new VerifyHelper.OnVerifyListener() {
            @Override
            public void validateFailed() {
                if (mGeeTestValidListener != null) {
                    mGeeTestValidListener.validateFailed();
                }
            }

            @Override
            public void validateSuccess(@NotNull String validate) {
                if (mGeeTestValidListener != null) {
                    mGeeTestValidListener.validateSuccess(validate);
                }
            }

        });

    }

    public void destroy() {
        // Once the context is null, a later init call builds no new helper.
        mContext = null;
        if (this.verifyHelper != null) {
            this.verifyHelper.destroy();
        }
    }

    public void init(String captchaId) {
        // With an empty captchaId, verifyHelper is left as it was, which stays null on first
        // construction.
        if (mContext != null && !TextUtils.isEmpty(captchaId)) {
            // The language is read from the LitePal application context, while mContext is the one
            // given to the helper.
            this.verifyHelper = new VerifyHelper(this.mContext, AppUtils.Companion.getAppLanguage(LitePalApplication.getContext()), captchaId);

        }
    }

    public void setGeeTestValidListener(GeeTestValidListener geeTestValidListener) {
        this.mGeeTestValidListener = geeTestValidListener;
    }


}
