/*
 * Opens a PDF through a file descriptor and a PdfRenderer. A PageAdapter with one row per page
 * renders each page to a bitmap when its row is bound. The view owns the renderer and descriptor:
 * showPdfFromPath closes the previous ones first, and detaching from the window drops the adapter
 * and closes both. currentPage remembers the last page reported, so the listener, driven by the
 * scroll listener, hears only changes.
 */
package com.tellaza.imouinstaller.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF file's pages one below the other, each drawn by Android's PdfRenderer at the view's
 * width, and tells the listener which page is on top as the pages scroll.
 */
public class PDFView extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int currentPageIndex, int totalPageCount);
    }

    private OnPageChangedListener onPageChangedListener;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    /**
     * -1 means no page has been reported yet, so page 0 of a newly opened file reaches the
     * listener.
     */
    private int currentPage = -1;

    public PDFView(@NonNull Context context) {
        this(context, null);
    }

    public PDFView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when no row is shown, and that case is
                // skipped.
                if (first >= 0) {
                    notifyPage(first);
                }
            }
        });
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    public int getPageCount() {
        return renderer == null ? 0 : renderer.getPageCount();
    }

    /** Opens the file and shows its first page; a file that isn't a PDF leaves the view empty. */
    public void showPdfFromPath(String path) {
        close();
        try {
            descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | SecurityException e) {
            // Releases the descriptor when it opened but the renderer refused the file.
            close();
            return;
        }
        // Reset so that page 0 is reported even if the previous file was also on page 0.
        currentPage = -1;
        setAdapter(new PageAdapter());
        notifyPage(0);
    }

    private void notifyPage(int page) {
        if (page != currentPage && renderer != null) {
            currentPage = page;
            if (onPageChangedListener != null) {
                onPageChangedListener.onPageChanged(page, renderer.getPageCount());
            }
        }
    }

    private Bitmap render(int index, int width) {
        // PdfRenderer allows only one open page at a time, hence the close in finally even when
        // rendering throws.
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            // Before layout the view's width is 0, so the page's own width is used.
            int w = width > 0 ? width : page.getWidth();
            // Keeps the page's aspect ratio in integer pixels: a 612 by 792 page at width 1080
            // gives 855360 / 612 = 1397.
            int h = Math.max(1, page.getHeight() * w / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Rendering draws only the page content, so the white fill gives pages without a
            // background a white sheet.
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }

    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
            descriptor = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The adapter is dropped first so that no row binds against a renderer that is being
        // closed.
        setAdapter(null);
        close();
    }

    private class PageAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            image.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each bind renders a new bitmap; nothing is cached between binds.
            if (renderer != null) {
                ((ImageView) holder.itemView).setImageBitmap(render(position, getWidth()));
            }
        }

        @Override
        public int getItemCount() {
            return getPageCount();
        }
    }
}
