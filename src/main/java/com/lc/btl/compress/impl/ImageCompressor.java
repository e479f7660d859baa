/*
 * Decodes one image at a reduced sample size, optionally scales it to the builder's limits and
 * applies the EXIF rotation, then either writes it compressed to outputFile or returns the Bitmap.
 * The constructor reads only pixel bounds into sourceWidth and sourceHeight for
 * calculateSampleSize. It opens EXIF data only when ImageChecker.isJpeg accepts the path, so
 * rotateBitmap passes other images through. Both outputs follow decode, scale, rotate, using the
 * shared LCCompress.Builder settings.
 */
package com.lc.btl.compress.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ImageChecker;

public class ImageCompressor {
    public String sourcePath;
    public File outputFile;
    public ExifInterface exifInterface;
    public LCCompress.Builder builder;

    public int sourceWidth;
    public int sourceHeight;

    public ImageCompressor(String sourcePath, File file, LCCompress.Builder builder) throws IOException{
        if(ImageChecker.isJpeg(sourcePath)){
            exifInterface = new ExifInterface(sourcePath);
        }
        this.outputFile = file;
        this.sourcePath = sourcePath;
        this.builder = builder;
        //解码像素宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(sourcePath,options);
        sourceWidth = options.outWidth;
        sourceHeight = options.outHeight;
    }

    public ImageCompressor(String sourcePath, LCCompress.Builder builder) throws IOException{
        // Reads the size too, so decodeCompressed has a sample size to apply.
        this(sourcePath, null, builder);
    }

    /**
     * 压缩完毕后保存文件到磁盘
     */
    public File compressAndSave() throws Exception{
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = calculateSampleSize();
        decodeOptions.inPreferredConfig = builder.bitmapConfig;
        Bitmap tempBitmap = BitmapFactory.decodeFile(sourcePath,decodeOptions);
        if(builder.needScale){
            tempBitmap = scaleBitmap(tempBitmap);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Rotation runs after scaling, so maxWidth and maxHeight are checked against the unrotated
        // dimensions; a 90 degree EXIF image ends with width and height swapped relative to those
        // limits.
        tempBitmap = rotateBitmap(tempBitmap);
        tempBitmap.compress(builder.compressFormat, builder.quality, baos);
        // The pixels are released once the bytes sit in the buffer; the file is written only
        // afterward.
        tempBitmap.recycle();

        FileOutputStream fos = new FileOutputStream(outputFile);
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        baos.close();

        return outputFile;
    }

    /**
     * 压缩同时输出 bitmap
     */
    public Bitmap decodeCompressed() throws Exception{
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateSampleSize();
        options.inPreferredConfig = builder.bitmapConfig;
        Bitmap tempBitmap = BitmapFactory.decodeFile(sourcePath, options);
        if(builder.needScale){
            return rotateBitmap(scaleBitmap(tempBitmap));
        }else{
            return rotateBitmap(tempBitmap);
        }
    }

    /**
     * 压缩的时候计算出建议的压缩倍率
     */
    public final int calculateSampleSize() {
        // Odd dimensions are rounded up to even, and the fields themselves change, so later calls
        // see the rounded values.
        if ((sourceWidth % 2) == 1) {
            sourceWidth++;
        }
        if ((sourceHeight % 2) == 1) {
            sourceHeight++;
        }
        int maxBorder = Math.max(sourceWidth, sourceHeight);
        // Ratio of short side to long side, in (0, 1]; 0.5625 is 9:16.
        float minBorder = (float) Math.min(sourceWidth, sourceHeight) / maxBorder;
        int inSampleSize = 1;
        // Near-square images use fixed steps, e.g. 3000x4000: ratio 0.75, long side 4000 lies
        // between 1664 and 4990, so the sample size is 2.
        if (minBorder <= 1 && minBorder > 0.5625) {
            if (maxBorder < OVER_SIZE_PIXEL_1) {
                inSampleSize = 1;
            } else if (maxBorder >= OVER_SIZE_PIXEL_1 && maxBorder < OVER_SIZE_PIXEL_2) {
                inSampleSize = 2;
            } else if (maxBorder >= OVER_SIZE_PIXEL_2 && maxBorder < OVER_SIZE_PIXEL_3) {
                inSampleSize = 4;
            } else {
                inSampleSize = maxBorder / OVER_SIZE_PIXEL_NORMAL;
                if (inSampleSize == 0) {
                    inSampleSize = 1;
                }
            }
        } else if (minBorder <= 0.5625 && minBorder > 0.5) {
            // Between 9:16 and 1:2 the long side is divided by 1280, e.g. 1080x1920 gives ratio
            // 0.5625 and 1920/1280 = 1.
            inSampleSize = maxBorder / OVER_SIZE_PIXEL_NORMAL;
            if (inSampleSize == 0) {
                inSampleSize = 1;
            }
        } else {
            // For long thin images the short side is aimed at about 1280, e.g. 1000x4000 gives
            // ratio 0.25, expectWidth 5120 and ceil(4000/5120) = 1.
            double expectWidth = OVER_SIZE_PIXEL_NORMAL / (double) minBorder;
            inSampleSize = (int) Math.ceil(maxBorder / expectWidth);
        }
        return inSampleSize;
    }

    // 长边阈值 1664 像素
    private static final int OVER_SIZE_PIXEL_1 =  1664;
    // 长边阈值 4990 像素
    private static final int OVER_SIZE_PIXEL_2 =  4990;
    // 长边阈值 10240 像素
    private static final int OVER_SIZE_PIXEL_3 =  10240;
    // 基准边长 1280 像素
    private static final int OVER_SIZE_PIXEL_NORMAL =  1280;

    /**
     * 根据图片的宽高和最大宽高进行缩放
     */
    public final Bitmap scaleBitmap(Bitmap src) {
        float width = src.getWidth(), height = src.getHeight();
        // Sources already within both limits are returned as the same instance, unscaled.
        if (width <= builder.maxWidth && height <= builder.maxHeight) {
            return src;
        }
        Matrix matrix = new Matrix();
        float scaleX = builder.maxWidth/width;
        float scaleY = builder.maxHeight/height;
        if (builder.keepScale) {
            float scale;
            // With checkProduct and targetProduct above 10000, width times height is brought to
            // about targetProduct, e.g. target 2000000 on 2000x2000 gives sqrt(0.5), about 0.707,
            // so roughly 1414x1414.
            if (builder.checkProduct && builder.targetProduct > 10*1000) {
                scale = (float) Math.sqrt((float) builder.targetProduct / (width * height));
            } else {
                // Otherwise the smaller factor keeps the aspect ratio and fits both limits, e.g.
                // 2160x2160 into 1080x1920 gives 0.5.
                scale = scaleX>scaleY?scaleY: scaleX;
            }
            matrix.postScale(scale,scale);
        } else {
            // Without keepScale each axis is stretched to its own limit, which can change the
            // aspect ratio.
            matrix.postScale(scaleX, scaleY);
        }
        return Bitmap.createBitmap(src, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * 根据图片选择角度旋转
     */
    public final Bitmap rotateBitmap(Bitmap src){
        if(exifInterface == null){
            return src;
        }
        Matrix matrix = new Matrix();
        // A missing orientation tag reads as normal, and flip or transpose values leave the degree
        // at 0.
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degree = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        matrix.postRotate(degree);
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
