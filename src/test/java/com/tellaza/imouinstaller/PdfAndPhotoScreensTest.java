/*
 * Opens the PDF viewer, the preview and the photo view through the same protocol urls an RN page
 * runs, then checks what each screen shows and leaves in the cache. Each test first puts its files
 * on the shared server. ScreenJobs.call turns the url into the Intent the app starts, and
 * Robolectric builds that activity. PDF pages come from ShadowPdfRenderer, which counts page
 * objects instead of drawing them. The photo test checks only the pager position and the title, so
 * its image bytes are empty.
 */
package com.tellaza.imouinstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tellaza.common.utils.PhotoViewActivity;
import com.tellaza.imouinstaller.activity.PdfViewerActivity;
import com.tellaza.imouinstaller.activity.PreviewActivity;
import com.tellaza.imouinstaller.customview.PDFView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/**
 * The PDF viewer, the preview and the photo view as the RN pages open them ("openPdf",
 * "previewFile", "showPics"), with the files on the stand-in server's file port (pages are
 * counted, not drawn: see ShadowPdfRenderer).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PdfAndPhotoScreensTest {
    // One server for the whole class, so files put by one test stay on it for the next.
    static final StandInServer server = StandInServer.shared();
    Application app;

    @Before
    public void startApp() {
        // Runs before every test, because ScreenJobs.call needs the routes and RN protocols
        // registered.
        app = ScreenJobs.start();
    }

    /** A one-page PDF with a correct cross-reference table. */
    static byte[] onePagePdf() {
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 4\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // The offset is taken before the object is appended, so it points at "N 0 obj". The
            // header "%PDF-1.4\n" is 9 characters, so object 1's entry is "0000000009 00000 n \n",
            // which is 20 bytes like every xref entry.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // The offset of the "xref" keyword, which the reader finds through startxref. The /Size 4
        // in the trailer counts the free entry 0 and the three objects.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        // Every character is ASCII, so each character is one byte and the recorded offsets stay
        // exact.
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void pdfViewerDownloadsTheFileAndShowsItsPages() throws Exception {
        String url = server.putFile("manuals/guide.pdf", onePagePdf());
        // Encoding keeps the file url's own ':', '/', '?' and '&' from being read as parameters of
        // the protocol url.
        Intent intent = ScreenJobs.call("lcd://common/openPdf?fileName=guide.pdf&url=" + URLEncoder.encode(url, "UTF-8"));
        PdfViewerActivity viewer = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
        TextView pageCount = viewer.findViewById(R.id.tv_page_count);
        // The page count becomes visible once the download and the page count are done.
        // ScreenJobs.until fails the test after 15 seconds.
        ScreenJobs.until(() -> pageCount.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, viewer.findViewById(R.id.progress_bar).getVisibility());
        // The viewer saves the download under cacheDir/pdf. The matching length shows the whole
        // file arrived.
        File[] files = new File(app.getCacheDir(), "pdf").listFiles();
        assertEquals(1, files.length);
        assertEquals(onePagePdf().length, files[0].length());
        // The result is 1 because the shadow renderer finds one "/Type /Page" in onePagePdf.
        assertEquals(1, ((PDFView) viewer.findViewById(R.id.pdfView)).getPageCount());
        assertEquals("1/1", pageCount.getText().toString());
    }

    @Test
    public void previewDeletesItsDownloadOnCloseAndAMissingFileShowsNoPages() throws Exception {
        String url = server.putFile("manuals/preview.pdf", onePagePdf());
        Intent intent = ScreenJobs.call("lcd://common/previewFile?fileName=preview.pdf&url=" + URLEncoder.encode(url, "UTF-8"));
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        TextView pageCount = preview.get().findViewById(R.id.tv_page_count);
        ScreenJobs.until(() -> pageCount.getVisibility() == View.VISIBLE);
        File folder = new File(app.getCacheDir(), "pdf");
        assertEquals(1, folder.listFiles().length);
        // Driving the lifecycle through to destroy is what removes the downloaded file.
        preview.pause().stop().destroy();
        assertEquals(0, folder.listFiles().length);

        // This file was never put on the server, so the download fails.
        intent = ScreenJobs.call("lcd://common/previewFile?fileName=none.pdf&url=" + URLEncoder.encode(server.fileUrl() + "/files/none.pdf", "UTF-8"));
        PreviewActivity missing = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        View progress = missing.findViewById(R.id.progress_bar);
        // The wait is on the progress bar, because the page count never becomes visible for a
        // failed download.
        ScreenJobs.until(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, missing.findViewById(R.id.tv_page_count).getVisibility());
        assertFalse(new File(folder, "none.pdf").exists());
    }

    @Test
    public void photoViewPagesThroughTheImagesFromTheGivenIndex() throws Exception {
        String images = server.putFile("photos/a.png", new byte[0]) + "," + server.putFile("photos/b.png", new byte[0])
                + "," + server.putFile("photos/c.png", new byte[0]);
        Intent intent = ScreenJobs.call("lcd://common/showPics?index=1&imageUrl=" + URLEncoder.encode(images, "UTF-8"));
        PhotoViewActivity photos = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        ViewPager pager = photos.findViewById(com.tellaza.common.R.id.view_pager_photo);
        TextView title = photos.findViewById(com.tellaza.common.R.id.title);
        // The index is zero-based, so index=1 opens the second of three images and the title reads
        // "2/3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", title.getText().toString());
        // With smoothScroll set to false the page changes at once, so the title is already updated
        // when the next line reads it.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", title.getText().toString());
    }
}
