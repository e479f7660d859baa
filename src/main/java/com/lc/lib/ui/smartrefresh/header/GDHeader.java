/*
 * Pull-to-refresh header for SmartRefreshLayout whose views are all built in code. A full-width
 * 63dp vertical column holds a small grey hint text above a 36x20dp frame-animated icon, both
 * pushed to the column's bottom. The refresh layout hands over its kernel in onInitialized and
 * drives the hint text and icon animation through onStateChanged. It then calls onFinish, which
 * drops the icon down and hides it. Chainable setters adjust colors, title text, text size and
 * timing, and once the kernel is known they ask it to repaint or remeasure.
 */
package com.lc.lib.ui.smartrefresh.header;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.lc.lib.ui.pullrefresh.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class GDHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Static, non-final hint texts: changing one affects every instance the next time its state is
     * entered; PULLDOWN is also the title's initial text.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "松开立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新数据中…";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    public AnimationDrawable refreshAnimation;
    protected String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Delay in milliseconds returned from onFinish; it is longer than the 600ms icon slide, so the
     * slide completes within it.
     */
    protected int mFinishDuration = 700;
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    /**
     * Background color handed to the kernel; it remains 0 until a primary color is set.
     */
    protected int mBackgroundColor;
    /**
     * Assigned in onInitialized; setters skip kernel requests while it is still null.
     */
    protected RefreshKernel mRefreshKernel;
    protected boolean mEnableLastTime = true;
    protected TextView mTitleText;
    protected ImageView refreshImg;

    public GDHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public GDHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GDHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public GDHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Builds a vertical column, adds the title and then the icon so the text sits above the image,
     * and adds the column to this header.
     */
    private void initView(Context context, AttributeSet attrs) {
        DensityUtil density = new DensityUtil();
        LinearLayout view = new LinearLayout(context);
        view.setId(android.R.id.widget_frame);
        // Bottom gravity pushes both children to the lower edge of the 63dp column, centered
        // horizontally.
        view.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        view.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp_tv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 5dp bottom margin separates the text from the icon below it.
        lp_tv.setMargins(0, 0, 0, density.dp2px(5));
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_HEADER_PULLDOWN);
        mTitleText.setTextColor(0xffb2b2b2);
        // setTextSize with one argument is in sp, so the title is 11sp.
        mTitleText.setTextSize(11);
        view.addView(mTitleText, lp_tv);

        RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(density.dp2px(36), density.dp2px(20));
        refreshImg = new ImageView(context);
        view.addView(refreshImg, lp_img);

        // Full width and 63dp tall; no vertical rule is added, so the column sits at the top of
        // this RelativeLayout.
        RelativeLayout.LayoutParams lp_content = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, density.dp2px(63));
        lp_content.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(view, lp_content);

        // The icon must use an animation-list resource, because the next line casts its drawable
        // to AnimationDrawable.
        refreshImg.setImageResource(R.drawable.pull_refresh_animlist);
        refreshAnimation = (AnimationDrawable) refreshImg.getDrawable();

        // Layout editor preview shows the icon with the refreshing text.
        if (isInEditMode()) {
            refreshImg.setVisibility(VISIBLE);
            mTitleText.setText(REFRESH_HEADER_REFRESHING);
        }
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        // Applies a color set before attachment as soon as the kernel is available.
        mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * Animates the icon downward by its measured height, then restores its frame and makes it
     * invisible. With a 60px icon whose frame is 10–70, the last update lays it out at 70–130
     * before the end listener moves it back to 10–70.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        refreshImg.setVisibility(View.VISIBLE);
        // Captured before starting, so every update adds its offset to the original top and
        // bottom.
        final int top = refreshImg.getTop();
        final int bottom = refreshImg.getBottom();
        ValueAnimator animation = ValueAnimator.ofInt(0, refreshImg.getMeasuredHeight());
        animation.setDuration(600);
        // Accelerating with factor 3 keeps the icon nearly still at first and moves it quickly at
        // the end.
        animation.setInterpolator(new AccelerateInterpolator(3));
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                int offset = (int) value.getAnimatedValue();
                refreshImg.layout(refreshImg.getLeft(), top + offset, refreshImg.getRight(), bottom + offset);
            }
        });
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The frame was moved with layout() and not through layout params, so it is put
                // back by hand for the next pull.
                refreshImg.layout(refreshImg.getLeft(), top, refreshImg.getRight(), bottom);
                // The icon stays hidden until PullDownToRefresh shows it again.
                refreshImg.setVisibility(View.INVISIBLE);
            }
        });
        animation.start();
        return mFinishDuration;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
                refreshAnimation = (AnimationDrawable) refreshImg.getDrawable();
                refreshAnimation.stop();
                break;
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLDOWN);
                refreshImg.setVisibility(View.VISIBLE);
                refreshAnimation = (AnimationDrawable) refreshImg.getDrawable();
                refreshAnimation.start();
                break;
            case RefreshReleased:
            // RefreshReleased and Refreshing share the refreshing text.
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case Loading:
                mTitleText.setText(REFRESH_HEADER_LOADING);
                break;
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    public GDHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    public GDHeader setSpinnerStyle(SpinnerStyle style) {
        this.mSpinnerStyle = style;
        return this;
    }

    /**
     * Sets the view background directly and mirrors it to the kernel's header background once
     * attached.
     */
    public GDHeader setPrimaryColor(@ColorInt int primaryColor) {
        mBackgroundColor = primaryColor;
        setBackgroundColor(primaryColor);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
        }
        return this;
    }

    public GDHeader setAccentColor(@ColorInt int accentColor) {
        mTitleText.setTextColor(accentColor);
        return this;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Ignores an empty array. A BitmapDrawable background is left in place. The second color,
        // if given, becomes the text color; otherwise white text is used, or grey 0xff666666 when
        // the first color is white.
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                setPrimaryColor(colors[0]);
            }
            if (colors.length > 1) {
                setAccentColor(colors[1]);
            } else {
                setAccentColor(colors[0] == Color.WHITE ? 0xff666666 : Color.WHITE);
            }
        }
    }

    /**
     * Empty or null input leaves the title unchanged, and a later state change replaces any text
     * set here.
     */
    public GDHeader setTextTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            mTitleText.setText(text);
        }
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForHeader();
        }
        return this;
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public ImageView getRefreshImg() {
        return refreshImg;
    }

    /**
     * Text size in sp; use the two-argument overload for other TypedValue units.
     */
    public GDHeader setTextSizeTitle(final float size) {
        mTitleText.setTextSize(size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForHeader();
        }
        return this;
    }

    public GDHeader setTextSizeTitle(int unit, final float size) {
        mTitleText.setTextSize(unit, size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForHeader();
        }
        return this;
    }

    public GDHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForHeader();
        }
        return this;
    }

    /**
     * The color resource is resolved through ContextCompat against this view's context before
     * going through setPrimaryColor.
     */
    public GDHeader setPrimaryColorId(@ColorRes int colorId) {
        setPrimaryColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public GDHeader setAccentColorId(@ColorRes int colorId) {
        setAccentColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    @Override
    public void onRefreshReleased(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {

    }
}
