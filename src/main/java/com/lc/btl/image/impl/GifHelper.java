/*
 * Loads a GIF into an ImageView with Glide, from either a string source or a resource id, and
 * makes the animation play once. Each overload logs its source, builds RequestOptions with its own
 * disk cache strategy, attaches a listener and calls into, so the request is tied to the view's
 * context. On success the listener only changes the loop count before Glide shows the drawable.
 */
package com.lc.btl.image.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class GifHelper {

	public static void loadGif(ImageView imageView, String source) {
		Log.e("LoadGif", "LoadGif--->" + source);
		BaseRequestOptions<RequestOptions> options = new RequestOptions();
		// AUTOMATIC lets Glide choose what to cache on disk based on where the data comes from.
		options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
		Glide.with(imageView.getContext()).load(source).apply(options).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
				// Returning false leaves failure handling to Glide and the target.
				return false;
			}
			@Override
			public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				final GifDrawable src = (GifDrawable) drawable;
				// A loop count of 1 stops the animation after one pass; returning false still lets
				// Glide put the drawable into the view.
				src.setLoopCount(1);
				return false;
			}
		}).into(imageView);
	}

	/**
	 * resId is a resource id. RESOURCE caches only the decoded result on disk.
	 */
	public static void loadGif(ImageView imageView, int resId) {
		Log.e("LoadGif", "LoadGif--->" + resId);
		BaseRequestOptions<RequestOptions> options = new RequestOptions();
		options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
		// fitCenter scales frames to fit inside the view while keeping their aspect ratio.
		options.fitCenter();
		Glide.with(imageView.getContext()).load(resId).apply(options).listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
				return false;
			}
			@Override
			public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				final GifDrawable src = (GifDrawable) drawable;
				src.setLoopCount(1);
				return false;
			}
		}).into(imageView);
	}

	public interface OnGifPlayListener {
		public void onPlay(int currentFrameIndex, boolean isLastFrame, Bitmap bitmap);
	}
}
