/*
 * Replaces Android's PdfRenderer, whose drawing needs native code, with a shadow that reads the
 * whole file and counts its page objects. It then reports that count, opens pages of a fixed
 * 200×100 size, and draws nothing. A file that lacks the "%PDF" header or has no page objects
 * fails in the constructor with an IOException, as an unreadable PDF would.
 */
package com.tellaza.imouinstaller;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Android's PdfRenderer draws with native code that Robolectric does not have: this shadow counts
 * the pages of the file's page objects, refuses a file without any, and draws nothing onto the page
 * bitmaps.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    @RealObject
    PdfRenderer realObject;
    /**
     * Filled once by the constructor and returned as-is by getPageCount.
     */
    int pages;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // ISO-8859-1 maps every byte to one character, so binary content can't fail to decode.
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
        // The \b keeps "/Type /Pages" from matching, because an 's' after "Page" leaves no word
        // boundary. In onePagePdf only object 3 counts, giving 1.
        Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(pdf);
        while (page.find()) {
            pages++;
        }
        if (!pdf.startsWith("%PDF") || pages == 0) {
            throw new IOException("not a PDF");
        }
    }

    @Implementation
    protected int getPageCount() {
        return pages;
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Builds a real Page object. Its constructor is ShadowPage's empty one, so no native page
        // is opened.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realObject), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // The size matches onePagePdf's MediaBox of [0 0 200 100].
            return 200;
        }

        @Implementation
        protected int getHeight() {
            return 100;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
