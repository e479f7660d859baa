/*
 * Runs the main screen: a tab bar whose four content tabs share one container, each holding one
 * fragment that is added once and then hidden or shown, plus a scan tab that opens a
 * device-install module without switching tabs. Startup runs as a chain of server callbacks:
 * isAppUpdate either shows an update dialog or calls checkAgreementRemind, which either shows the
 * privacy dialog or calls loadAdPopup, whose popup appears only while currentTab is HOME. EventBus
 * events change the tab, log out or toggle the empty view; they are registered in initData and
 * unregistered in onDestroy.
 */
package com.tellaza.imouinstaller.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.internal.LinkedTreeMap
import com.tellaza.base.BaseApp
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.base.utils.AppUtils
import com.tellaza.common.Constant
import com.tellaza.common.dialog.CommonUpdateDialog
import com.tellaza.common.event.ChangeTab
import com.tellaza.common.event.Logout
import com.tellaza.common.event.RefreshWeb
import com.tellaza.common.event.RefreshWebForHasContent
import com.tellaza.common.event.RefreshWebForNoContent
import com.tellaza.common.homebean.AdvertisementPopInfo
import com.tellaza.common.homebean.AgreementRemind
import com.tellaza.common.homebean.NewsInfo
import com.tellaza.common.homebean.ProductUrl
import com.tellaza.common.minebean.VersionInfo
import com.tellaza.common.net.CommonApiService
import com.tellaza.common.net.exception.ExceptionHandle
import com.tellaza.common.sensatrack.SensaTrackInit
import com.tellaza.common.update.CommonHelper
import com.tellaza.common.utils.CheckVersionUtils
import com.zenlenix.ipc.uitls.GsonUtils
import com.tellaza.common.utils.HttpRequestUtils
import com.tellaza.common.utils.PopUIUtils
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.common.utils.UserUtils
import com.tellaza.imouinstaller.R
import com.tellaza.imouinstaller.customview.CustomTabLayout
import com.tellaza.imouinstaller.databinding.ActivityMainBinding
import com.tellaza.rnmodule.ProviderManager
import com.tellaza.rnmodule.event.ShowPermissionsEvent
import com.tellaza.rnmodule.react.entity.RnInfo
import com.tellaza.rnmodule.react.home.HomeRnFragment
import com.tellaza.rnmodule.react.home.HomeUnpackRnFragment
import com.tellaza.rnmodule.react.mine.MineRnFragment
import com.tellaza.rnmodule.react.mine.MineUnpackRnFragment
import com.tellaza.rnmodule.react.news.NewsRnFragment
import com.tellaza.rnmodule.react.news.NewsUnpackRnFragment
import com.tellaza.rnmodule.react.product.InstallVideoRnFragment
import com.tellaza.rnmodule.react.product.InstallVideoUnpackRnFragment
import com.tellaza.rnmodule.utils.PreferencesHelper
import com.lc.base.helper.ToastHelper
import com.lc.base.thread.ApiCallback
import com.lc.base.view.dialog.MiddleCommonDialog
import com.lc.btl.lf.helper.SPHelper
import com.lc.btl.lf.helper.TaskHelper
import com.lc.lf.api.init.IAppInit
import com.lc.lf.api.init.InitManager
import com.lc.lib.dispatch.util.ActionHelper
import com.lc.lib.dispatch.util.Strings
import com.lc.lib.rn.RNSdk
import com.lc.lib.rn.react.RNConfigManager
import com.lc.lib.rn.react.RNManagerHelper
import com.lc.stl.helper.ContextHelper
import com.lc.stl.http.IResult
import com.mm.android.messagemodule.push.MessageHandlerFactory
import com.mm.android.messagemodule.push.constants.MessageConstant
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Calendar
import java.util.regex.Pattern
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pub.devrel.easypermissions.EasyPermissions

/*** 首页 */
@Route(path = "/activity/MainActivity")
class MainActivity : BaseActivity<ActivityMainBinding>(),
    CustomTabLayout.OnTabChangeListener, DefaultHardwareBackBtnHandler {

    /**
     * The update dialog currently on screen, kept so that its own buttons and onDestroy can
     * dismiss it; it is set back to null after each dismissal.
     */
    var commonUpdateDialog: CommonUpdateDialog? = null
    /**
     * Time of the first back press in exitApp's two-press window, in System.currentTimeMillis
     * units; it is 0 until the first press.
     */
    private var lastBackPressTime: Long = 0
    /**
     * Minimum gap in milliseconds between two scan-tab launches of the install module.
     */
    private val scanIntervalMillis = 2000
    /**
     * Time of the last scan press that actually opened the install module; presses that fall
     * inside the gap do not update it.
     */
    private var lastScanClickTime: Long = 0

    /**
     * Index of the tab whose fragment is visible. It is written by switchTab, saved in
     * onSaveInstanceState and restored in onCreate. The scan tab never becomes current.
     */
    private var currentTab: Int = CustomTabLayout.HOME
    /**
     * Set in initView; until then the two RefreshWeb handlers do nothing, because they use a
     * null-safe call.
     */
    private var noContentLayout: LinearLayout? = null

    /**
     * Fragments attached to the container, one per tab. Each is also registered under a tag, so
     * that switchTab can find it again after the activity is recreated.
     */
    private var productFragment: Fragment? = null
    /**
     * The Rn fields hold the candidate instance built on the latest switch to that tab; it becomes
     * the attached fragment only when the tab has none yet.
     */
    private var productRnFragment: Fragment? = null
    private var newsFragment: Fragment? = null
    private var newsRnFragment: Fragment? = null
    private var mineFragment: Fragment? = null
    private var mineRnFragment: Fragment? = null
    private var homeFragment: Fragment? = null
    private var homeRnFragment: Fragment? = null
    /**
     * Ad popup data from the last successful loadAdPopup; it is null after a failure or once the
     * popup is clicked or closed.
     */
    private var advertisementPopInfo: AdvertisementPopInfo? = null

    /**
     * Shows the fragment for index and hides the others in one transaction. The cached fields are
     * first refilled by tag lookup, because after recreation the fragment manager restores the
     * fragments while these fields start out null. hideAllFragments runs before the show or add,
     * so only the chosen tab is left visible.
     */
    private fun switchTab(index: Int) {
        val fragmentManager = supportFragmentManager
        homeFragment = homeFragment ?: fragmentManager.findFragmentByTag("home")
        productFragment = productFragment ?: fragmentManager.findFragmentByTag("pro")
        newsFragment = newsFragment ?: fragmentManager.findFragmentByTag("new")
        mineFragment = mineFragment ?: fragmentManager.findFragmentByTag("mine")
        val transaction = fragmentManager.beginTransaction()
        hideAllFragments(transaction)

        when (index) {
            CustomTabLayout.HOME -> {
                SensaTrackInit.dataReport("Home", "home_tab")
                // The fragment class is chosen again on every switch, but the new instance is
                // attached only when no fragment exists for the tab. A change in the stored value
                // or the debug flag therefore takes effect only once the tab's fragment is gone.
                val moduleKey = "REACT_NATIVE_MODULE_NAME" + "home"
                val packFlag = RnInfo.PackFlag.PACK.desp
                val localVersion = PreferencesHelper.getInstance(this).getString(moduleKey, "")
                homeRnFragment = if (packFlag == localVersion || RNConfigManager.getInstance().debuggable("home")) {
                    HomeRnFragment()
                } else {
                    HomeUnpackRnFragment()
                }

                // FragmentTransaction.show returns the transaction itself, so the add runs only
                // when homeFragment is still null after the tag lookup; an existing fragment is
                // just shown. The tag given to add is the one looked up at the top of the method.
                if (homeFragment == null || transaction.show(homeFragment!!) == null) {
                    homeFragment = homeRnFragment
                    transaction.add(R.id.fl_container, homeFragment!!, "home")
                }
                // Tells the React Native side which tab was chosen. This is sent after the show or
                // add is queued but before the transaction is committed.
                notifyRnTabClick("home")
            }

            CustomTabLayout.PRO -> {
                SensaTrackInit.dataReport("Home", "home_product_tab")
                // The product tab reads the same "new" module key and debug flag as the news tab,
                // so the two tabs always make the same choice between their two classes.
                val moduleKey = "REACT_NATIVE_MODULE_NAME" + "new"
                val packFlag = RnInfo.PackFlag.PACK.desp
                val localVersion = PreferencesHelper.getInstance(this).getString(moduleKey, "")
                productRnFragment = if (packFlag == localVersion || RNConfigManager.getInstance().debuggable("new")) {
                    InstallVideoRnFragment()
                } else {
                    InstallVideoUnpackRnFragment()
                }

                if (productFragment == null || transaction.show(productFragment!!) == null) {
                    productFragment = productRnFragment
                    transaction.add(R.id.fl_container, productFragment!!, "pro")
                }
                notifyRnTabClick("product")
            }

            CustomTabLayout.NEWS -> {
                SensaTrackInit.dataReport("Home", "home_news_tab")
                val moduleKey = "REACT_NATIVE_MODULE_NAME" + "new"
                val packFlag = RnInfo.PackFlag.PACK.desp
                val localVersion = PreferencesHelper.getInstance(this).getString(moduleKey, "")
                newsRnFragment = if (packFlag == localVersion || RNConfigManager.getInstance().debuggable("new")) {
                    NewsRnFragment()
                } else {
                    NewsUnpackRnFragment()
                }
                if (newsFragment == null || transaction.show(newsFragment!!) == null) {
                    newsFragment = newsRnFragment
                    transaction.add(R.id.fl_container, newsFragment!!, "new")
                }
                notifyRnTabClick("news")
            }

            CustomTabLayout.MINE -> {
                SensaTrackInit.dataReport("Home", "home_mine_tab")
                val moduleKey = "REACT_NATIVE_MODULE_NAME" + "mine"
                val packFlag = RnInfo.PackFlag.PACK.desp
                val localVersion = PreferencesHelper.getInstance(this).getString(moduleKey, "")
                mineRnFragment = if (packFlag == localVersion || RNConfigManager.getInstance().debuggable("mine")) {
                    MineRnFragment()
                } else {
                    MineUnpackRnFragment()
                }

                if (mineFragment == null || transaction.show(mineFragment!!) == null) {
                    mineFragment = mineRnFragment
                    transaction.add(R.id.fl_container, mineFragment!!, "mine")
                }
                notifyRnTabClick("mine")
            }
        }

        // currentTab is updated for any index passed in, even one that no branch handles.
        // commitAllowingStateLoss lets a switch go through after the state was saved, but that
        // change is then not kept in the saved state.
        currentTab = index
        transaction.commitAllowingStateLoss()
    }

    private fun openDeviceInstall() {
        val jsonObject = JsonObject().apply {
            addProperty("routeName", "DeviceInstallIndex")
        }

        val extendParam = GsonUtils.toJson(jsonObject)
        val uri = Strings.format(
            "lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
            "point", "point", "true", extendParam
        )
        ActionHelper.doAction(this, uri)
    }

    /*** 实现tab切换监听 */
    override fun onTabChange(position: Int) {
        // The scan tab does not switch content; it opens the install module at most once per
        // scanIntervalMillis. Example: presses at 10,000 and 11,500 ms open it once, since the gap
        // is 1,500. A press at 12,100 opens it again, since 2,100 exceeds 2,000. All other
        // positions go to switchTab.
        if (position == CustomTabLayout.SCAN) {
            SensaTrackInit.dataReport("Home", "home_scan_tab")
            val currentTimeMillis = Calendar.getInstance().timeInMillis
            if (currentTimeMillis - lastScanClickTime > scanIntervalMillis) {
                lastScanClickTime = currentTimeMillis
                openDeviceInstall()
            }
        } else {
            switchTab(position)
        }
    }

    /**
     * 点击弹窗跳转H5
     */
    private fun openWebPage(url: String, title: String?) {
        // Opens the web activity by its ARouter path; a null title is passed on unchanged.
        ARouter.getInstance().build("/activity/CommonWebActivity").withString("url", url).withString("title", title).navigation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun changeTab(tab: ChangeTab?) {
        // Only a "home" request is acted on. The switch runs through onTabChange, and changeStatus
        // then updates the tab bar. Any other tabType, or a null event, is ignored.
        if (tab?.tabType == "home") {
            onTabChange(CustomTabLayout.HOME)
            binding.tabLayout.changeStatus(CustomTabLayout.HOME)
        }
    }

    /**
     * The first call only records the time. A second call within 2,000 ms removes all WebView
     * cookies and finishes the activity. Example: calls at 5,000 and 6,200 ms finish; calls at
     * 5,000 and 7,500 ms instead restart the window at 7,500.
     */
    fun exitApp() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime
        } else {
            CookieSyncManager.createInstance(this)
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            finish()
        }
    }

    /**
     * Fetches the product link and stores it under "linkAddesss" with putCodeString, writing an
     * empty string when the server gives none. RefreshWeb is posted on either path.
     */
    fun getProductUrl() {
        val map = HashMap<String, Any>()

        TaskHelper.apiCall(CommonApiService.getProductUrl, map, object : ApiCallback<ProductUrl>() {
            // On failure the server description is shown as a toast and its code is passed to
            // ExceptionHandle. A null result skips both, and the base callback's return value is
            // kept.
            override fun onFailure(result: IResult<*>?): Boolean {
                if (result != null) {
                    ToastHelper.makeToast(result.desc())
                    ExceptionHandle.handleCode(result.code().toString())
                }
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<ProductUrl>?) {
                super.onSuccess(result)
                val data = result?.data()

                if (data?.linkAddress != null) {
                    PreferencesUtil.getInstance().putCodeString("linkAddesss", data.linkAddress)
                    EventBus.getDefault().post(RefreshWeb("refreshWeb"))
                } else {
                    PreferencesUtil.getInstance().putCodeString("linkAddesss", "")
                    EventBus.getDefault().post(RefreshWeb("refreshWeb"))
                }
            }
        })
    }

    /**
     * Routes an ad click by linkType: "0" opens a web page, "1" opens a module chosen by a
     * substring of linkContent, "2" fetches a news item by id, "3" opens an activity detail, and
     * "4" and "5" open a news screen directly as video or article. An empty type or content, or
     * any other type, does nothing.
     */
    private fun handleAdLinkClick(info: AdvertisementPopInfo) {
        if (TextUtils.isEmpty(info.linkType) || TextUtils.isEmpty(info.linkContent)) {
            return
        }
        when (info.linkType) {
            "0" -> {
                if (TextUtils.isEmpty(info.linkContent)) {
                    return
                }
                openWebPage(info.linkContent, null)
            }

            "1" -> {
                // linkContent that holds neither marker is ignored. "PointDoTask" is checked
                // first, so content holding both markers opens the point club.
                if (info.linkContent.contains("PointDoTask")) {
                    openPointClub()
                } else if (info.linkContent.contains("moduleKey=luckywheel")) {
                    openLuckyWheel()
                }
            }

            "2" -> {
                if (TextUtils.isEmpty(info.linkContent)) {
                    return
                }
                openNewsDetail(info.linkContent)
            }

            "3" -> {
                if (TextUtils.isEmpty(info.linkContent)) {
                    return
                }
                // linkContent must be decimal integer text here, because String.toInt throws
                // NumberFormatException on anything else.
                openActivityDetail(info.linkContent.toInt())
            }

            "4" -> {
                if (TextUtils.isEmpty(info.linkContent)) {
                    return
                }
                // This path passes no video URL to the news screen, even for the video route.
                openNewsScreen(info.linkContent, NewsType.NewsDetailVideoScreen.name, null)
            }

            "5" -> {
                if (TextUtils.isEmpty(info.linkContent)) {
                    return
                }
                openNewsScreen(info.linkContent, NewsType.NewsDetailArticleScreen.name, null)
            }

            else -> {}

        }
    }

    /**
     * Reports the agree button of the privacy dialog. agreementId is the value
     * checkAgreementRemind stored, or 1 if none was ever stored. The response is ignored on both
     * paths.
     */
    private fun postAgreementClick() {
        val map = HashMap<String, Any>()
        map["agreementId"] = PreferencesUtil.getInstance().getInt("agreementId", 1)
        map["agreementKey"] = "InstallerPrivacyPolicy"
        map["clientType"] = "InstallerAgreement"
        TaskHelper.apiCall(CommonApiService.agreementClick, map, object : ApiCallback<Any?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<Any?>?) {
                super.onSuccess(result)
            }
        })
    }

    /**
     * Registration comes before the requests are started, so events posted from their callbacks,
     * such as RefreshWeb, reach this activity. isAppUpdate starts the dialog chain.
     */
    override fun initData() {
        EventBus.getDefault().register(this)
        getProductUrl()
        isAppUpdate()
    }

    /**
     * The tab bar gets the current tab and the listener before switchTab shows the fragment, so a
     * restored currentTab appears in both the bar and the container. noContentLayout is looked up
     * inside the included noContent view.
     */
    override fun initView() {
        StatusBarUtil.darkMode(this)
        binding.tabLayout.setSelectPostion(currentTab)
        binding.tabLayout.setmOnTabChangeListener(this)
        noContentLayout = binding.noContent.findViewById(R.id.no_content)
        switchTab(currentTab)
        setupFab()
    }

    /**
     * Called by React Native when its JavaScript side does not handle a back press; it falls back
     * to the activity's default back handling.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Asks the server for upgrade info for this version name. A version within forcedUpMinVersion
     * to forcedUpMaxVersion, inclusive, always gets a dialog. A version within upMinVersion to
     * upMaxVersion, inclusive, gets one only if at least a day has passed since showUpdateTime.
     * Otherwise checkAgreementRemind continues the chain.
     */
    fun isAppUpdate() {
        Log.i("-------UpdateTime----", System.currentTimeMillis().toString())
        // Read once before the request. It is 0 when nothing was ever stored, which makes the
        // one-day check pass on first use.
        val lastUpdateTime = PreferencesUtil.getInstance().getLong("showUpdateTime", 0L)
        val params = HashMap<String, Any>()
        val version = AppUtils.getVerName(BaseApp.getContext())
        params["version"] = version
        params["type"] = "Android"
        params["appClient"] = "Installer"
        TaskHelper.apiCall(CommonApiService.getUpgradeInfo, params, object : ApiCallback<VersionInfo?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                // A null failure result shows nothing and does not reach checkAgreementRemind.
                if (result != null) {
                    ToastHelper.makeToast(result.desc())
                    ExceptionHandle.handleCode(result.code().toString())
                    checkAgreementRemind()
                }

                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<VersionInfo?>?) {
                super.onSuccess(result)
                if (result?.data() == null) {
                    checkAgreementRemind()
                } else {
                    val versionInfo = result.data()
                    versionInfo?.let {
                        val currentTime = System.currentTimeMillis()
                        // 24 × 60 × 60 × 1,000 = 86,400,000 ms.
                        val oneDay = 24 * 60 * 60 * 1000L

                        var showDialog = false
                        var forceUpdate = false

                        // 强制更新
                        if (versionInfo.forcedUpMinVersion != null && versionInfo.forcedUpMaxVersion != null) {
                            // The bound sits on the left of compareTo. compareMin ≤ 0 means the
                            // minimum is not above the current version, and compareMax ≥ 0 means
                            // the maximum is not below it, so the test passes when min ≤ current ≤
                            // max in CheckVersionUtils' ordering.
                            val compareMin = CheckVersionUtils.parse(versionInfo.forcedUpMinVersion).compareTo(CheckVersionUtils.parse(version))
                            val compareMax = CheckVersionUtils.parse(versionInfo.forcedUpMaxVersion).compareTo(CheckVersionUtils.parse(version))
                            if (compareMin <= 0 && compareMax >= 0) {
                                showDialog = true
                                forceUpdate = false
                                // With false as isReminder, the dialog is built without a cancel
                                // handler. The return ends the chain, so checkAgreementRemind is
                                // not called.
                                showUpdateDialog(showDialog, versionInfo.remark, forceUpdate, versionInfo.version)
                                return
                            }
                        }

                        // 可选更新
                        if (versionInfo.upMaxVersion != null && versionInfo.upMinVersion != null) {
                            // Here the current version sits on the left. compareMax ≥ 0 means
                            // current ≥ upMinVersion, and compareMin ≤ 0 means current ≤
                            // upMaxVersion, so this is the same inclusive range test as above,
                            // with the names swapped.
                            val compareMax = CheckVersionUtils.parse(version).compareTo(CheckVersionUtils.parse(versionInfo.upMinVersion))
                            val compareMin = CheckVersionUtils.parse(version).compareTo(CheckVersionUtils.parse(versionInfo.upMaxVersion))
                            if (compareMax >= 0 && compareMin <= 0) {
                                val timeDiff = currentTime - lastUpdateTime
                                // Example: a cancel stored at 1,000,000 ms and a check at
                                // 80,000,000 ms gives 79,000,000, which is below 86,400,000. No
                                // dialog is shown, and the flow falls through to
                                // checkAgreementRemind.
                                if (timeDiff >= oneDay) {
                                    showDialog = true
                                    forceUpdate = true
                                    // With true as isReminder, the dialog is built as the
                                    // cancelable one, whose cancel button stores showUpdateTime
                                    // and resumes with checkAgreementRemind.
                                    showUpdateDialog(showDialog, versionInfo.remark, forceUpdate, versionInfo.version)
                                    return
                                }
                            }
                        }

                        // Reached when neither range matches, or when the version is in the
                        // optional range but still inside its one-day quiet period.
                        checkAgreementRemind()
                    }
                }
            }
        })
    }

    /**
     * Reports an ad click by its id; the response is not used.
     */
    private fun reportAdClick(id: Long) {
        val map = HashMap<String, Any>()
        map["id"] = id
        TaskHelper.apiCall(CommonApiService.clickAdvertisementPop, map, object : ApiCallback<Any?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<Any?>?) {
                super.onSuccess(result)
            }
        })
    }

    /**
     * Builds the privacy notice text, turns the reminder phrase inside it into a link, and shows a
     * two-button dialog. Both buttons go on to loadAdPopup; only the agree button first reports
     * through postAgreementClick.
     */
    private fun showPrivacyDialog() {
        val buffer = StringBuffer()
            .append(getString(R.string.common_privacy_policy_update_notice_protection_legal_requirements_confirmation_thanks))
        val noticeContent = SpannableString(buffer)
        val notificationProtection = getString(R.string.common_privacy_policy_reminder_notification)
        setPrivacyLinkSpan(noticeContent, notificationProtection)
        PopUIUtils.showMiddleCommonDialogWithTitle(
            this,
            getString(R.string.common_privacy_policy_update_reminder_notification),
            noticeContent,
            R.string.device_share_agree,
            R.string.user_login_privacy_protection_disagree,
            { postAgreementClick() //是调用接口记录用户操作，然后拉广告弹窗
                loadAdPopup()
            },
            {
                loadAdPopup()
            })
    }

    /**
     * If the home tab is current when the response arrives, the popup is shown at once; otherwise
     * the data stays in advertisementPopInfo. A failure clears the stored data, while null
     * response data leaves it unchanged.
     */
    private fun loadAdPopup() {
        val map = HashMap<String, Any>()

        TaskHelper.apiCall(CommonApiService.getAdvertisementPop, map, object : ApiCallback<AdvertisementPopInfo?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                advertisementPopInfo = null
                // When result is null, toString on the null code yields the text "null", which is
                // what ExceptionHandle receives.
                ExceptionHandle.handleCode(result?.code().toString())
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<AdvertisementPopInfo?>?) {
                super.onSuccess(result)
                result?.data()?.let { data ->
                    advertisementPopInfo = data
                    if (currentTab == CustomTabLayout.HOME) {
                        showAdPopup(advertisementPopInfo)
                    }
                }
            }
        })
    }

    override fun layoutId(): Int {
        return R.layout.activity_main
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(logout: Logout?) {
        // finish only schedules destruction, so the steps after it still run: user info is
        // cleared, the app is marked logged out, and the login activity opens.
        finish()
        HttpRequestUtils.clearUserInfo()
        PreferencesUtil.getInstance().putAppStatusBoolean("isLogin", false)
        ARouter.getInstance().build("/userModule/LoginActivity").navigation()
    }

    //需要提醒时先弹隐私协议框，否则直接拉广告弹窗
    private fun checkAgreementRemind() {
        val map = HashMap<String, Any>()
        map["agreementKey"] = "InstallerPrivacyPolicy"
        map["clientType"] = "InstallerAgreement"
        TaskHelper.apiCall(CommonApiService.agreementRemind, map, object : ApiCallback<AgreementRemind?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                loadAdPopup() //接口错误时，也要继续执行接下来的弹框业务
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<AgreementRemind?>?) {
                super.onSuccess(result)
                // Empty data is handled like a reminder that is not due.
                if (result?.data() == null) {
                    loadAdPopup()
                } else {
                    result.data()?.also {
                        // remind is compared with true, so a null remind also leads to
                        // loadAdPopup. The id is stored after the dialog is shown, but the agree
                        // callback runs only on a later tap, so postAgreementClick reads the new
                        // id.
                        if (it.remind == true) {
                            showPrivacyDialog()
                            PreferencesUtil.getInstance().setInt("agreementId", it.agreementId)
                        } else {
                            loadAdPopup()
                        }
                    }
                }
            }
        })
    }

    /**
     * Looks up a news item by id for the stored countryCode. An empty videoUrl opens the article
     * route; otherwise the video route opens with that URL. The screen is opened with the id the
     * server returns, not the one passed in. Failures go to handleCodeNew, with "null" as the code
     * text when the result is null.
     */
    fun openNewsDetail(id: String) {
        val params = HashMap<String, Any?>()
        params["id"] = id
        params["viewFlag"] = false

        val countryCode = PreferencesUtil.getInstance().getCodeString("countryCode", "")
        params["countryCode"] = countryCode
        params["busiType"] = "info"

        TaskHelper.apiCall(CommonApiService.getInformationInfo, params, object : ApiCallback<NewsInfo?>() {
            override fun onFailure(result: IResult<*>?): Boolean {
                ExceptionHandle.handleCodeNew(result?.code().toString())
                return super.onFailure(result)
            }

            override fun onSuccess(result: IResult<NewsInfo?>?) {
                super.onSuccess(result)
                result?.data()?.let { data ->
                    if (TextUtils.isEmpty(data.videoUrl)) {
                        openNewsScreen(data.id, NewsType.NewsDetailArticleScreen.name, null)
                    } else {
                        openNewsScreen(data.id, NewsType.NewsDetailVideoScreen.name, data.videoUrl)
                    }
                }
            }
        })
    }

    /**
     * activityId goes into extendParam as a JSON number, next to the ActivityDetailScreen route,
     * in the "activity" module.
     */
    private fun openActivityDetail(activityId: Int) {
        val jsonObject = JsonObject().apply {
            addProperty("activityId", activityId)
            addProperty("routeName", "ActivityDetailScreen")
        }
        val extendParam = GsonUtils.toJson(jsonObject)
        val uri = Strings.format(
            "lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
            "activity", "activity", "true", extendParam
        )
        ActionHelper.doAction(this, uri)
    }

    /**
     * Constant names are sent as route names through .name, so renaming one changes the route
     * requested.
     */
    enum class NewsType {
        NewsDetailArticleScreen,
        NewsDetailVideoScreen,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // currentTab is restored before super.onCreate, so any code that the base class runs
            // during that call already sees the saved tab rather than HOME.
            currentTab = savedInstanceState.getInt("currTabIndex")
        }
        super.onCreate(savedInstanceState)
        // Runs app init for the home-activity period and marks the main activity as running for
        // the provider until onDestroy clears the mark. Push extras in the launching intent are
        // handled last.
        InitManager.getInstance().init(ContextHelper.getApp(), IAppInit.PERIOD_APP_INIT_HOME_ACT)
        ProviderManager.getAppProvider().setIsMainActivityRunning(true)
        handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key "currTabIndex" must match the one read in onCreate.
        outState.putInt("currTabIndex", currentTab)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any open update dialog before the activity goes away, and removes the EventBus
        // subscription made in initData.
        commonUpdateDialog?.dismiss()
        commonUpdateDialog = null
        EventBus.getDefault().unregister(this)
        ProviderManager.getAppProvider().setIsMainActivityRunning(false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * An intent delivered to the running instance is checked for push extras the same way as in
     * onCreate.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override
    /**
     * A denial of the notification request stores false under "isShowNotificationPermission". This
     * callback and onPermissionsGranted both forward the code and permissions as a
     * ShowPermissionsEvent with IntArray(perms.size), which is filled with zeros, one entry per
     * permission.
     */
    fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (Constant.NOTIFICATION_CODE == requestCode) {
            PreferencesUtil.getInstance().putAppStatusBoolean("isShowNotificationPermission", false)
        }
        EventBus.getDefault().post(ShowPermissionsEvent(requestCode, perms.toTypedArray<String>(), IntArray(perms.size)))
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        EventBus.getDefault().post(ShowPermissionsEvent(requestCode, perms.toTypedArray<String>(), IntArray(perms.size)))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // After the base handling, results are passed on to EasyPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Opens the TurnTable route in the "luckywheel" module.
     */
    private fun openLuckyWheel() {
        val jsonObject = JsonObject().apply {
            addProperty("routeName", "TurnTable")
        }

        val extendParam = GsonUtils.toJson(jsonObject)
        val uri = Strings.format(
            "lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
            "luckywheel", "luckywheel", "true", extendParam
        )
        ActionHelper.doAction(this, uri)
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // Only intents whose extras contain the IS_PUSH key reach handlePushMessage; any other
        // intent is ignored.
        if (intent.extras != null && intent.extras!!.containsKey(MessageConstant.IntentKey.IS_PUSH)) {
            handlePushMessage(intent.extras)
        }
    }

    /**
     * When show is true, builds one of two update dialogs, shows it and keeps it in
     * commonUpdateDialog; show false does nothing. With isReminder false, the dialog has no cancel
     * handler and its update button leaves it open. With isReminder true, both buttons dismiss it,
     * and cancel also stores showUpdateTime and resumes with checkAgreementRemind. Both update
     * buttons call CommonHelper.gotoPlayStore.
     */
    fun showUpdateDialog(
        show: Boolean, desc: String, isReminder: Boolean, version: String,
    ) {
        if (show) {
            commonUpdateDialog = if (!isReminder) {
                CommonUpdateDialog.Builder(this)
                    .setUpdateText(getString(R.string.starter_verisontip_upgrade))
                    .setDescription(desc)
                    .setVersionName(getString(R.string.new_version))
                    .setVersionCode(version)
                    .setOnUpdateClickListener(object : CommonUpdateDialog.OnUpdateClickListener {
                        override fun onClick(view: View) {
                            CommonHelper.gotoPlayStore(this@MainActivity)
                        }
                    })
                    .setOnCancelClickListener(null)
                    .build().shown()
            } else {
                CommonUpdateDialog.Builder(this)
                    .setUpdateText(getString(R.string.starter_verisontip_upgrade))
                    .setDescription(desc)
                    .setVersionName(getString(R.string.new_version))
                    .setVersionCode(version)
                    .setOnUpdateClickListener(object : CommonUpdateDialog.OnUpdateClickListener {
                        override fun onClick(view: View) {
                            CommonHelper.gotoPlayStore(this@MainActivity)
                            commonUpdateDialog?.dismiss()
                            commonUpdateDialog = null
                        }
                    })
                    .setOnCancelClickListener(object : CommonUpdateDialog.OnCancelClickListener {
                        override fun onClick(view: View) {
                            commonUpdateDialog?.dismiss()
                            commonUpdateDialog = null
                            // Storing the cancel time starts the one-day quiet period that
                            // isAppUpdate checks for the optional range.
                            PreferencesUtil.getInstance().setLong("showUpdateTime", System.currentTimeMillis())
                            checkAgreementRemind()
                        }
                    })
                    .build().shown()
            }
        }
    }

    override
    fun start() {

    }

    /**
     * A push is handled only when IS_PUSH is true and MESSAGE_CONTENT is non-empty. The factory
     * picks a handler from the content and runs it.
     */
    private fun handlePushMessage(extras: Bundle?) {
        if (extras == null) return
        val push = extras.getBoolean(MessageConstant.IntentKey.IS_PUSH)
        if (!push) return
        val messageContent = extras.getString(MessageConstant.IntentKey.MESSAGE_CONTENT)
        if (TextUtils.isEmpty(messageContent)) return
        MessageHandlerFactory.getInstance().getHandler(messageContent).doHandler()
    }

    /**
     * Hides each tab fragment known so far; tabs whose fragments were never created are null and
     * skipped.
     */
    private fun hideAllFragments(transaction: FragmentTransaction) {
        homeFragment?.let {
            transaction.hide(it)
        }

        productFragment?.let {
            transaction.hide(it)
        }

        newsFragment?.let {
            transaction.hide(it)
        }

        mineFragment?.let {
            transaction.hide(it)
        }
    }

    /**
     * Sends HOME_TAB_CLICK to React Native with a body such as {"page":"home"}. The page names are
     * "home", "product", "news" and "mine", which differ from the fragment tags.
     */
    private fun notifyRnTabClick(page: String) {
        val jsonObject = JsonObject().apply {
            addProperty("page", page)
        }
        val params = Gson().toJson(jsonObject)
        RNManagerHelper.getInstance().noticeRN("HOME_TAB_CLICK", params)
    }

    /**
     * 设置关键内容的点击事件（隐私协议）
     */
    private fun setPrivacyLinkSpan(style: SpannableString, link: String) {
        // link is compiled as a regular expression, so characters such as . ( or * in the string
        // carry regex meaning. Each match in the text gets its own clickable span from start to
        // end.
        val pattern = Pattern.compile(link)
        val matcher = pattern.matcher(style)
        while (matcher.find()) {
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The policy page opens only when link equals the reminder string, ignoring
                    // case. The click is passed to SensorsDataAutoTrackHelper in both cases.
                    if (link.equals(getString(R.string.common_privacy_policy_reminder_notification), true)) {
                        UserUtils.goPolicyPage(this@MainActivity, getString(R.string.setup_privacy_policy))
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Removing the underline and applying color c10 replaces the default link
                    // look.
                    ds.isUnderlineText = false
                    ds.color = resources.getColor(R.color.c10)
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Sets up the debug floating button: a tap opens an input dialog, and a drag moves the button.
     * The five locals are captured by the touch listener and keep their values between touch
     * events.
     */
    private fun setupFab() {
        var dX = 0f
        var dY = 0f
        var originalX = 0f
        var originalY = 0f
        var isDragging = false
        binding.fab.setOnClickListener {
            PopUIUtils.showMiddleCommonDialogWithInputNoContent(
                this@MainActivity,
                null,
                null,
                R.string.rn_tip,
                R.string.common_confirm,
                R.string.common_cancel,
                { dialog ->
                    val value = (dialog as MiddleCommonDialog).getEditTextInfo().trim()
                    val content: String

                    // Non-empty trimmed text becomes the only debug app id; it is saved under
                    // "sp_rn_debug_config" and turns RN debug on. Empty text turns debug off but
                    // leaves the saved list in place.
                    if (value.isNotEmpty()) {
                        val data = LinkedTreeMap<String, String>()
                        data["mk"] = value
                        val list = mutableListOf<String>()
                        list.add(value)
                        RNConfigManager.getInstance().setDebugAppIds(list)
                        SPHelper.putBean("sp_rn_debug_config", list)
                        RNSdk.setDebug(true)
                        content = "打开RN调试"
                    } else {
                        RNSdk.setDebug(false)
                        content="关闭RN调试"
                    }

                    ToastHelper.makeToast(content)
                },
                null
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.fab.setOnTouchListener(object : View.OnTouchListener {

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action and MotionEvent.ACTION_MASK) {
                    // Stores the raw screen point of the press and the view's position at that
                    // moment. DOWN falls through to return false, so the view's own touch handling
                    // still sees it.
                    MotionEvent.ACTION_DOWN -> {
                        dX = event.rawX
                        dY = event.rawY
                        originalX = v.x
                        originalY = v.y
                        // Dragging is enabled for the MOVE events that follow. Whether the touch
                        // was a tap is decided on release.
                        isDragging = true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (isDragging) {
                            // The view follows the finger's offset from the down point. Example: a
                            // press at rawX 300 with v.x at 50, then a move to rawX 340, gives
                            // newX = 50 + 340 − 300 = 90. The zero-duration animation moves the
                            // view at once.
                            var newX = originalX + event.rawX - dX
                            var newY = originalY + event.rawY - dY

                            v.animate()
                                .x(newX)
                                .y(newY)
                                .setDuration(0)
                                .start()
                            return true
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Dragging ends on UP. A release within the touch slop of the down point
                        // runs the click listener. Returning true consumes the release.
                        isDragging = false
                        val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                        // Example with a slop of 24: a release 10 px right and 5 px down counts as
                        // a tap and runs performClick, while a release 30 px away only ends the
                        // drag.
                        if (abs(event.rawX - dX) < slop && abs(event.rawY - dY) < slop) {
                            v.performClick()
                        }
                        // Returning true keeps the release from the view's own click handling, so
                        // performClick above is the only way the click listener runs.
                        return true
                    }
                }

                // DOWN and any other action end here.
                return false
            }
        })
    }

    /**
     * Shows the ad as a full-screen popup centered on homeAdLy, and hides homeAdLy when info is
     * null. homeAdLy is made visible for any non-null info, but the popup is shown only when
     * imgUrl is non-empty.
     */
    private fun showAdPopup(info: AdvertisementPopInfo?) {
        if (info == null) {
            binding.homeAdLy.visibility = View.GONE
            return
        }

        binding.homeAdLy.visibility = View.VISIBLE

        val popupView = LayoutInflater.from(this).inflate(R.layout.home_ad_popup_layout, null)
        val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val homeAdImage = popupView.findViewById<ImageView>(R.id.home_ad_image)
        if (!TextUtils.isEmpty(info.imgUrl)) {
            Glide.with(this).load(info.imgUrl).into(homeAdImage)
            // Turning clipping off lets the popup extend past the screen bounds.
            popupWindow.isClippingEnabled = false
            popupWindow.showAtLocation(binding.homeAdLy, Gravity.CENTER, 0, 0)
        }

        // An image tap handles the link, reports the click by id, closes the popup and clears
        // advertisementPopInfo. The close button only closes and clears.
        homeAdImage.setOnClickListener {
            handleAdLinkClick(info)
            reportAdClick(info.id)
            popupWindow.dismiss()
            advertisementPopInfo = null
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val homeAdClose = popupView.findViewById<ImageView>(R.id.home_ad_close)
        homeAdClose.setOnClickListener {
            popupWindow.dismiss()
            advertisementPopInfo = null
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Opens the PointClubDetailScreen route in the "pointClub" module.
     */
    private fun openPointClub() {
        val jsonObject = JsonObject().apply {
            addProperty("routeName", "PointClubDetailScreen")
        }

        val extendParam = GsonUtils.toJson(jsonObject)
        val uri = Strings.format(
            "lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
            "pointClub", "pointClub", "true", extendParam
        )
        ActionHelper.doAction(this, uri)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHasContent(content: RefreshWebForHasContent?) {
        // This handler and refreshNoContent hide or show the empty view when RefreshWeb content
        // events arrive.
        noContentLayout?.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshNoContent(content: RefreshWebForNoContent?) {
        noContentLayout?.visibility = View.VISIBLE
    }

    /**
     * Opens a news route with module key "new" and module name "news". videoUrl goes into
     * extendParam only when it is non-null. Both handleAdLinkClick and openNewsDetail use this
     * method.
     */
    private fun openNewsScreen(id: String, type: String, videoUrl: String?) {
        val jsonObject = JsonObject().apply {
            addProperty("id", id)
            videoUrl?.let { addProperty("videoUrl", it) }
            addProperty("routeName", type)
        }

        val extendParam = GsonUtils.toJson(jsonObject)
        val uri = Strings.format(
            "lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
            "new", "news", "true", extendParam
        )
        ActionHelper.doAction(this, uri)
    }
}
