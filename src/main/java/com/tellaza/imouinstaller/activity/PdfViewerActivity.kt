/*
 * Shows a PDF fetched from a routed URL. ARouter fills the url and file name fields, and initView
 * sets the toolbar title and starts the download. The PdfDownloadListener callbacks then drive the
 * progress bar and hand the finished file to the PDFView. The page counter follows the view's
 * page-change callback, and any running download is cancelled when the activity is destroyed.
 */
package com.tellaza.imouinstaller.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.base.base.BaseActivity
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.imouinstaller.R
import com.tellaza.imouinstaller.customview.PDFView
import com.tellaza.imouinstaller.databinding.ActivityPdfViewerBinding
import com.tellaza.imouinstaller.utils.download.PdfDownloadListener
import com.tellaza.imouinstaller.utils.download.PdfDownloadManager
import java.io.File

@Route(path = "/activity/PdfViewerActivity")
class PdfViewerActivity :
    BaseActivity<ActivityPdfViewerBinding>(), PdfDownloadListener, View.OnClickListener {

    /**
     * Set from the route's "pdf_url" extra by the inject call in initView. If the extra is absent
     * it stays empty, and no download is started.
     */
    @JvmField
    @Autowired(name = "pdf_url")
    var url = ""

    @JvmField
    @Autowired(name = "file_name")
    var fileName = ""

    private var pdfView: PDFView? = null

    private lateinit var pdfDownloadManager: PdfDownloadManager

    override fun initData() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, binding.pdfViewTitle)
    }

    override fun initView() {
        // This must run before fileName and url are read below; otherwise both still hold their
        // empty defaults.
        ARouter.getInstance().inject(this)
        binding.pdfViewTitle.setToolBarTitle(fileName)
        binding.pdfViewTitle.setOnBackClick(this)
        pdfView = findViewById(R.id.pdfView)
        pdfView?.setOnPageChangedListener(object : PDFView.OnPageChangedListener {
            @SuppressLint("SetTextI18n")
            override fun onPageChanged(currentPageIndex: Int, totalPageCount: Int) {
                // The index is zero-based, so page index 0 of 12 is shown as "1/12".
                binding.tvPageCount.text = "${currentPageIndex + 1}/$totalPageCount"
            }
        })
        pdfDownloadManager = PdfDownloadManager(this)
        if (!TextUtils.isEmpty(url)) {
            // This activity is passed as the listener, so the onDownload callbacks below receive
            // the progress and the outcome.
            pdfDownloadManager.downloadPdf(url, this)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_pdf_viewer
    }

    override fun start() {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This only cancels the download. There is no deleteAllPdfFiles call here, unlike
        // PreviewActivity's onDestroy.
        pdfDownloadManager.cancelDownload()
    }

    override fun onDownloadStart() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onDownloadProgress(progress: Int) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.setProgress(progress)
    }

    override fun onDownloadComplete(file: File) {
        binding.progressBar.visibility = View.GONE
        pdfView?.showPdfFromPath(file.path)
        // The counter becomes visible only once a file has been handed to the view.
        binding.tvPageCount.visibility = View.VISIBLE
    }

    override fun onDownloadFailed(error: String) {
        // A failure only hides the progress bar. The error text is not shown, and the page counter
        // stays hidden.
        binding.progressBar.visibility = View.GONE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key closes the screen. Returning true consumes the event, so super.onKeyDown is
        // not reached.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
