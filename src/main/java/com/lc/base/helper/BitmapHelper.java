/*
 * Static Bitmap utilities: Base64 and file decoding, encoding to PNG or JPEG bytes, Base64 text or
 * files, scaling, and recycling bitmaps held by ImageViews. The JPEG helpers share one loop that
 * lowers quality in steps of ten until the output fits a kilobyte limit. getImage runs that loop
 * after downsampling a file. saveToFile decodes bytes and writes them through saveFile, which
 * builds missing directories with createDirectories. recycleImageViewBitmap unwraps the foreground
 * and background BitmapDrawables and ends in recycleBitmap.
 */
package com.lc.base.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.lc.stl.helper.ContextHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 对Bitmap对象及其回收的辅助类
 */
public class BitmapHelper {

	/** 逐级创建路径中不存在的目录 */
	public static void createDirectories(String inData) {
		// The path is split on "/" and rebuilt one level at a time, because mkdir creates only the
		// last level. For "/sdcard/a/b", parts[0] is "", so "/sdcard", "/sdcard/a" and "/sdcard/a/b"
		// are created in that order.
		String[] parts = inData.split("/");
		String subPath = "";
		for (int i = 1; i < parts.length; i++) {
			subPath += "/" + parts[i];
			File f = new File(parts[0] + subPath);
			if (!f.exists()) {
				f.mkdir();
			}
		}
	}

	/**
	 * 回收Bitmap对象
	 *
	 * @param bitmap
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		// A null or already recycled bitmap is left alone, so repeat calls do nothing.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * 把base64格式转换成bitmap.(既经过base64转码后的字符串)
	 *
	 * @param base64
	 *            经过base64转码后的字符串
	 * @return 返回Bitmap对象
	 */
	public static Bitmap base64ToBitmap(String base64) {
		// NO_WRAP matches input without line breaks. Malformed Base64 makes decode throw, while
		// bytes that are not an image make decodeByteArray return null.
		byte[] decoded = Base64.decode(base64, Base64.NO_WRAP);
		return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
	}


	/**
	 * 把图片转成byte数组
	 *
	 * @param bmp
	 *            原bitmap对象
	 * @param needRecycle
	 *            是否在转化结束后回收这个对象
	 * @return 对应的字节
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 does not change the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress, once the bytes are in the stream. bmp must not be used
		// again when needRecycle is true.
		if (needRecycle) {
			bmp.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 回收Bitmap drawable的对象
	 *
	 * @param bmpDraw
	 */
	public static void recycleDrawableBitmap(final BitmapDrawable bmpDraw) {
		if (bmpDraw != null) {
			final Bitmap bmp = bmpDraw.getBitmap();
			if (bmp != null) {
				recycleBitmap(bmp);
			}
		}
	}


	/**
	 * Re-encodes as JPEG at quality 100, 90, ... 0 until the size in whole kilobytes is at most
	 * 200, then decodes the last encoding. Integer division means 205,823 bytes counts as 201 and
	 * loops again, while 205,000 counts as 200 and stops. If quality 0 is still too big, the loop
	 * ends with options at -10.
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，把压缩后的数据存放到baos中 (100表示不压缩，0表示压缩到最小)
		int options = 100;
		while (baos.toByteArray().length / 1024 > 200 && options >= 0) { //循环判断如果压缩后图片是否大于200kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options,
					baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(
				baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
	}

	/**
	 * 回收背景的bitmap对象
	 *
	 * @param image
	 */
	public static void recycleBackgroundBitmap(ImageView image) {
		if (image != null) {
			final Drawable drawable = image.getBackground();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				recycleDrawableBitmap((BitmapDrawable) drawable);
			}
		}
	}

	/**
	 * 回收当前图片中显示的bitmap对象
	 *
	 * @param image
	 */
	public static void recycleImageDrawable(ImageView image) {
		if (image != null) {
			final Drawable drawable = image.getDrawable();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				recycleDrawableBitmap((BitmapDrawable) drawable);
			}
		}
	}

	/**
	 * @param img_url   　图片路径
	 */
	public static Bitmap getImage(String img_url) {
		// The inJustDecodeBounds pass reads only width and height, allocating no pixels before the
		// sample size is chosen.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(img_url, options);
		options.inJustDecodeBounds = false;
		int w = options.outWidth;
		int h = options.outHeight;

		int scale = 1;
		float realWidth;
		// Landscape images aim at 540 px wide and portrait ones at 300 px tall, while squares keep
		// scale 1. For example, 2160x1080 gives 2160/540 = 4, and the int cast makes 1000x500 give
		// 1.
		if (w > h && w > 540.0F) {
			realWidth = 540.0F;
			scale = (int) ((float) w / realWidth);
		} else if (w < h && h > 300.0F) {
			realWidth = 300.0F;
			scale = (int) ((float) h / realWidth);
		}

		if (scale <= 0) {
			scale = 1;
		}

		options.inSampleSize = scale;
		// A null decode, such as an unreadable file, returns null. Otherwise the result is shrunk
		// toward 200 KB by compressImage.
		Bitmap bitmap = BitmapFactory.decodeFile(img_url, options);
		if (bitmap == null) {
			return null;
		} else {
			return compressImage(bitmap);
		}
	}

	/**
	 * 回收imageView中的bitmap对象，包括drawable和background
	 *
	 * @param imageview
	 */
	public static void recycleImageViewBitmap(ImageView imageview) {
		if (imageview == null)
			return;
		recycleImageDrawable(imageview);
		recycleBackgroundBitmap(imageview);
	}

	/**
	 * 保存到相册
	 */
	public static Boolean saveBmp2Gallery(Bitmap bmp,String fileName ) {

		File file = null;
		// The Camera folder under DCIM is not created here. If it is absent, FileOutputStream
		// throws and false is returned.
		String fileUrl = Environment.getExternalStorageDirectory() + File.separator
				+ Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;

		Boolean isSaveSuccess = false;

		FileOutputStream fileOutputStream = null;
		try {
			file = new File(fileUrl, fileName+".jpg");
			fileOutputStream = new FileOutputStream(file.toString());
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
			isSaveSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			isSaveSuccess = false;
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		   /*
			 * @context  上下文
			 * @fileName//新文件路径
			 * @mimeType 文件格式
			 * @MediaScannerConnectionClient
			 * */
		MediaScannerConnection.scanFile(ContextHelper.getAppContext(), new String[]{file.getAbsolutePath()}
				, new String[]{"image/jpeg"},
				new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {

					}
				});
		// The media scan above runs even after a failed write, and its empty callback means this
		// returns without waiting for the scan.
		return isSaveSuccess;
	}

	public static boolean saveFile(Bitmap bm, String path, String fileName) {
		OutputStream outputStream = null;
		try {
			// path is joined to fileName without a separator, so "/sdcard/pics/" + "a.jpg" lands
			// in pics, while "/sdcard/pics" would write "picsa.jpg" in /sdcard.
			if (!(new File(path).exists())) {
				createDirectories(path);
			}
			outputStream = new FileOutputStream(path + fileName);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
			return true;
		} catch (Exception e) {
			// Any exception, such as an unwritable directory, yields false.
			return false;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}


	public static boolean saveToFile(byte[] bytes, String path, String fileName) {
		// Bytes that do not decode to an image return false. Decodable ones are re-encoded as JPEG
		// quality 90 by saveFile.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		if (bitmap != null) {
			return saveFile(bitmap, path, fileName);
		}
		return false;
	}


	/** 图片等比例放大缩小 */
	public static Bitmap scaleImage(Bitmap bm, float scale) {
		if (bm == null) {
			return null;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// Equal factors keep the aspect ratio, so 0.5 turns 400x300 into 200x150. The final true
		// enables filtering.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}


    /**
     * 压缩图片
     * @param bitmap 输入Bitmap
     * @param kb 压缩目标文件大小100k:100
     * @return
     */
    public static byte[] compressImageToByte(Bitmap bitmap, long kb){
        // Uses the same loop as compressImage(Bitmap) with kb as the limit and returns raw JPEG
        // bytes. With kb 100, 102,400 bytes (100 KB) is kept and 103,424 bytes (101 KB) is
        // re-encoded.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        while (baos.toByteArray().length / 1024 > kb && options >= 0) { //循环判断如果压缩后图片是否大于kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }
        return baos.toByteArray();
    }

	/**
	 * 把bitmap压缩后转成Base64字符串
	 */
	public static String compressImage(Bitmap bitmap, long maxSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > maxSize && options >= 0) { //循环判断如果压缩后图片是否大于maxSize kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		byte[] bytes = baos.toByteArray();
		// Uses the same loop as compressImageToByte, then turns the bytes into Base64 text. The
		// log shows the size in whole kilobytes.
		String imageString = com.lc.stl.util.encrypt.Base64.encode(bytes);
		Log.d("BitmapHelper", "bytes.length = " + bytes.length / 1024);
		return imageString;
	}
}
