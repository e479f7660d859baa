/*
 * PagerAdapter with one page per image URL; each page is a new ImageView that also serves as the
 * page's key, so isViewFromObject compares identity. destroyItem removes a page's view, and the
 * pager builds it again, reloading the image through Glide, when it returns to that page. A null
 * list gives zero pages.
 */
package com.tellaza.common.utils.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page per image address; each page shows its image whole, loaded by Glide.
 */
public class MyImageAdapter extends PagerAdapter {
    private final List<String> imageUrls;
    private final Activity activity;

    public MyImageAdapter(List<String> imageUrls, Activity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The load is tied to the activity's lifecycle; position is always below getCount, so get
        // stays in range.
        Glide.with(activity).load(imageUrls.get(position)).into(image);
        // The page fills the pager in both directions, and FIT_CENTER scales the image to fit
        // inside it.
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
