/*
 * Previews a PDF fetched from a routed URL, and also offers to open that URL in a browser and
 * reports how each download ended. ARouter fills url and file name, and initView starts the
 * download. The listener callbacks update the progress bar, show the file in the PDFView, and fill
 * one shared AndroidPdfPreviewReport with the elapsed time and "success" or "failure" before
 * calling report. Both outcome paths subtract downloadStartTime, which is set in onDownloadStart.
 * On destroy the download is cancelled and the manager is asked to delete its PDF files.
 */
package com.tellaza.imouinstaller.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.tellaza.base.base.BaseActivity
import com.tellaza.common.utils.PopUIUtils
import com.tellaza.common.utils.StatusBarUtil
import com.tellaza.imouinstaller.R
import com.tellaza.imouinstaller.customview.PDFView
import com.tellaza.imouinstaller.databinding.ActivityNewPdfViewerBinding
import com.tellaza.imouinstaller.report.AndroidPdfPreviewReport
import com.tellaza.imouinstaller.utils.download.PdfDownloadListener
import com.tellaza.imouinstaller.utils.download.PdfDownloadManager
import com.lc.btl.lf.view.IDialog
import java.io.File

@Route(path = "/activity/PreviewActivity")
class PreviewActivity :
    BaseActivity<ActivityNewPdfViewerBinding>(), PdfDownloadListener, View.OnClickListener {

    @JvmField
    @Autowired(name = "pdf_url")
    var url = ""

    @JvmField
    @Autowired(name = "file_name")
    var fileName = ""

    private var pdfView: PDFView? = null

    private lateinit var pdfDownloadManager: PdfDownloadManager
    /**
     * One report object is reused for the whole screen. Only costTime and apiResult are set on it
     * below, before each report call.
     */
    private val pdfPreviewReport = AndroidPdfPreviewReport("", null, null, null)
    /**
     * Wall-clock milliseconds recorded in onDownloadStart; it stays 0 until that callback runs.
     */
    private var downloadStartTime: Long = 0

    override fun initData() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, binding.pdfViewTitle)
    }

    override fun initView() {
        // This must precede reading fileName and url below.
        ARouter.getInstance().inject(this)
        binding.pdfViewTitle.setToolBarTitle(fileName)
        binding.pdfViewTitle.setOnBackClick(this)
        pdfView = findViewById(R.id.pdfView)
        binding.downloadPdf.setOnClickListener(this)
        pdfView?.setOnPageChangedListener(object : PDFView.OnPageChangedListener {
            @SuppressLint("SetTextI18n")
            override fun onPageChanged(currentPageIndex: Int, totalPageCount: Int) {
                // The index is zero-based, so index 2 of 8 displays "3/8".
                binding.tvPageCount.text = "${currentPageIndex + 1}/$totalPageCount"
            }
        })
        pdfDownloadManager = PdfDownloadManager(this)
        if (!TextUtils.isEmpty(url)) {
            pdfDownloadManager.downloadPdf(url, this)
        }
    }

    override fun layoutId(): Int {
        return R.layout.activity_new_pdf_viewer
    }

    override fun start() {
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.download_pdf -> {
                // The browser dialog appears only when a URL was routed in; with an empty url the
                // button does nothing.
                if (!TextUtils.isEmpty(url))
                    // Only the continue button is given an action, which opens the browser; the
                    // cancel action is passed as null.
                    PopUIUtils.showMiddleCommonDialogNoTitle(
                        this,
                        resources.getString(R.string.support_detial_browser_view_file_tips),
                        R.string.mobile_common_go_on,
                        R.string.common_cancel,
                        { dialog -> openInBrowser(this, dialog) }, null
                    )
            }

            R.id.toolbar_back -> {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pdfDownloadManager.cancelDownload()
        // After cancelling, it also asks the manager to delete its PDF files, which
        // PdfViewerActivity does not do.
        pdfDownloadManager.deleteAllPdfFiles()
    }

    override fun onDownloadStart() {
        binding.progressBar.visibility = View.VISIBLE
        downloadStartTime = System.currentTimeMillis()
    }

    override fun onDownloadProgress(progress: Int) {
        binding.progressBar.visibility = View.VISIBLE
        binding.progressBar.setProgress(progress)
    }

    override fun onDownloadComplete(file: File) {
        binding.progressBar.visibility = View.GONE
        binding.tvPageCount.visibility = View.VISIBLE
        pdfView?.showPdfFromPath(file.path)
        // For example, a start at 10,000 ms and completion at 12,350 ms give a costTime of 2,350.
        pdfPreviewReport.costTime = System.currentTimeMillis() - downloadStartTime//耗时
        pdfPreviewReport.apiResult = "success"//是否成功
        pdfPreviewReport.report()
    }

    override fun onDownloadFailed(error: String) {
        binding.progressBar.visibility = View.GONE
        // Uses the same timing as the success path but sets apiResult to "failure".
        reportFailure(pdfPreviewReport, downloadStartTime)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        /**
         * Because it is declared in the companion, it takes the activity explicitly to read its
         * url. The parsed URI goes to whatever app handles ACTION_VIEW for it.
         */
        private fun openInBrowser(activity: PreviewActivity, dialog: IDialog) {
            val uri = Uri.parse(activity.url)
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Fills in and sends the report for a failed download, measuring elapsed time from startTime
     * to now.
     */
    private fun reportFailure(
        pdfPreviewReport: AndroidPdfPreviewReport,
        startTime: Long
    ) {
        pdfPreviewReport.costTime = System.currentTimeMillis() - startTime//耗时
        pdfPreviewReport.apiResult = ("failure")//是否成功
        pdfPreviewReport.report()
    }
}
