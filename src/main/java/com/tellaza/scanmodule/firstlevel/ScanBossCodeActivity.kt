/*
 * Runs a camera QR scanner with two jobs: linking the account to a customer (boss) by scanned
 * customer code, or filling in an inviter by scanned or typed invitation code. The launch mode
 * comes from the "from" extra. It decides which parser a decoded string goes to and which tip
 * views are shown. Camera frames, album images and manual input all pass their text to
 * BindPresenter. The presenter answers through the BindView callbacks, such as showClientDialog,
 * goParentInfo, goRegisterSecondActivity and toastMsg. Scanning is paused while a dialog or decode
 * result is pending and resumed by toastMsg, dismissLoading or a cancel.
 */
package com.tellaza.scanmodule.firstlevel

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.velvara.mobile.utility.music.DHMusicPlayer
import com.google.zxing.Result
import com.tellaza.base.base.BaseActivity
import com.tellaza.base.preference.PreferencesUtil
import com.tellaza.common.dialog.CommonDialog
import com.tellaza.common.dialog.CommonManualInputDialog
import com.tellaza.common.event.Refresh
import com.tellaza.scanmodule.R
import com.tellaza.scanmodule.constract.IBindContract
import com.tellaza.scanmodule.databinding.ActivityScanBossCodeBinding
import com.tellaza.scanmodule.presenter.BindPresenter
import com.lc.base.helper.ToastHelper
import com.lc.base.permissions.IPermission
import com.lc.base.permissions.LCPermissionUtil
import com.lc.base.scanCode.DecodeImgCallback
import com.lc.base.scanCode.DecodeImgThread
import com.lc.lib.rn.RNSdk
import com.lc.lib.ui.helper.ImageUtil
import com.mm.android.dhqrscanner.BaseScannerView
import com.mm.android.dhqrscanner.DHScannerView
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar
import java.util.regex.Matcher
import java.util.regex.Pattern

@Route(path = "/scanModule/ScanBossCodeActivity")
class ScanBossCodeActivity : BaseActivity<ActivityScanBossCodeBinding>(), IBindContract.BindView,
    BaseScannerView.HandleDecodeResultListener {

    /**
     * Bound in initView; every pause and resume goes through this nullable reference, so calls
     * before initView do nothing.
     */
    private var scanView: DHScannerView? = null
    /**
     * Plays a beep on each decode and is released in onDestroy.
     */
    private var musicPlayer: DHMusicPlayer? = null

    //上次点击时间
    private var lastClickTime = 0L

    //间隔时间为2秒
    private val clickIntervalMs = 2000

    //注册流程传入的信息
    @Autowired(name = "countryCode")
    @JvmField
    var countryCode = ""

    @Autowired(name = "countryName")
    @JvmField
    var countryName = ""

    @Autowired(name = "mUserName")
    @JvmField
    var mUserName = ""

    @Autowired(name = "mPassword")
    @JvmField
    var mPassword = ""

    @Autowired(name = "accountType")
    @JvmField
    var accountType = true

    @Autowired(name = "customerName")
    @JvmField
    var customerName = ""

    @Autowired(name = "province")
    @JvmField
    var province = ""

    /**
     * Starts as the injected value and is overwritten by onLinkConfirmClick, so back navigation
     * during registration returns the customer just linked.
     */
    @Autowired(name = "parentCode")
    @JvmField
    var mParentCode = ""

    @Autowired(name = "inviterName")
    @JvmField
    var mInviterName = ""

    @Autowired(name = "parentName")
    @JvmField
    var mParentName = ""

    /**
     * Passed back unchanged to the registration page when the user leaves the fill-in-inviter
     * mode.
     */
    @Autowired(name = "inviterCode")
    @JvmField
    var mInviterCode = ""

    @Autowired(name = "shopStatus")
    @JvmField
    var shopStatus = ""

    /**
     * 判断这次扫描是用作补填邀请人还是关联客户
     */
    private var from = ""

    /**
     * Created on first use; initView attaches the view before any scan can reach it, and onDestroy
     * detaches it.
     */
    private val mPresenter by lazy { createPresenter() }
    /**
     * Kept while open so showLinkDialog can reuse it; confirm and cancel both null it so the next
     * scan builds a fresh dialog.
     */
    var commonAgentDialog: CommonDialog? = null
    private var manualInputDialog: CommonManualInputDialog? = null

    /**
     * Required by BaseActivity; this screen needs no start work.
     */
    override fun start() {

    }

    override fun openCamerError() {
    }

    /**
     * The dialog stores the typed text in the view tag. Empty input is rejected first, because the
     * digit regex also matches "". Otherwise the code must be exactly 8 digits: "1234567" fails on
     * length, "1234567a" fails the regex, and "12345678" goes to the presenter tagged "input".
     */
    private fun onManualInviteConfirmClick(view: View) {
        val invitationCode = view.tag.toString()
        Log.i("邀请码", "邀请码为: $invitationCode")
        val mat: Matcher = Pattern.compile("^[0-9]*$").matcher(invitationCode)

        when {
            invitationCode.isEmpty() -> {
                ToastHelper.makeToast(R.string.home_manage_join_home_enter_invitation_code)
            }

            !mat.matches() || invitationCode.length != 8 -> {
                ToastHelper.makeToast(R.string.scan_enter_correct_invitation_code)
            }

            else -> {
                //校验邀请码是否可用
                mPresenter.getInviterName(countryCode, invitationCode, "input")
            }
        }
    }

    /**
     * Used only by the lazy mPresenter delegate, so a single presenter serves the activity.
     */
    private fun createPresenter(): BindPresenter {
        return BindPresenter()
    }

    /**
     * Result of the pre-Android-13 ACTION_PICK path; a cancelled pick or a missing Uri is ignored
     * silently.
     */
    private fun onImagePickResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            val data = activityResult.data
            data?.data?.let {
                decodeImageUri(it)
            }
        }
    }

    /**
     * The photo picker returns null when the user backs out without choosing, which is reported as
     * a scan error; toastMsg also resumes the scanner.
     */
    private fun onMediaPicked(uri: Uri?) {
        if (uri != null) {
            decodeImageUri(uri)
        } else {
            toastMsg(getString(R.string.device_add_scan_error))
        }
    }

    /**
     * Launchers are registered as property initializers because AndroidX requires registration
     * before the activity reaches STARTED.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        this::onImagePickResult
    )

    private val pickMediaLauncher = run {
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(),
            this::onMediaPicked
        )
    }

    /**
     * Drops the dialog rather than hiding it, so a later scan shows the new customer's name
     * instead of the old one.
     */
    private fun onLinkCancelClick(view: View) {
        commonAgentDialog?.dismiss()
        commonAgentDialog = null
        scanView?.onScanResume()
    }

    /**
     * In the bindBoss and bindAgents modes the presenter performs the bind. Any other mode is
     * treated as registration: the code and name are stored for back navigation and the
     * registration page opens with them as inviter.
     */
    private fun onLinkConfirmClick(customerCode: String, customerName: String, view: View) {
        // 绑定操作
        commonAgentDialog?.dismiss()
        commonAgentDialog = null
        if (TextUtils.equals(from, "bindBoss") || TextUtils.equals(from, "bindAgents")) {
            mPresenter.bindBossByCode(customerCode, customerName)
        } else {
            ToastHelper.makeToast(R.string.mine_Linked)
            //注册过来的，记录一下，以便回退
            mParentCode = customerCode
            mParentName = customerName
            goRegisterSecondActivity(customerCode, customerName)
        }
    }

    /**
     * Scanning resumes only from onAllGranted; a denial has no handler here.
     */
    private fun requestCameraPermission() {

        LCPermissionUtil.lcRequestPermissions(this, arrayOf(Manifest.permission.CAMERA), object :
                IPermission {
            override fun onAllGranted() {
                scanView?.onScanResume()
            }

            override fun tipContent(): String {
                return getString(R.string.common_allow_use_camera_permissions_tips)
            }
        })
    }

    /**
     * Resolves the picked Uri to a file path and decodes it. A success reuses the camera callback
     * with no frame data and zero size, so album and camera results follow the same mode routing.
     * Both a failed decode and any exception show the same scan-error toast.
     */
    private fun decodeImageUri(uri: Uri) {
        val realPath = ImageUtil.getImageAbsolutePath(this@ScanBossCodeActivity, uri)
        try {
            val decodeImgThread = DecodeImgThread(realPath, object : DecodeImgCallback {
                override fun onImageDecodeSuccess(result: Result) {
                    handleDecodeResult(result.text, null, 0, 0)
                }

                override fun onImageDecodeFailed() {
                    toastMsg(getString(R.string.device_add_scan_error))
                }
            })
            decodeImgThread.run()
        } catch (e: Exception) {
            e.printStackTrace()
            toastMsg(getString(R.string.device_add_scan_error))
        }
    }

    /**
     * Posts Refresh before leaving so the previous screen reloads. During registration the user is
     * sent back to the registration page with the stored customer or inviter instead of simply
     * finishing.
     */
    private fun onBackClick(view: View) {
        EventBus.getDefault().post(Refresh("refresh"))
        if (from == "registerBindBoss") {
            //如果是自注册进来，还回去
            goRegisterSecondActivity(mParentCode, mParentName)
        } else if (from == "fillInTheInviter") {//如果是注册过来补填推荐人
            navigateToRegisterWithInviter(mInviterCode, mInviterName)
        } else {
            finish()
        }
    }

    /**
     * Debounces taps: with lastClickTime at 10000 ms, a tap at 11500 gives 1500, which is not
     * above 2000, so it is ignored. A tap at 12100 passes and becomes the new reference. Android
     * 13 and later use the photo picker, which needs no storage permission; older versions request
     * READ_EXTERNAL_STORAGE first.
     */
    private fun onAlbumClick(view: View) {
        val currentTime = Calendar.getInstance().timeInMillis
        if (currentTime - lastClickTime > clickIntervalMs) {
            lastClickTime = currentTime
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pickMediaLauncher.launch(PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
                )
            } else {
                val checkPermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                LCPermissionUtil.lcRequestPermissions(this, checkPermissions, object :
                    IPermission {
                    override fun onAllGranted() {
                        val intent = Intent()
                        intent.action = Intent.ACTION_PICK
                        intent.type = "image/*"
                        pickImageLauncher.launch(intent)
                    }

                    override fun tipContent(): String {
                        return getString(R.string.common_allow_use_album_permissions_tips)
                    }
                })
            }
        }
    }


    /**
     * Pauses the camera while the invitation-code dialog is open so a frame decoded in the
     * background cannot start a second lookup.
     */
    private fun onManualInputClick(view: View) {
        scanView?.onScanPause()
        manualInputDialog = CommonManualInputDialog.Builder(this)
            .setTitle(getString(R.string.scan_fill_invitation_code))
            .setOnCancelClickListener(getString(R.string.common_cancel)) { onManualInputCancelClick(it) }
            .setOnConfirmClickListener(getString(R.string.common_confirm)) { onManualInviteConfirmClick(it) }
            .build()
            .shown()
    }

    /**
     * Mirrors onLinkCancelClick: drops the dialog and restarts scanning.
     */
    private fun onManualInputCancelClick(view: View) {
        manualInputDialog?.dismiss()
        manualInputDialog = null
        scanView?.onScanResume()
    }

    /**
     * 扫描二维码解析
     */
    private fun parseInviteQrCode(result: String?) {
        var codeType = "" //二维码类型
        var invitationCode = "" //邀请码
        if (result != null) {
            var qrCodeContent = result
            //处理邀请码解析
            //Deal with invitation code analysis
            if (qrCodeContent.contains("{")) {
                qrCodeContent = qrCodeContent.replace("{", "")
                    .replace("}", "")
                    .replace("\"", "")
            }
            if (qrCodeContent.contains(",")) {
                val list: MutableList<String> = qrCodeContent.split(",").toMutableList()
                // Fields are matched by substring, so a later part containing "data" or "type"
                // overwrites an earlier value; a part with no colon yields "".
                for (str in list) {
                    if (str.contains("data")) {
                        invitationCode = str.split(":").getOrElse(1) { "" }
                            .replace("}", "")
                    }
                    if (str.contains("type")) {
                        codeType = str.split(":").getOrElse(1) { "" }
                            .replace("}", "")
                    }
                }
            } else {
                toastMsg(getString(R.string.scan_invalid_qr_code))
                return
            }
            //判断邀请码是否符合规范
            //Determine whether the invitation code is in line with the rules
            if (TextUtils.equals("imouInstallerInvite", codeType)) {
                //校验邀请码是否可用
                mPresenter.getInviterName(countryCode, invitationCode, "scan")
            } else {
                toastMsg(getString(R.string.scan_invalid_qr_code))
            }
        } else {
            toastMsg(getString(R.string.scan_invalid_qr_code))
        }
    }

    /**
     * The mode alone picks the parser: only fillInTheInviter reads invitation codes, and every
     * other value, including "null", is treated as a customer code. The return value is always
     * false.
     */
    private fun dispatchScanResult(result: String?): Boolean {
        Log.i("ScanBossCode", "result::$result")
        if (from != "fillInTheInviter") {
            //扫描二维码解析
            parseCustomerCode(result)
        } else {//补填邀请人
            //处理邀请码解析
            parseInviteQrCode(result)
        }

        return false
    }

    /**
     * 客户授权码
     */
    private fun parseCustomerCode(result: String?) {
        if (result != null) {
            //处理扫描结果
            val qrCodeContent = result.replace("{", "")
                .replace("}", "")
                .replace("\"", "")
            if (qrCodeContent.contains("customerCode")) {
                val strList = qrCodeContent.split(":")
                if (strList.size != 2) {
                    toastMsg(getString(R.string.scan_invalid_qr_code))
                    return
                }
                val customerCode = strList[1]
                // Bind modes use the country code saved in preferences; registration uses the
                // injected one. The !! throws if the preference lookup returns null.
                val cc = if (TextUtils.equals(from, "bindBoss") || TextUtils.equals(
                        from, "bindAgents"
                    )
                ) {
                    PreferencesUtil.getInstance().getCodeString("countryCode", "")!!
                } else {
                    countryCode
                }
                mPresenter.getCustomerName(cc, customerCode)
            } else {
                toastMsg(getString(R.string.scan_invalid_qr_code))
            }
        } else {
            toastMsg(getString(R.string.device_add_scan_error))
        }
    }

    /**
     * toString on a missing extra yields the text "null", so from is never null and an absent mode
     * falls through to the default branches.
     */
    override fun initData() {
        from = intent.getStringExtra("from").toString()

    }

    /**
     * ARouter.inject must run before the registration fields are read, and the presenter must be
     * attached before the first decode callback can arrive.
     */
    override fun initView() {
        getWindow().setStatusBarColor(
            ContextCompat.getColor(this, android.R.color.black)
        )
        ARouter.getInstance().inject(this)
        mPresenter.attachView(this@ScanBossCodeActivity)
        scanView = binding.scanView
        scanView?.setHandleDecodeResuleListener(this)
        musicPlayer =
            DHMusicPlayer(this, false, true, R.raw.scan_code_beep)

        musicPlayer?.setSupportVibrate(true)
        binding.navBack.setOnClickListener { view: View -> onBackClick(view) }
        binding.scanAlbum.setOnClickListener { view: View -> onAlbumClick(view) }
        //邀请安装
        if (from == "fillInTheInviter") {
            binding.tvScanTip.visibility = View.GONE
            binding.tvScanInviterTip.visibility = View.VISIBLE
            binding.btnManualInput.visibility = View.VISIBLE
        } else {
            binding.tvScanTip.visibility = View.VISIBLE
            binding.tvScanInviterTip.visibility = View.GONE
            binding.btnManualInput.visibility = View.GONE
        }
        binding.btnManualInput.setOnClickListener { view: View -> onManualInputClick(view) }
        // Requested last, after the listener and player exist, so a grant can resume a fully
        // set-up scanner.
        requestCameraPermission()
    }

    override fun layoutId(): Int {
        return R.layout.activity_scan_boss_code
    }

    /**
     * Forwards every injected registration field unchanged. Only code and name vary, and they are
     * sent as inviterCode and inviterName; this screen then finishes.
     */
    override fun goRegisterSecondActivity(code: String, name: String) {
        ARouter.getInstance().build("/userModule/RegistrationSecondActivity")
            .withString("countryCode", countryCode)
            .withString("countryName", countryName)
            .withString("mUserName", mUserName)
            .withString("mPassword", mPassword)
            .withBoolean("accountType", accountType)
            .withString("customerName", customerName)
            .withString("province", province)
            .withString("inviterCode", code)
            .withString("inviterName", name)
            .withString("shopStatus", shopStatus)
            .withString(
                "fromTag",
                "ScanBossCodeActivity"
            ) //注册页面可复用的标记
            .navigation()
        finish()
    }

    /**
     * Presenter callback after a customer code resolves to a name; it asks the user to confirm the
     * link.
     */
    override fun showClientDialog(name: String, code: String) {
        showLinkDialog(name, code)
    }

    /**
     * If a dialog is still held it is shown again as built, with its original message and the code
     * captured in its confirm listener.
     */
    private fun showLinkDialog(clientName: String, bossCode: String) {
        if (commonAgentDialog != null) {
            commonAgentDialog?.show()
        } else {
            commonAgentDialog = CommonDialog.Builder(this)
                .setMessage(String.format(getString(R.string.user_scan_sure_link_popup), clientName))
                .setOnConfirmClickListener(getString(R.string.common_confirm))
                { onLinkConfirmClick(bossCode, clientName, it) }
                .setOnCancelClickListener(getString(R.string.common_cancel)) { onLinkCancelClick(it) }
                .build()
                .shown()
        }
    }

    /**
     * Presenter callback after a successful bind; it tells the React Native side to refresh, and
     * that call also finishes the activity.
     */
    override fun goParentInfo() {
        //处理rn,绑定成功通知rn页面刷新
        notifyRnAndFinish()
        finish()
    }

    /**
     * Presenter callback at the end of a request; it lets the camera scan again.
     */
    override fun dismissLoading() {
        scanView?.onScanResume()
    }

    /**
     * The beep plays even for empty results. Empty text only restarts scanning; otherwise resuming
     * is left to the later paths, such as toastMsg, dismissLoading or a dialog cancel.
     */
    override fun handleDecodeResult(result: String?, data: ByteArray?, width: Int, height: Int) {

        musicPlayer?.playRing(false)
        if (TextUtils.isEmpty(result)) {
            scanView?.onScanResume()
            return
        }
        dispatchScanResult(result)

    }

    /**
     * Each message shown through here also restarts scanning, so every rejected code lets the user
     * try again.
     */
    override fun toastMsg(desc: String) {
        ToastHelper.makeToast(desc)
        scanView?.onScanResume()
    }

    /**
     * Stops the camera while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        scanView?.onScanPause()

    }

    override fun onResume() {
        super.onResume()
        scanView?.onScanResume()
    }

    /**
     * Detaching the presenter stops its late callbacks from reaching this destroyed view; the
     * player is released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        commonAgentDialog = null
        mPresenter.detachView()
        musicPlayer?.release()

    }

    /**
     * Sends {"state":"scanResult","data":true} to React Native under the LCY_NOTICE_RN_SCANRESULT
     * event; the catch only logs if building the object fails.
     */
    private fun notifyRnAndFinish() {
        //绑定成功通知rn页面刷新
        val notifyObj = JSONObject()
        val dataJson: String
        try {
            notifyObj.put("state", "scanResult")
            notifyObj.put("data", true)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        dataJson = notifyObj.toString()
        RNSdk.noticeRn("LCY_NOTICE_RN_SCANRESULT", dataJson)
        finish()
    }

    /**
     * Same mode routing as onBackClick, without posting Refresh.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (from == "registerBindBoss") {
            goRegisterSecondActivity(mParentCode, mParentName)
        } else if (from == "fillInTheInviter") {//如果是注册过来补填推荐人
            navigateToRegisterWithInviter(mInviterCode, mInviterName)
        } else {
            finish()
        }
    }

    //注册过来补填
    private fun navigateToRegisterWithInviter(inviterCode: String?, inviterName: String?) {
        ARouter.getInstance().build("/userModule/RegistrationSecondActivity")
            .withString("countryCode", countryCode)
            .withString("countryName", countryName)
            .withString("mUserName", mUserName)
            .withString("mPassword", mPassword)
            .withBoolean("accountType", accountType)
            .withString("customerName", customerName)
            .withString("province", province)
            .withString("inviterCode", inviterCode)
            .withString("inviterName", inviterName)
            .withString("shopStatus", shopStatus)
            .withString(
                "fromTag",
                "ScanBossCodeActivity"
            ) //注册页面可复用的标记
            .navigation()
        finish()
    }

}
