/*
 * Runs a scan screen that reads a device code from the camera or from a picked image, pulls an SN
 * and an optional PID out of the decoded text, checks the SN, and sends it to the presenter. The
 * presenter call depends on how the screen was opened: a non-empty activityId means pre-attend,
 * from equal to "unbindDevice" means unbind, and anything else means bind. The presenter reports
 * back through the view methods below, which open React Native pages or send events to them.
 * Scanning is paused while dialogs or requests run and is resumed by toast, dismissLoading and the
 * permission and verification callbacks. scanHandler records the outcome and duration of each bind
 * or pre-attend request in scanReport.
 */
package com.tellaza.scanmodule

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.velvara.mobile.utility.music.DHMusicPlayer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.zxing.Result
import com.tellaza.base.base.BaseActivity
import com.tellaza.common.event.CloseOther
import com.tellaza.common.homebean.ActivityPreAttend
import com.tellaza.common.net.ResponseCode
import com.tellaza.common.sensatrack.SensaTrackInit
import com.zenlenix.ipc.uitls.GsonUtils
import com.tellaza.common.utils.photoutil.UIUtils
import com.tellaza.common.verify.AccountInfo
import com.tellaza.common.verify.CommonGT4GeetestManager
import com.tellaza.scanmodule.constract.ScanDeviceContract
import com.tellaza.scanmodule.databinding.ActivityScanDeviceBinding
import com.tellaza.scanmodule.presenter.ScanDevicePresenter
import com.tellaza.scanmodule.report.AndroidScanReport
import com.lc.base.handler.LCBusinessHandler
import com.lc.base.helper.ToastHelper
import com.lc.base.permissions.IPermission
import com.lc.base.permissions.LCPermissionUtil
import com.lc.base.scanCode.DecodeImgCallback
import com.lc.base.scanCode.DecodeImgThread
import com.lc.lib.dispatch.util.ActionHelper
import com.lc.lib.dispatch.util.Strings
import com.lc.lib.rn.RNSdk
import com.lc.lib.ui.helper.ImageUtil
import com.lc.lib.ui.helper.LoadingHelper
import com.lc.stl.http.IResult
import com.mm.android.dhqrscanner.BaseScannerView
import com.mm.android.dhqrscanner.DHScannerView
import com.mm.android.dhqrscanner.ScannerStyleView
import com.mm.android.dhqrscanner.utils.LCScanFormat

import java.util.HashMap
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.PermissionDefaults

@Route(path = "/scanModule/ScanDeviceActivity")
class ScanDeviceActivity : BaseActivity<ActivityScanDeviceBinding>(),
    ScanDeviceContract.IScanView, BaseScannerView.HandleDecodeResultListener {
    /**
     * The negative lookahead rejects a string made of 10 to 32 digits only. For example,
     * "AB12345678" matches, "1234567890" fails, and "AB123" fails because it has only 5
     * characters.
     */
    private val snRegex = "^(?![0-9]{10,32}\$)[a-zA-Z0-9]{10,32}\$"

    private val presenter: ScanDevicePresenter by lazy { ScanDevicePresenter() }

    /**
     * initData fills this with a string template, so a missing "from" extra becomes the text
     * "null" and never the empty string.
     */
    private var from = ""
    /**
     * Stays "" when the extra is absent. When it is non-empty it selects the pre-attend path, and
     * toInt() is called on it there, so it must hold an integer.
     */
    private var activityId = ""

    private var scanView: DHScannerView? = null
    private var scannerStyleView: ScannerStyleView? = null
    private var barcodeButton: ImageButton? = null
    private var albumButton: ImageButton? = null
    private var titleBackView: ImageView? = null
    private var scanTipTextView: TextView? = null

    /**
     * 扫描到二维码时，是否震动，播放声音
     */
    private var musicPlayer: DHMusicPlayer? = null

    /**
     * True while the screen is in QR-only mode. It means the next toggle switches to barcode
     * formats, and toggleScanMode flips it after each switch.
     */
    private var barcodeMode = true

    /**
     * processScannedCode fills sn, pid, eventId and scId. scanHandler adds costTime, apiResult and
     * errorCode, then sends the report.
     */
    private var scanReport = AndroidScanReport(null, null, null, null, null, null, null)

    /**
     * Reset just before each presenter request, so scanHandler measures only the request time and
     * not the time the screen was open.
     */
    private var startTime = System.currentTimeMillis()

    /**
     * The presenter is given this handler for bind and pre-attend. A message with what == 1 counts
     * as success. Any other message, or a null one, counts as failure, and the code is kept only
     * when obj is an IResult. unbindDevice is given no handler, so the unbind path is not reported
     * here.
     */
    private val scanHandler: LCBusinessHandler = object : LCBusinessHandler() {
        override fun handleBusiness(msg: Message?) {
            scanReport.costTime = System.currentTimeMillis() - startTime
            if (msg != null && msg.what == 1) {
                scanReport.apiResult = "success"
            } else {
                scanReport.apiResult = "failure"
                if (msg != null) {
                    if (msg.obj is IResult<*>) {
                        scanReport.errorCode = (msg.obj as IResult<*>).code()
                    }
                }
            }
            scanReport.report()
        }
    }
    private var deviceInstallId = 0

    /**
     * geetest
     */
    private var geetestManager: CommonGT4GeetestManager? = null

    override fun layoutId(): Int {
        return R.layout.activity_scan_device
    }

    override fun openCamerError() {}

    /**
     * Reads the launch extras. It must run before any scan result is handled, because
     * processScannedCode reads from and activityId.
     */
    override fun initData() {
        from = "${intent.getStringExtra("from")}"
        if (intent.getStringExtra("activityId") != null) {
            activityId = "${intent.getStringExtra("activityId")}"
        }
        deviceInstallId =  intent.getIntExtra("deviceInstallId", 0)
    }

    /**
     * Registers for EventBus events, which onDestroy unregisters, and attaches the presenter so
     * its callbacks reach this view. The scanner starts in QR-only mode. The camera preview is
     * resumed only once the camera permission is granted.
     */
    override fun initView() {
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)
        EventBus.getDefault().register(this)
        presenter.attachView(this)

        musicPlayer = DHMusicPlayer(this, false, true, R.raw.scan_code_beep)
        musicPlayer?.setSupportVibrate(true)
        scanView = binding.scanView
        scanView?.setScanFormat(arrayOf(LCScanFormat.QR_CODE))
        scanView?.setHandleDecodeResuleListener(this)
        barcodeButton = binding.barcodeBtn
        albumButton = binding.albumBtn
        titleBackView = binding.titleBack
        scannerStyleView = binding.scannerView
        scanTipTextView = binding.scanTipText
        requestCameraPermission()
    }

    /**
     * Releases the verification manager and clears the field, so the next openGeetest call builds
     * a new one.
     */
    fun destroyGeetest() {
        if (geetestManager != null) {
            geetestManager!!.destroy()
            geetestManager = null
        }
    }

    /**
     * Pauses scanning while the verification runs. A manager is built only when none exists, so a
     * second call during a running verification does nothing. If the constructor throws, the field
     * stays null, the safe call skips customVerity, and scanning stays paused.
     */
    override fun openGeetest(sn: String, pid: String, attendId: Int) {
        // open geetest
        scanView?.onScanPause()
        if (geetestManager == null) {
            try {
                geetestManager = CommonGT4GeetestManager(
                    this,
                    object : CommonGT4GeetestManager.GeetestCallback {
                        override fun onFailure() {
                            // A failed verification re-arms the camera so the user can scan again.
                            scanView?.onScanResume()
                            // destory geetest
                            destroyGeetest()
                        }

                        override fun onSuccess(
                            account: AccountInfo,
                            jsonObject: com.alibaba.fastjson.JSONObject?
                        ) {
                            // On success the pre-attend request is sent again with the
                            // verification JSON. A null JSON sends nothing, but the manager is
                            // still released.
                            if (jsonObject != null) {
                                presenter.activityPreAttend(sn, pid, attendId, scanHandler, jsonObject)
                            }
                            destroyGeetest()
                        }
                    }
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            geetestManager?.customVerity(AccountInfo("", ""))
        }
    }

    /**
     * Handles both camera results and image results; image results arrive with null data and zero
     * size. Example: "{SN:AB12345678,PID:XY9}" loses its braces, is split on commas, and gives
     * code "AB12345678" and pid "XY9". "SN:AB12345678" gives only the code. Plain "AB12345678" is
     * used whole as the code with an empty pid.
     */
    override fun handleDecodeResult(
        result: String?,
        data: kotlin.ByteArray?,
        width: Int,
        height: Int
    ) {
        var codeParam = ""
        var pidParam = ""
        // The beep, and vibration if enabled, plays for every decode, including empty ones.
        musicPlayer?.playRing(false)
        if (TextUtils.isEmpty(result)) {
            scanView?.onScanResume()
        } else {
            var finalResult = result
            // finalResult is non-null here, because isEmpty returned false.
            if (finalResult!!.contains("{")) {
                finalResult = finalResult.replace("{", "").replace("}", "")
            }

            if (finalResult.contains(",")) {
                val fields = finalResult.split(",")
                // A later field overrides an earlier one with the same key. If no field holds
                // "SN:", codeParam stays "" and processScannedCode shows the scan-error toast.
                for (str in fields) {
                    if (str.contains("SN:")) {
                        // split keeps the text after the first "SN:" only. A field that ends right
                        // at "SN:" gives an empty code.
                        codeParam = str.split("SN:")[1].replace("}", "")
                    }
                    if (str.contains("PID:")) {
                        pidParam = str.split("PID:")[1].replace("}", "")
                    }
                }

                processScannedCode(codeParam, pidParam)
            } else {
                if (finalResult.contains("SN:")) {
                    codeParam = finalResult.split("SN:")[1].replace("}", "")
                    processScannedCode(codeParam, pidParam)
                } else {
                    // Text without "SN:" is used whole as the SN. The regex check in
                    // processScannedCode then decides whether it is accepted.
                    processScannedCode(finalResult, pidParam)
                }
            }
        }
    }

    /**
     * Barcode mode accepts the linear formats plus QR in an 80dp-high frame with 18dp corners. QR
     * mode accepts QR only in a 250dp frame with 35dp corners. The button icon and tip text show
     * the mode the user can switch to.
     */
    fun toggleScanMode() {
        if (barcodeMode) {
            scanView?.setScanFormat(
                arrayOf(
                    LCScanFormat.CODABAR,
                    LCScanFormat.CODE_39,
                    LCScanFormat.CODE_93,
                    LCScanFormat.CODE_128,
                    LCScanFormat.EAN_8,
                    LCScanFormat.EAN_13,
                    LCScanFormat.ITF,
                    LCScanFormat.QR_CODE,
                    LCScanFormat.UPC_A,
                    LCScanFormat.UPC_E
                )
            )
            var params = scannerStyleView?.layoutParams
            if (params != null) {
                params.height = UIUtils.dp2px(this, 80f)
            }
            // Assigning layoutParams back through the setter makes the view lay itself out again
            // with the new height. Changing the height field alone would not do that.
            scannerStyleView?.layoutParams = params
            scannerStyleView?.setScanRectHeight(UIUtils.dp2px(this, 80f))
            scannerStyleView?.setCornerlength(UIUtils.dp2px(this, 18f))
            barcodeButton?.setImageResource(R.drawable.scan_icon_qrcode)
            scanTipTextView?.setText(R.string.scan_barcode_frame)
        } else {
            scanView?.setScanFormat(arrayOf(LCScanFormat.QR_CODE))
            var params = scannerStyleView?.layoutParams
            if (params != null) {
                params.height = UIUtils.dp2px(this, 250f)
            }
            scannerStyleView?.layoutParams = params
            scannerStyleView?.setScanRectHeight(UIUtils.dp2px(this, 250f))
            scannerStyleView?.setCornerlength(UIUtils.dp2px(this, 35f))
            barcodeButton?.setImageResource(R.drawable.scan_icon_barcode)
            scanTipTextView?.setText(R.string.scan_qr_frame)
        }
        barcodeMode = !barcodeMode
    }

    override fun start() {
        barcodeButton?.setOnClickListener { v ->
            toggleScanMode()
        }

        albumButton?.setOnClickListener{
            SensaTrackInit.dataReport("Scan", "scan_upload_photo_tap")

            // On Android 13 and later the system photo picker is used, which needs no storage
            // permission. Older versions ask for READ_EXTERNAL_STORAGE first and then open
            // ACTION_PICK through startActivityLauncher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                return@setOnClickListener
            }

            LCPermissionUtil.lcRequestPermissions(
                this,
                arrayOf<String>(Manifest.permission.READ_EXTERNAL_STORAGE),
                object : IPermission {
                    override fun onGranted(grantedList: MutableList<String>?) {
                        PermissionDefaults.onGranted(this, grantedList)
                    }

                    override fun onDenied(deniedList: MutableList<String>?) {
                        PermissionDefaults.onDenied(this, deniedList)
                    }

                    override fun onAllGranted() {
                        val intent = Intent()
                        intent.setAction(Intent.ACTION_PICK)
                        intent.setType("image/*")
                        startActivityLauncher.launch(intent)
                    }

                    override fun onAllDenied() {
                        PermissionDefaults.onAllDenied(this)
                    }

                    override fun onAlwaysDenied() {
                        PermissionDefaults.onAlwaysDenied(this)
                    }

                    override fun onDoNotCare() {
                        PermissionDefaults.onDoNotCare(this)
                    }

                    override fun onGuide() {
                        PermissionDefaults.onGuide(this)
                    }

                    override fun skipSettings(): Boolean {
                        return PermissionDefaults.skipSettings(this)
                    }

                    override fun skipTips(): Boolean {
                        return PermissionDefaults.skipTips(this)
                    }

                    override fun tipContent(): String {
                        return getString(R.string.common_allow_use_album_permissions_tips)
                    }
                })
        }
        // The back arrow only closes the screen, while the hardware back key also notifies React
        // Native when activityId is set.
        titleBackView?.setOnClickListener { v -> finish() }
    }

    /**
     * Resolves the URI to a file path and decodes it with DecodeImgThread. A successful decode
     * goes through handleDecodeResult, just as a camera scan does. A failed decode or an exception
     * shows the scan-error toast, which also resumes scanning.
     */
    fun decodeImageUri(uri: Uri?) {
        val path = ImageUtil.getImageAbsolutePath(this, uri)
        try {
            val decodeImgThread = DecodeImgThread(path,
                object : DecodeImgCallback {
                    override fun onImageDecodeSuccess(rawResult: Result?) {
                        Log.d("result:", rawResult.toString());
                        handleDecodeResult(rawResult!!.text, null, 0, 0)
                    }

                    override fun onImageDecodeFailed() {
                        val picText = getString(R.string.device_add_scan_error)
                        toast(picText)
                    }
                })
            decodeImgThread.run()
        } catch (e: Exception) {
            e.printStackTrace()
            val picText = getString(R.string.device_add_scan_error)
            toast(picText)
        }
    }

    /**
     * Handles request code 10 in the same way as decodeImageUri: it resolves the path, decodes it,
     * and shows the error toast on failure. A result that is not RESULT_OK is ignored.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                val result_path = ImageUtil.getImageAbsolutePath(
                    this,
                    (data?.getData())
                )
                try {
                    val decodeImgThread = DecodeImgThread(
                        result_path,
                        object : DecodeImgCallback {
                            override fun onImageDecodeSuccess(rawResult: Result?) {
                                handleDecodeResult(rawResult!!.text, null, 0, 0)
                            }

                            override fun onImageDecodeFailed() {
                                val picText = getString(R.string.device_add_scan_error)
                                toast(picText)
                            }
                        })
                    decodeImgThread.run()
                } catch (e: Exception) {
                    e.printStackTrace()
                    val picText = getString(R.string.device_add_scan_error)
                    toast(picText)
                }
            }
        }
    }

    override fun showLoading(msg: String?) {
        LoadingHelper.showLoading(this)
    }

    /**
     * Resumes scanning whenever loading ends, so each finished request re-arms the camera without
     * another call.
     */
    override fun dismissLoading() {
        LoadingHelper.dismissLoading()
        scanView?.onScanResume()
    }

    /**
     * When opened for install or unbind, the result goes back to the React Native caller and this
     * screen closes. Otherwise a module is opened through a deep link with routeName
     * DeviceInstallIndex and the result as JSON, and this screen stays open.
     */
    override fun goDeviceAddRNPage(scanDeviceResult: ActivityPreAttend) {
            if (from == "install" || from == "unbindDevice") {
                sendScanResultToRn(scanDeviceResult)
            } else {
                val extendParam = JsonObject()
                extendParam.addProperty("routeName", "DeviceInstallIndex")
                extendParam.addProperty("scanResult", JSON.toJSONString(scanDeviceResult))
                val params = GsonUtils.toJson(extendParam)
                val panelAction = Strings.format(
                    "lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
                    "point", "point", "true", params
                )
                ActionHelper.doAction(this, panelAction)
            }
    }

    override fun gotoExceptionRn(code: Int, desc: String) {
        // Install-activity errors close the screen. The two normal-activity errors map to
        // exception types 1 and 2 for React Native. Any other code shows its description and
        // resumes scanning.
        when (code) {
            ResponseCode.INSTALL_ACTIVITY_NOT_EXIST, ResponseCode.INSTALL_ACTIVITY_NOT_ENABLE -> finishActivity()
            ResponseCode.NORMAL_ACTIVITY_NOT_JOIN_IN -> notifyExceptionRn(1)
            ResponseCode.NORMAL_ACTIVITY_NOT_EXIST -> notifyExceptionRn(2)
            else -> toast(desc)
        }
    }

    override fun finishActivity() {
        RNSdk.noticeRn("NOTICE_RN_TASK_STATE", "")
        // React Native is notified first, and finish runs 2002 ms later on the main thread. Until
        // then the activity stays on screen.
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 2002)
    }

    /**
     * When from is "install", sends {"state":"scanResult","data":{"exceptionType":n}} and closes
     * the screen. Any other from opens the DeviceInstallIndex module with exceptionType in
     * extendParam instead.
     */
    fun notifyExceptionRn(exceptionType: Int) {
        if (from == "install") {
            val data = HashMap<String, Any>()
            val exceptionData = HashMap<String, Int?>()
            exceptionData["exceptionType"] = exceptionType
            data.put("state", "scanResult")
            data.put("data", exceptionData)
            RNSdk.noticeRn(
                "LCY_NOTICE_RN_SCANRESULT",
                Gson().toJson(data)
            )
            finish()
        } else {
            val extendParam = JsonObject()
            extendParam.addProperty("routeName", "DeviceInstallIndex")
            extendParam.addProperty("exceptionType", exceptionType)
            val params = GsonUtils.toJson(extendParam)
            val panelAction = Strings.format(
                "lcd://common/startModule?moduleKey=%s&moduleName=%s&unpack=%s&extendParam=%s",
                "point", "point", "true", params
            )
            ActionHelper.doAction(this, panelAction)
        }
    }

    /**
     * Gson serialises the whole ActivityPreAttend under "data", next to "state" set to
     * "scanResult", and then this screen finishes.
     */
    fun sendScanResultToRn(scanDeviceResult: ActivityPreAttend) {
        val data = HashMap<String, Any>()
        data.put("state", "scanResult")
        data.put("data", scanDeviceResult)
        RNSdk.noticeRn("LCY_NOTICE_RN_SCANRESULT", Gson().toJson(data))
        finish()
    }

    /**
     * Any CloseOther event posted on EventBus closes this screen on the main thread. This works
     * only while it is registered, between initView and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeOther(event: CloseOther?) {
        finish()
    }

    /**
     * Unregisters from EventBus, then releases the scanner, the sound player and any open
     * verification, so no callback reaches a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (scanView != null) {
            scanView!!.onScanDestory()
        }
        if (musicPlayer != null) {
            musicPlayer!!.release()
        }
        if (geetestManager != null) {
            geetestManager!!.destroy()
            geetestManager = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (scanView != null) {
            scanView!!.onScanPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (scanView != null) {
            scanView!!.onScanResume()
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Back notifies React Native of the task state only when the screen was opened with an
        // activityId. In every case it finishes and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(activityId)) {
                RNSdk.noticeRn("NOTICE_RN_TASK_STATE", "")
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * built, before it starts. A null URI, which is what a cancelled pick returns, shows the error
     * toast and resumes scanning.
     */
    private val pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { decodeImageUri(it) } ?: run {
            val picText = getString(R.string.device_add_scan_error)
            toast(picText)
        }
    }

    /**
     * Unlike the photo picker, a cancelled or empty pick here is silently ignored, and scanning is
     * not resumed.
     */
    private val startActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult? ->
        if (activityResult?.resultCode == RESULT_OK) {
            activityResult?.getData()?.data?.let { decodeImageUri(it) }
        }
    }

    /**
     * 动态获取摄像头权限
     */
    fun requestCameraPermission() {
        // The camera preview starts only in onAllGranted. The denial branches use the shared
        // defaults and leave the scanner paused.
        LCPermissionUtil.lcRequestPermissions(
            this,
            arrayOf<String>(Manifest.permission.CAMERA),
            object : IPermission {
                override fun onGranted(grantedList: MutableList<String>?) {
                    PermissionDefaults.onGranted(this, grantedList)
                }

                override fun onDenied(deniedList: MutableList<String>?) {
                    PermissionDefaults.onDenied(this, deniedList)
                }

                override fun onAllGranted() {
                    // get permission success
                    scanView?.onScanResume()
                }

                override fun onAllDenied() {
                    PermissionDefaults.onAllDenied(this)
                }

                override fun onAlwaysDenied() {
                    PermissionDefaults.onAlwaysDenied(this)
                }

                override fun onDoNotCare() {
                    PermissionDefaults.onDoNotCare(this)
                }

                override fun onGuide() {
                    PermissionDefaults.onGuide(this)
                }

                override fun skipSettings(): Boolean {
                    return PermissionDefaults.skipSettings(this)
                }

                override fun skipTips(): Boolean {
                    return PermissionDefaults.skipTips(this)
                }

                override fun tipContent(): String {
                    return getString(R.string.common_allow_use_camera_permissions_tips)
                }
            })
    }

    /**
     * Every error message also resumes scanning, so after any rejected code the user can scan
     * again at once.
     */
    private fun toast(msg: String) {
        ToastHelper.makeToast(msg)
        scanView?.onScanResume()
    }

    /**
     * Steps run in a fixed order: reject an empty code, check it against snRegex, fill scanReport,
     * then send exactly one presenter request. Example: "AB12345678" with an activityId of "7"
     * calls activityPreAttend(…, 7, …). "1234567890" stops at the regex check and shows the
     * invalid-code toast.
     */
    fun processScannedCode(codeParam:String, pidParam:String) {
        if (codeParam == "") {
            val picText = getString(R.string.device_add_scan_error)
            toast(picText)
            return
        }

        // ensure the sn is 10-32 letters or digits and not only digits
        val pattern = Pattern.compile(snRegex)
        val matcher = pattern.matcher(codeParam)
        val matches = matcher.matches()
        if (!matches) {
            val invalidMsg = getString(R.string.scan_invalid_qr_code)
            toast(invalidMsg)
            return
        }

        scanReport.sn = codeParam
        scanReport.pid = pidParam
        scanReport.eventId = "deviceScanInstall"
        scanReport.scId = "scanQRCodeScene"
        // An activityId wins over from. A screen opened with both an activityId and "unbindDevice"
        // therefore sends pre-attend, not unbind.
        if (!TextUtils.isEmpty(activityId)) {
            startTime = System.currentTimeMillis()
            presenter.activityPreAttend(codeParam, pidParam, activityId.toInt(), scanHandler, null)
        } else if ("unbindDevice" == from) {
            startTime = System.currentTimeMillis()
            presenter.unbindDevice(codeParam, pidParam)
        } else {
            startTime = System.currentTimeMillis()
            presenter.bindDevice(codeParam, pidParam, scanHandler)
        }
    }
}
