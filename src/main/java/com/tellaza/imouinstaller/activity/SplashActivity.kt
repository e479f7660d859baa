/*
 * Runs the app's launch screen and decides where the user goes next. onCreate first initializes
 * the SDK, then handles launches that carry push data, sending them to login, the main screen or
 * the push dispatcher. Otherwise initView fades the welcome image in, and when the fade ends
 * checkLoginState picks between redirectTo and the privacy dialog. The preference
 * "IS_NEED_DECLARE_TIP" and the LoginDBModel table are the shared state: accepting the dialog
 * saves a row and clears the flag, so later launches skip the dialog. redirectTo opens the main
 * screen when a token and a login email are stored, and the login screen otherwise.
 */
package com.tellaza.imouinstaller.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.base.BaseApp
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.base.utils.AppUtils
import com.tellaza.base.utils.Logger
import com.tellaza.common.ProviderManager
import com.tellaza.common.dialog.CommonAgreementDialog
import com.tellaza.common.homebean.GeetestSwitchBean
import com.tellaza.common.net.CommonApiService
import com.tellaza.common.sensatrack.SensaTrackInit
import com.tellaza.common.userbean.LoginDBModel
import com.tellaza.common.utils.HttpRequestUtils
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.imouinstaller.ForegroundCallback
import com.tellaza.imouinstaller.R
import com.tellaza.imouinstaller.databinding.ActivitySplashBinding
import com.tellaza.imouinstaller.sensabean.SensaTrackHeaderBean
import com.tellaza.rnmodule.init.LCRNInit
import com.lc.base.helper.ToastHelper
import com.lc.base.permissions.IPermission
import com.lc.base.permissions.LCPermissionUtil
import com.lc.base.thread.ApiCallback
import com.lc.btl.lf.helper.JsonHelper
import com.lc.btl.lf.helper.TaskHelper
import com.lc.debug.guide.DebugPluginHelper
import com.lc.lf.api.init.IAppInit
import com.lc.lf.api.init.InitManager
import com.lc.lib.dispatch.util.ThreadUtil
import com.lc.stl.helper.ContextHelper
import com.lc.stl.http.IResult
import com.mm.android.messagemodule.push.MessageClickDispatcher
import com.mm.android.messagemodule.push.constants.MessageConstant
import com.mm.android.messagemodule.utils.MessageModuleUtils

import org.litepal.LitePal

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    /**
     * 启动动画
     */
    private var fadeAnimation: AlphaAnimation? = null
    /**
     * Kept so onDestroy can dismiss it. It is set only when showPolicyDialog runs with true.
     */
    var commonPolicyDialog: CommonAgreementDialog? = null

    /**
     * 检查登录状态
     * 有登录记录且无需展示隐私提示时跳转，否则展示隐私政策弹窗
     */
    private fun checkLoginState() {
        // Any saved LoginDBModel row counts as a login record. Accepting the privacy dialog saves
        // such a row.
        val loginInfo = LitePal.findAll(LoginDBModel::class.java)
        val isNeedShowPrivacyTip =
            PreferencesUtil.getInstance().getAppStatusBoolean("IS_NEED_DECLARE_TIP", true)
        // Both conditions are needed. For example, saved rows with the flag still at its default
        // of true (never accepted) show the dialog again.
        if (loginInfo.isNotEmpty() && !isNeedShowPrivacyTip) {
            redirectTo()
        } else {
            showPolicyDialog(true)
        }
    }

    /**
     * 检测Root环境
     */
    private fun checkRootEnvironment() {
        try {
            // A rooted device gets a toast and the splash closes. If the check itself throws, the
            // error is only logged and startup continues.
            if (AppUtils.isRootSystem) {
                ToastHelper.makeToast(R.string.device_in_root_environment)
                finish()
            }
        } catch (e: Exception) {
            Logger.d(e.message)
            e.printStackTrace()
        }
    }

    /**
     * Fetches the server-side switch with an empty parameter map and caches it under
     * "geeTestFlag". On failure, or on a null body, the cached value stays as it was.
     */
    private fun initGeetest() {
        val params = HashMap<String, Any>()
        TaskHelper.apiCall(
            CommonApiService.geetestSwitch,
            params,
            object : ApiCallback<GeetestSwitchBean>() {
                override fun onFailure(result: IResult<*>?): Boolean {
                    ToastHelper.makeToast(result?.desc())
                    return super.onFailure(result)
                }

                override fun onSuccess(result: IResult<GeetestSwitchBean>?) {
                    super.onSuccess(result)
                    result?.data()?.let {
                        val geetestEnable: Boolean = it.geetestEnable
                        PreferencesUtil.getInstance().setBoolean("geeTestFlag", geetestEnable)
                    }
                }
            }
        )
    }

    /**
     * "isLogin" is reset to false and the splash finishes before the login route is opened.
     */
    fun goLogin() {
        // 设置客户端推送配置
        ProviderManager.getPushConfigProvider().setClientPushConfig()
        PreferencesUtil.getInstance().putAppStatusBoolean("isLogin", false)
        finish()
        ARouter.getInstance().build("/userModule/LoginActivity")
            .navigation()
    }

    /**
     * Marks "startInitSensa" in preferences, unpacks the React Native bundle and initializes
     * tracking. The launch is then reported only from the main process.
     */
    fun initSensaTrack() {
        PreferencesUtil.getInstance().setBoolean("startInitSensa", true)
        LCRNInit.initUnpack(this.application)
        SensaTrackInit.initSenSATrack(this)
        val processName: String = ThreadUtil.getProgressName(this)
        initSubmitTrack(processName)
    }

    private fun initSubmitTrack(processName: String) {
        // A secondary process has a name other than the package name. It skips the launch report
        // and the foreground listener, so each launch is reported once.
        if (!TextUtils.equals(processName, packageName)) {
            return
        }
        //上报启动埋点
        SensaTrackInit.toReportTrack(SensaTrackHeaderBean().headerData)
        //监听应用切换
        ForegroundCallback.init(application).setListener(object : ForegroundCallback.Listener {
            override fun onBecameForeground(secondsInBackground: Long) {
                val headerData: Map<String, String> = SensaTrackHeaderBean().headerData
                // Returns after under 30 seconds away, so short trips to the background do not
                // report another launch.
                if (secondsInBackground < 30) {
                    return
                }
                SensaTrackInit.toReportTrack(headerData)
            }

            override fun onBecameBackground() {
            }
        })
    }

    /**
     * 请求通知权限
     */
    private fun requestNotificationPermission() {
        // The runtime notification permission exists only from API 33 (TIRAMISU). Older devices go
        // straight to login.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            LCPermissionUtil.lcRequestPermissions(
                this, arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                object : IPermission {
                    override fun onAllGranted() {
                        goLogin()
                    }

                    override fun onDenied(denied: List<String>) {
                        // Login opens here only when at least one permission is listed as denied.
                        if (denied.isNotEmpty()) goLogin()
                    }

                    override fun skipTips(): Boolean {
                        return true
                    }

                    override fun skipSettings(): Boolean {
                        return true
                    }
                })
        } else {
            goLogin()
        }
    }

    override fun initData() {
        checkRootEnvironment()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // 设置状态栏深色模式
        StatusBarUtil.darkMode(this)
        // 创建启动页的淡入动画
        fadeAnimation = AlphaAnimation(0.3f, 1f).apply {
            duration = 2000L
        }
        fadeAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // 动画结束时的操作，跳转下一步
                checkLoginState()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        fadeAnimation?.let { binding.ivWelcome.startAnimation(it) }
    }

    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化SDK
        InitManager.getInstance().init(ContextHelper.getApp(), IAppInit.PERIOD_APP_INIT_SPL_ACT)
        val bundle = intent.extras
        // A notification tap from the app's own messaging carries IS_PUSH. It is routed by login
        // state and the method returns at once.
        if (intent.extras != null && intent.extras!!.containsKey(MessageConstant.IntentKey.IS_PUSH)) {
            // 未登录跳转到登录页
            if (!MessageModuleUtils.isLogined()) {
                ARouter.getInstance().build("/userModule/LoginActivity").navigation()
                finish()
            } else {
                // 已登录跳转到主页面
                ARouter.getInstance().build("/activity/MainActivity").with(intent.extras)
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(this)
                finish()
            }
            return
        } else if (null != bundle) {
            // Other extras are flattened into a string map, and null values become empty strings.
            // For example, {"a": 5, "b": null} becomes {"a": "5", "b": ""}.
            val info = HashMap<String, String>()
            val keys = bundle.keySet()
            for (key in keys) {
                val value = bundle[key]
                info[key] = value?.toString() ?: ""
            }
            // A valid payload is serialized to JSON and passed to the debug log listener. It is
            // then wrapped with IS_PUSH set to true, dispatched as a click, and the splash
            // finishes. An invalid payload returns without finishing the activity.
            if (MessageModuleUtils.checkValidPushData(info)) {
                val strResult = JsonHelper.toJSONString(info)
                val logProvider = DebugPluginHelper.getInstance().logProvider
                logProvider?.pushMessageListener?.onMessageArrive("", strResult)
                val sendIntent = Intent()
                sendIntent.putExtra(MessageConstant.IntentKey.MESSAGE_CONTENT, strResult)
                sendIntent.putExtra(MessageConstant.IntentKey.IS_PUSH, true)
                MessageClickDispatcher.onPushMessageClick(this, sendIntent.extras)
                finish()
            }
            return
        }
    }

    override fun start() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the dialog and drops its reference along with the activity.
        commonPolicyDialog?.dismiss()
        commonPolicyDialog = null
    }

    /**
     * 已登录跳转到首页，否则跳转到登录页
     */
    fun redirectTo() {
        // This path skips the dialog, so Geetest and tracking are started here instead.
        initGeetest()
        initSensaTrack()
        val token = HttpRequestUtils.getUserToken()
        val loginEmail = PreferencesUtil.getInstance().getCodeString("login_email", "")
        // Both the token and the stored email must be non-empty. If either one is blank, the user
        // goes to login.
        if (token != "" && loginEmail != "" && loginEmail != null) {
            // 已登录直接进入首页
            ProviderManager.getPushConfigProvider().setClientPushConfig()
            // The deep-link URI, if any, is forwarded as the "uriData" string extra. It is null
            // when the launch had no data.
            val uriData = intent?.data?.toString()
            startActivity(Intent(this, MainActivity::class.java).also {
                it.putExtra("uriData", uriData)
            })
            finish()
        } else {
            // 未登录，进入登录页
            goLogin()
        }
    }

    /**
     * checkLoginState reads this flag, so once it is false later launches with a saved login row
     * go straight to redirectTo.
     */
    fun setNeedShowPrivacyTip() {
        PreferencesUtil.getInstance().putAppStatusBoolean("IS_NEED_DECLARE_TIP", false)
    }

    /**
     * 展示隐私政策弹框
     */
    fun showPolicyDialog(isShow: Boolean) {
        // Passing false does nothing and leaves the splash open.
        if (isShow) {
            // A new row is created for each dialog but saved only when the user agrees.
            val userInfoModel = LoginDBModel()
            commonPolicyDialog = CommonAgreementDialog.Builder(this)
                .setOnConfirmClickListener(
                    resources?.getString(com.tellaza.usermodule.R.string.device_share_agree),
                    object : CommonAgreementDialog.OnConfirmClickListener {
                        override fun onClick(view: View) {
                            // The order is: persist acceptance, start Firebase and Geetest, clear
                            // the flag, start tracking, then request permission. This path always
                            // ends at goLogin, never at redirectTo.
                            userInfoModel.isFirstEnter = false
                            userInfoModel.versionCode = AppUtils.getVerName(BaseApp.getContext())
                            userInfoModel.save()
                            commonPolicyDialog?.dismiss()
                            // 隐私确认后，进行一些SDK的初始化
                            // 初始化Firebase推送服务
                            ProviderManager.getPushConfigProvider().initializeFirebase(BaseApp.getContext())
                            initGeetest()
                            // 设置不需要弹窗展示隐私政策弹窗
                            setNeedShowPrivacyTip()
                            initSensaTrack()
                            requestNotificationPermission()
                        }
                    }).setOnCancelClickListener(
                    resources?.getString(com.tellaza.usermodule.R.string.user_login_privacy_protection_disagree),
                    object : CommonAgreementDialog.onCancelClickListener {
                        override fun onClick(view: View) {
                            // Declining leaves the flag at true and saves no row, so the dialog
                            // appears again on the next launch.
                            commonPolicyDialog?.dismiss()
                            // 关闭弹窗并退出
                            finish()
                        }
                    }).build().shown()
        }
    }
}
