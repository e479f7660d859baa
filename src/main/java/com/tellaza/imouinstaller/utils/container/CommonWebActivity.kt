/*
 * Shows a web page in a WebView, opened by an ARouter route that supplies a title, a URL and a
 * "from" tag, and links the page to native camera, gallery, photo picker, file picker and dialer.
 * When the page asks for a file, the chrome client stores its ValueCallback and showOptions sends
 * control through an option dialog or a permission request to one of the two result launchers.
 * handleActivityResult or handlePickedMedia then answers that stored callback with a Uri array, an
 * empty array or null, using pendingType and photoName to remember what was launched. In parallel,
 * a background HEAD request decides whether the no-content placeholder is shown over the page.
 */
package com.tellaza.imouinstaller.utils.container

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.net.toUri

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.base.base.BaseActivity
import com.tellaza.common.utils.ImageUtils
import com.tellaza.common.utils.photoutil.TUriParse
import com.tellaza.common.widget.CommonTitleView
import com.tellaza.imouinstaller.R
import com.tellaza.imouinstaller.databinding.CommonWebActivityBinding
import com.tellaza.imouinstaller.utils.webview.CommonWebView
import com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.interfacePackage.WebViewDoAction
import com.tellaza.imouinstaller.utils.webview.webviewWithJsBridge.tools.BridgeWebViewClient
import com.lc.base.helper.StatusBarHelper
import com.lc.base.permissions.IPermission
import com.lc.base.permissions.LCPermissionUtil
import com.lc.lib.ui.darkmode.DarkModeUtils
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import kotlin.jvm.JvmField

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@Route(path = "/activity/CommonWebActivity")
class CommonWebActivity : BaseActivity<CommonWebActivityBinding>(), CommonTitleView.OnClickCommonTitle, WebViewDoAction,
    DialogInterface.OnCancelListener {

    /**
     * When this is null or empty, initView hides the title text.
     */
    @JvmField
    @Autowired(name = "title")
    var title: String? = null

    @JvmField
    @Autowired(name = "url")
    var url: String? = null

    /**
     * 区分是哪里跳转过来的
     */
    @JvmField
    @Autowired(name = "from")
    var from: String = ""

    /**
     * Both are assigned in initView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mWebView: CommonWebView
    lateinit var mProgressBar: ProgressBar

    /**
     * 无网络状态界面
     */
    private var noContentView: LinearLayout? = null

    /**
     * 网页文件选择回调
     */
    var valueCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Holds "camera", "gallery" or "file" for the flow started through activityResultLauncher;
     * handleActivityResult switches on it and cancels the chooser for any other value.
     */
    private var pendingType: String? = null
    /**
     * When true, a compressed camera photo goes to the page through the "callBackImage" bridge
     * handler instead of through valueCallback.
     */
    private var base64Enabled: Boolean = false

    /**
     * Set to a timestamp by launchCamera and read again in handleActivityResult to rebuild the
     * same file path, so both must see the same value.
     */
    private var photoName: String = "test"

    /**
     * Both launchers are registered as property initializers, which runs during construction,
     * before the activity is started, as registerForActivityResult requires.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
        handlePickedMedia(uri)
    }

    override fun layoutId(): Int = R.layout.common_web_activity

    override fun initData() {
        window.statusBarColor = getColor(R.color.c43)
        // Posting to the decor view defers choosing the light or dark status bar font until the
        // view is attached.
        window.decorView.apply { post { applyStatusBarFont() } }
    }

    override fun initView() {
        // Must run before title, url and from are read below.
        ARouter.getInstance().inject(this)
        binding.webTitleForBack.setOnClickCommonTitle(this)
        mWebView = binding.commonWebView.findViewById(R.id.common_web_view)
        mProgressBar = binding.webProgressbar.findViewById(R.id.web_progressbar)
        noContentView = binding.noContent.findViewById(R.id.no_content)
        if (title == null || title == "") {
            binding.webTitleForBack.setTitle("", View.GONE)
        } else {
            binding.webTitleForBack.setTitle(title!!, View.VISIBLE)
        }
        // A null or empty url shows the no-content view instead of loading.
        loadUrl(url)
    }

    private fun applyStatusBarFont() {
        val isDark = DarkModeUtils.isDarkMode(this)
        StatusBarHelper.statusBarDarkFont(this, isDark)
    }

    /**
     * Installs the chrome client for progress and file choosing, then the bridge client for URL
     * interception.
     */
    override fun start() {
        setupChromeClient()
        setupWebViewClient()
    }

    override fun callTitleBack(id: Int) {
        when (id) {
            R.id.com_title_back -> {
                // Walks back through the page history first and only closes the activity when
                // there is none.
                if (mWebView.canGoBack()) mWebView.goBack() else finish()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack() -> { mWebView.goBack();true }
            keyCode == KeyEvent.KEYCODE_BACK -> { finish(); true }
            else -> false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears the WebView down after the base class has finished its own destroy work.
        mWebView.destroyWebView()
    }

    override fun updateProgress(progress: Int) {}

    /**
     * Only "ERROR" reveals the placeholder; every other status is ignored.
     */
    override fun showStatusPage(statusPage: String?) {
        when (statusPage) {
            "ERROR" -> noContentView?.visibility = View.VISIBLE
        }
    }

    /**
     * Dismissing the picker dialog answers the page's pending callback with null.
     */
    override fun onCancel(dialog: DialogInterface?) {
        cancelFileChooser()
    }

    internal fun loadUrl(url: String?) {
        if (TextUtils.isEmpty(url)) {
            noContentView?.visibility = View.VISIBLE
            return
        }
        val finalUrl = if (url!!.startsWith("http")) url else "https://$url"
        // Passes the WebView and the final URL to the analytics SDK's JS bridge hook before the
        // real load.
        JSHookAop.loadUrl(mWebView, finalUrl)
        mWebView.loadUrl(finalUrl)
        noContentView?.visibility = View.GONE
        // 后台检查 URL 是否可访问
        checkUrlInBackground(finalUrl)
    }

    @SuppressLint("CheckResult")
    fun requestPermission(type: String, param: String, desc: String, vararg permissions: String) {
        // The callback's branch is chosen by type, so one permission helper serves camera, storage
        // and phone requests.
        LCPermissionUtil.lcRequestPermissions(this, permissions, object : IPermission {
            override fun tipContent(): String = desc

            override fun onAllGranted() {
                when (type) {
                    "CAMERA" -> launchCamera()
                    "PHOTO" -> if (param == "1") launchGallery() else launchFilePicker()
                    "PHONE" -> dialPhone(param)
                }
            }

            override fun onAllDenied() {
                // A denied PHONE request does nothing because no file callback is pending for it.
                when (type) {
                    "CAMERA", "PHOTO" -> cancelFileChooser()
                }
            }
        })
    }

    fun showPickerDialog(type: String) {
        val options: Array<CharSequence> = when {
            type == "image/camera" -> arrayOf(getString(R.string.common_take_photo))
            type == "image/photo" -> arrayOf(getString(R.string.common_album))
            else -> arrayOf(getString(R.string.common_take_photo), getString(R.string.common_album))
        }
        val builder = AlertDialog.Builder(this)
        builder.setOnCancelListener { onCancel(it) }
        builder.setTitle(getString(R.string.me_support_feedback_please_select))
        builder.setItems(options) { dialog, option ->
            when (if (type == "image/photo") 1 else option) {
                0 -> {
                    val permissionTips = getString(R.string.common_allow_use_camera_permissions_tips)
                    requestPermission("CAMERA", "0", permissionTips, Manifest.permission.CAMERA)
                }
                1 -> openImagePicker("1")
            }
        }
        builder.show()
    }

    fun launchCamera() {
        // The photo is written to the app-specific pictures directory and shared with the camera
        // app through the "<package>.fileprovider" authority.
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        photoName = "" + System.currentTimeMillis()
        val photoFile = File(storageDir, "$photoName.jpg")
        photoFile.parentFile?.mkdirs()
        pendingType = "camera"
        val photoUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", photoFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            action = MediaStore.ACTION_IMAGE_CAPTURE
            putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        }
        activityResultLauncher.launch(intent)
    }

    fun launchGallery() {
        pendingType = "gallery"
        val intent = Intent().apply {
            type = if (from == "onlineService") "*/*" else "image/*"
            if (from == "onlineService") putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            action = Intent.ACTION_PICK
        }
        activityResultLauncher.launch(intent)
    }

    private fun handleActivityResult(result: ActivityResult) {
        when {
            // Any non-OK result, such as the user backing out, clears the pending flow and answers
            // the page with null.
            result.resultCode != RESULT_OK -> {
                pendingType = null; cancelFileChooser()
                return
            }
        }
        val data: Intent? = result.data
        when (pendingType) {
            "camera" -> {
                val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val photoFile = File(storageDir, "$photoName.jpg")
                val photoUri = FileProvider.getUriForFile(this, "$packageName.fileprovider", photoFile)
                // Asks the media scanner to index the new photo.
                sendBroadcast(Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photoUri))
                // Luban compresses the photo off the calling thread and leaves files under 100 KB
                // as they are; the result comes back later through the listener.
                Luban.with(this).load(photoFile).ignoreBy(100).setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        if (base64Enabled) sendImageAsBase64(file) else valueCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
                    }
                    override fun onError(e: Throwable) { cancelFileChooser() }
                }).launch()
            }
            "gallery" -> data?.data?.let { uri -> sendUriToCallback(uri) } ?: cancelFileChooser()
            "file" -> {
                try {
                    val uri = data?.data
                    // A file-picker result without a Uri answers with an empty array rather than
                    // null.
                    if (uri != null) valueCallback?.onReceiveValue(arrayOf(uri)) else valueCallback?.onReceiveValue(emptyArray())
                } catch (e: Exception) { e.printStackTrace() }
            }
            else -> { pendingType = null; cancelFileChooser() }
        }
    }

    /**
     * A null Uri means the user closed the photo picker without choosing.
     */
    private fun handlePickedMedia(uri: Uri?) { if (uri != null) sendUriToCallback(uri) else { pendingType = null; cancelFileChooser() } }

    /**
     * After the callback is answered it is cleared, so later calls through valueCallback?. skip it
     * and deliver nothing.
     */
    private fun cancelFileChooser() { valueCallback?.onReceiveValue(null); valueCallback = null }

    /**
     * The data URI is always labelled image/png, whatever the format of the compressed file.
     */
    private fun sendImageAsBase64(file: File) {
        // 页面返回的结果不做处理
        mWebView.callHandler("callBackImage", "data:image/png;base64," + ImageUtils.imageToBase64(file.path)) { }
        base64Enabled = false
    }

    fun openImagePicker(param: String = "1") {
        // On API 33 and later the system photo picker is used without any storage permission;
        // below that, both storage permissions are requested first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (param != "1") {
                launchFilePicker()
                return
            }
            if (from == "onlineService") pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
            else pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            return
        }
        val permissionTips = getString(R.string.common_allow_use_album_permissions_tips)
        requestPermission("PHOTO", param, permissionTips, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    fun launchFilePicker() {
        pendingType = "file"
        // Any MIME type is allowed, and CATEGORY_OPENABLE limits results to content that can be
        // opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "*/*"; addCategory(Intent.CATEGORY_OPENABLE) }
        activityResultLauncher.launch(intent)
    }

    fun showOptions(acceptType: String) {
        // Only the first accept type is passed here; "image/camera" shows only the camera option,
        // "image/photo" only the album, any other image type both, and non-image types go to the
        // file picker.
        if (acceptType.contains("image")) showPickerDialog(acceptType) else openImagePicker("2")
    }

    fun dialPhone(phone: String) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the param is the whole
            // "tel:" URL, so toUri parses it directly.
            val dialIntent = Intent(Intent.ACTION_DIAL, phone.toUri())
            startActivity(dialIntent)
        } catch (e: SecurityException) {
            // 处理权限异常
            e.printStackTrace()
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun sendUriToCallback(uri: Uri?) {
        // Nothing is delivered when no chooser callback is pending.
        if (valueCallback != null) {
            val file = TUriParse.getFileWithUri(uri!!, this)
            // 52428800 bytes is 50 × 1024 × 1024, i.e. 50 MiB; larger files, or a Uri that does
            // not resolve to a file, answer with an empty array.
            if (file != null && file.length() < 52428800L) {
                valueCallback?.onReceiveValue(arrayOf(Uri.fromFile(file)))
            } else {
                valueCallback?.onReceiveValue(emptyArray())
            }
        }
    }

    // 仅在主线程中释放 WebView
    private fun WebView.destroyWebView() {
        // Returns without doing anything when it is not called on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) return
        stopLoading()
        handler?.removeCallbacksAndMessages(null)
        // The view is detached from its parent and stripped of clients and history before destroy,
        // which comes last.
        removeAllViews()
        (parent as? ViewGroup)?.removeView(this)
        setWebChromeClient(null)
        tag = null
        clearHistory()
        destroy()
    }

    // 统一设置 WebChromeClient
    private fun setupChromeClient() {
        mWebView.webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // Full progress hides the bar; any lower value shows it with that value.
                if (newProgress == 100) {
                    mProgressBar.visibility = View.GONE
                    return
                }
                mProgressBar.visibility = View.VISIBLE
                mProgressBar.progress = newProgress
            }
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams,
            ): Boolean {
                // Returning true tells the WebView this code owns filePathCallback and will answer
                // it later.
                valueCallback = filePathCallback
                showOptions(fileChooserParams.acceptTypes[0])
                return true
            }
        }
    }

    // 统一设置 WebViewClient（支持微信支付等特殊处理）
    private fun setupWebViewClient() {
        mWebView.setWebViewClient(object : BridgeWebViewClient(mWebView) {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return when {
                    // 微信支付 H5 支付
                    url!!.startsWith("https://wx.tenpay.com") -> {
                        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                        startActivity(intent)
                        true
                    }
                    // 支付宝支付及报价页交由外部打开
                    url.startsWith("https://mclient.alipay.com") || url.startsWith("https://shop.example/quotation") -> {
                        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                        startActivity(intent)
                        true
                    }
                    // tel: links go through the CALL_PHONE permission request and then to
                    // dialPhone.
                    url.startsWith("tel:") -> {
                        val permissionTips = getString(R.string.me_support_complete_phone_call_allow_permissions_tips)
                        requestPermission("PHONE", url, permissionTips, Manifest.permission.CALL_PHONE)
                        true
                    }
                    else -> {
                        // Every other URL is left to BridgeWebViewClient's own handling.
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
        })
    }

    private fun checkUrlInBackground(urlString: String) {
        // The check runs on a plain thread and posts its result to the UI thread; it can only show
        // the placeholder, never hide it.
        Thread {
            val isUrlValid = isUrlReachable(urlString)
            runOnUiThread {
                // 只在 URL 无法访问时切换到无网络界面
                if (!isUrlValid) {
                    noContentView?.visibility = View.VISIBLE
                }
            }
        }.start()
    }

    private fun isUrlReachable(urlString: String): Boolean {
        var connection: HttpURLConnection? = null
        return try {
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            // A HEAD request fetches only the status line and headers, with 5-second connect and
            // read timeouts.
            connection.requestMethod = "HEAD"
            val statusCode = connection.responseCode
            // URL 可达返回 true；返回 404 等错误代码时返回 false
            statusCode in 200..399 || statusCode == HttpURLConnection.HTTP_BAD_METHOD
        } catch (e: Exception) {
            // Any exception gives false, e.g. a malformed URL, a timeout or a non-HTTP connection
            // that fails the cast.
            false
        } finally {
            connection?.disconnect()
        }
    }
}
