/*
 * Pull-to-refresh header for SmartRefreshLayout. A full-size background image sits behind a 63dp
 * row, aligned to the bottom, that holds a hint text and a frame-animated icon. The refresh layout
 * first calls onInitialized to hand over its kernel. As the gesture moves it calls onStateChanged,
 * which swaps the hint text and starts or stops the icon animation. Finally it calls onFinish,
 * which slides the icon down and hides it. Chainable setters change colors, title text, text size,
 * the background image URL and timing, and once the kernel is known they also ask it to repaint or
 * remeasure the header.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.lc.btl.lf.helper.ImgHelper;
import com.lc.lib.ui.pullrefresh.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class GDFullHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Hint texts written into the title by onStateChanged; they are static and not final, so
     * reassigning one changes the text every instance shows on its next matching state change.
     */
    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_RELEASE = "松开立即刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新数据中…";
    public static String REFRESH_HEADER_LOADING = "正在加载...";
    public static String REFRESH_HEADER_FINISH = "刷新完成";
    public static String REFRESH_HEADER_FAILED = "刷新失败";
    /**
     * Icon animation, read from refreshImg's drawable at construction and read again on each None
     * and PullDownToRefresh state.
     */
    public AnimationDrawable refreshAnimation;
    /**
     * Height of the bottom content row in pixels: 63dp converted through DensityUtil, so on a 3x
     * density screen it is 189.
     */
    public int contentHeight;
    protected String KEY_LAST_UPDATE_TIME = "LAST_UPDATE_TIME";
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    /**
     * Value onFinish returns to the refresh layout as its finish delay in milliseconds; the icon's
     * slide-out runs 600ms, so the default 700 lets it end first.
     */
    protected int mFinishDuration = 700;
    protected int mPaddingTop = 20;
    protected int mPaddingBottom = 20;
    /**
     * Color handed to the kernel for the header background; it stays 0 until setPrimaryColor or
     * setPrimaryColors assigns it.
     */
    protected int mBackgroundColor;
    /**
     * Null until onInitialized runs, which is why every setter checks it before asking for a
     * repaint or remeasure.
     */
    protected RefreshKernel mRefreshKernel;
    protected boolean mEnableLastTime = true;
    protected TextView mTitleText;
    protected ImageView refreshImg;
    protected ImageView backgroundImg;

    public GDFullHeader(Context context) {
        super(context);
        initView(context, null);
    }

    public GDFullHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public GDFullHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public GDFullHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    /**
     * Called from every constructor. The background image is added first so it is drawn
     * underneath, and the inflated content row is added second so it is drawn on top.
     */
    public final void initView(Context context, AttributeSet attrs) {
        DensityUtil density = new DensityUtil();
        contentHeight = density.dp2px(63);
        // MATRIX scale type lets MatrixImageView compute its own matrix on each layout, scaling
        // the image to the full width with its bottom pinned to the header's bottom.
        backgroundImg = new MatrixImageView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundImg.setScaleType(ImageView.ScaleType.MATRIX);
        addView(backgroundImg, lp1);

        // Inflated without a parent, so lp2 below decides its size; the layout must contain
        // hint_text and hint_img, otherwise findViewById returns null and the calls below throw.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_full_header, null);
        mTitleText = view.findViewById(R.id.hint_text);
        refreshImg = view.findViewById(R.id.hint_img);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, density.dp2px(63));
        lp2.addRule(CENTER_HORIZONTAL);
        // Keeps the 63dp row at the header's bottom edge while the background image fills the
        // whole header behind it.
        lp2.addRule(ALIGN_PARENT_BOTTOM);
        addView(view, lp2);

        // The resource must be an animation-list: the cast on the next line throws
        // ClassCastException for any other drawable type.
        refreshImg.setImageResource(R.drawable.pull_refresh_animlist);
        refreshAnimation = (AnimationDrawable) refreshImg.getDrawable();

        // In the layout editor preview, show the icon and the refreshing text so the header is
        // visible without a running refresh.
        if (isInEditMode()) {
            refreshImg.setVisibility(VISIBLE);
            mTitleText.setText(REFRESH_HEADER_REFRESHING);
        }
    }

    public int getContentHeight() {
        return contentHeight;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // The kernel must be stored before any setter can reach it. The header background is
        // requested at once with whatever color was set before attachment.
        mRefreshKernel = kernel;
        mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    /**
     * Slides the icon down by its own measured height over 600ms, then puts it back in its
     * original frame and hides it. For a 40px icon with top 50, the frame moves from 50–90 to
     * 90–130.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        refreshImg.setVisibility(View.VISIBLE);
        // The start frame is captured once, so each update offsets from the original position
        // rather than from the previous frame.
        final int top = refreshImg.getTop();
        final int bottom = refreshImg.getBottom();
        ValueAnimator animation = ValueAnimator.ofInt(0, refreshImg.getMeasuredHeight());
        animation.setDuration(600);
        // A factor of 3 starts slowly and speeds up sharply, so most of the drop happens near the
        // end of the 600ms.
        animation.setInterpolator(new AccelerateInterpolator(3));
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                int offset = (int) value.getAnimatedValue();
                // layout() moves the view directly without a layout request, so the shift lasts
                // only until the next layout pass or the end listener.
                refreshImg.layout(refreshImg.getLeft(), top + offset, refreshImg.getRight(), bottom + offset);
            }
        });
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores the captured frame so the icon is in place when it becomes visible
                // again on the next pull.
                refreshImg.layout(refreshImg.getLeft(), top, refreshImg.getRight(), bottom);
                // INVISIBLE keeps the icon's space in the row; PullDownToRefresh makes it visible
                // again.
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
            // Both the released and the refreshing states show the refreshing text.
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
    public void onReleasing(float percent, int offset, int height, int extendHeight) {
    }

    public GDFullHeader setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    public GDFullHeader setSpinnerStyle(SpinnerStyle style) {
        this.mSpinnerStyle = style;
        return this;
    }

    /**
     * Colors this view's own background and, once initialized, asks the kernel to draw the same
     * color behind the header.
     */
    public GDFullHeader setPrimaryColor(@ColorInt int primaryColor) {
        mBackgroundColor = primaryColor;
        setBackgroundColor(primaryColor);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestDrawBackgoundForHeader(mBackgroundColor);
        }
        return this;
    }

    public GDFullHeader setAccentColor(@ColorInt int accentColor) {
        mTitleText.setTextColor(accentColor);
        return this;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // An empty array does nothing. A bitmap background is kept rather than covered by
        // colors[0]. With a single color the text gets a contrasting color: white gives grey
        // 0xff666666, and any other color gives white.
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
     * A null or empty URL hides the background view with GONE; otherwise the view is shown and
     * loading is handed to ImgHelper.displayImage. In both cases the kernel, if attached, is asked
     * to remeasure.
     */
    public GDFullHeader setBackgroundImg(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            backgroundImg.setVisibility(View.VISIBLE);
            ImgHelper.displayImage(backgroundImg, imgUrl);
        } else {
            backgroundImg.setVisibility(View.GONE);
        }
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForHeader();
        }
        return this;
    }

    /**
     * Null or empty text keeps the current title; the next state change overwrites whatever is set
     * here.
     */
    public GDFullHeader setTextTitle(String text) {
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
     * The one-argument setTextSize takes scaled sp; the overload below takes a TypedValue unit
     * constant.
     */
    public GDFullHeader setTextSizeTitle(final float size) {
        mTitleText.setTextSize(size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForHeader();
        }
        return this;
    }

    public GDFullHeader setTextSizeTitle(int unit, final float size) {
        mTitleText.setTextSize(unit, size);
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForHeader();
        }
        return this;
    }

    public GDFullHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        if (mRefreshKernel != null) {
            mRefreshKernel.requestRemeasureHeightForHeader();
        }
        return this;
    }

    public GDFullHeader setPrimaryColorId(@ColorRes int colorId) {
        setPrimaryColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public GDFullHeader setAccentColorId(@ColorRes int colorId) {
        setAccentColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    @Override
    public void onRefreshReleased(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {

    }

}
