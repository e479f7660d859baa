package com.mm.android.dhqrscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

/**
 * The scan frame drawn over the preview: a rectangle centred in the view, marked by its corners.
 * Its place also tells the scanner which part of a frame to decode.
 */
public class ScannerStyleView extends View {
    public int scanRectWidth;
    public int scanRectHeight;
    public int cornerLength;
    public final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScannerStyleView(Context context) {
        this(context, null);
    }

    public ScannerStyleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scanRectWidth = dp(250);
        scanRectHeight = dp(250);
        cornerLength = dp(35);
        cornerPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(dp(4));
    }

    public final int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setScanRectHeight(int height) {
        scanRectHeight = height;
        invalidate();
    }

    public void setCornerlength(int length) {
        cornerLength = length;
        invalidate();
    }

    /** The frame in this view's coordinates. */
    public Rect getRect() {
        int width = Math.min(scanRectWidth, getWidth());
        int height = Math.min(scanRectHeight, getHeight());
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * The frame in the coordinates of a preview frame as the scanner decodes it (turned upright in
     * portrait); null before the camera's sizes are known.
     */
    public Rect getScanRect(Point screenResolution, Point previewResolution) {
        if (screenResolution == null || previewResolution == null) {
            return null;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect rect = getRect();
        rect.offset(location[0], location[1]);
        boolean port = QRScannerHelper.isPortOrientation(getContext());
        int frameWidth = port ? previewResolution.y : previewResolution.x;
        int frameHeight = port ? previewResolution.x : previewResolution.y;
        return new Rect(rect.left * frameWidth / screenResolution.x, rect.top * frameHeight / screenResolution.y,
                rect.right * frameWidth / screenResolution.x, rect.bottom * frameHeight / screenResolution.y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = getRect();
        int length = Math.min(cornerLength, Math.min(rect.width(), rect.height()) / 2);
        canvas.drawLine(rect.left, rect.top, rect.left + length, rect.top, cornerPaint);
        canvas.drawLine(rect.left, rect.top, rect.left, rect.top + length, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right - length, rect.top, cornerPaint);
        canvas.drawLine(rect.right, rect.top, rect.right, rect.top + length, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left + length, rect.bottom, cornerPaint);
        canvas.drawLine(rect.left, rect.bottom, rect.left, rect.bottom - length, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right - length, rect.bottom, cornerPaint);
        canvas.drawLine(rect.right, rect.bottom, rect.right, rect.bottom - length, cornerPaint);
    }
}
