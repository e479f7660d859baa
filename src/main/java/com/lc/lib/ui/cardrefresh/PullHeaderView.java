/*
 * Header ViewGroup that stacks two children, a refresh view and a card view, in one column whose
 * measured height is the sum of theirs. refreshFirst picks the order: refresh above card, or card
 * above refresh shifted by layoutOffset. Mode changes from the pull list flip that order,
 * animating only the card-first to refresh-first switch. Both children must be set through the
 * setters before onLayout places anything.
 */
package com.lc.lib.ui.cardrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.LayoutRes;

public class PullHeaderView extends ViewGroup implements PullRecycleView.OnPullStateChangedListener, PullRecycleView.OnModeChangedListener {

    public View refreshView;//刷新视图
    public View cardView;//卡片视图
    /**
     * True puts the refresh view on top; onModeChangedListener drives it toward (mode == 2).
     */
    public boolean refreshFirst = true;//刷新视图优先绘制
    /**
     * Extra downward shift used only by card-first layout, driven by the switch animation and
     * reset to 0 when it ends.
     */
    public int layoutOffset = 0;


    public View getRefreshView() {
        return refreshView;
    }

    /**
     * Returns 0 until a refresh view is set; after that, the laid-out height, which is also 0
     * before the first layout pass.
     */
    public int getRefreshHeight() {
        if (refreshView == null) {
            return 0;
        }
        return refreshView.getHeight();
    }

    public int getCardHight() {
        if (cardView == null) {
            return 0;
        }
        return cardView.getHeight();
    }

    //卡片视图讲究设置1开始
    public void setCardAlpha(float alpha) {
        if (cardView != null) {
            cardView.setAlpha(alpha);
        }
    }

    public View getCardView() {
        return cardView;
    }

    public void setCardView(@LayoutRes int layoutId) {
        // Inflating with this as parent but without attaching lets the XML layout attributes
        // produce params; the View overload then adds the child.
        setCardView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    public void setRefreshView(@LayoutRes int layoutId) {
        setRefreshView(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
    }

    /**
     * A child with no params gets full width and wrap-content height; measureChild reads these to
     * build each child's measure spec.
     */
    public void setCardView(View cardView) {
        this.cardView = cardView;
        LayoutParams layoutParams = cardView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        cardView.setLayoutParams(layoutParams);
        addView(cardView);
    }

    public void setRefreshView(View refreshView) {
        this.refreshView = refreshView;
        LayoutParams layoutParams = refreshView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        refreshView.setLayoutParams(layoutParams);
        addView(refreshView);
    }
    //卡片视图设置置2结束


    public PullHeaderView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        // Paints the whole header white before the children draw, so any area the children do not
        // cover shows white.
        canvas.drawColor(Color.WHITE);
        super.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (cardView == null || refreshView == null) return;
        if (refreshFirst) {//刷新视图优先
            measureRefreshFirst(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureCardFirst(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void measureRefreshFirst(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(refreshView, widthMeasureSpec, heightMeasureSpec);
        measureChild(cardView, widthMeasureSpec, heightMeasureSpec);

        // Example: refresh 100px and card 300px tall, widths 1080 and 1000, give a 1080x400
        // header.
        this.setMeasuredDimension(Math.max(refreshView.getMeasuredWidth(), cardView.getMeasuredWidth()),
                refreshView.getMeasuredHeight() + cardView.getMeasuredHeight());

    }

    public final void measureCardFirst(int widthMeasureSpec, int heightMeasureSpec) {
        //测量
        measureChild(refreshView, widthMeasureSpec, heightMeasureSpec);
        measureChild(cardView, widthMeasureSpec, heightMeasureSpec);

        this.setMeasuredDimension(Math.max(refreshView.getMeasuredWidth(), cardView.getMeasuredWidth()),
                refreshView.getMeasuredHeight() + cardView.getMeasuredHeight());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (cardView == null || refreshView == null) return;
        if (refreshFirst) {//刷新视图优先
            layoutRefreshFirst(l, t, r, b);
        } else {
            layoutCardFirst(l, t, r, b);
        }
    }

    public final void layoutRefreshFirst(int l, int t, int r, int b) {
        //布局
        final int cardHeight = cardView.getMeasuredHeight();
        final int cardWidth = cardView.getMeasuredWidth();
        final int refreshHeight = refreshView.getMeasuredHeight();
        final int refreshWidth = refreshView.getMeasuredWidth();
        //---------------------------------------
        refreshView.layout(0, 0, refreshWidth, refreshHeight);
        cardView.layout(0, refreshHeight, cardWidth, cardHeight + refreshHeight);
    }

    public final void layoutCardFirst(int l, int t, int r, int b) {
        final int cardWidth = cardView.getMeasuredWidth();
        final int cardHeight = cardView.getMeasuredHeight();
        final int refreshWidth = refreshView.getMeasuredWidth();
        final int refreshHeight = refreshView.getMeasuredHeight();
        //---------------------------------------
        final int top = (getMeasuredHeight() - cardHeight - refreshHeight) + layoutOffset;
        final int bottom = cardHeight + top;
        cardView.layout(0, top,
                cardWidth, bottom);
        refreshView.layout(0, bottom, refreshWidth, refreshHeight + bottom);
    }

    @Override
    public void onModeChangedListener(int mode) {
        // Target order is refreshFirst == (mode == 2); returns when already there, e.g. mode 2
        // while refreshFirst is true, or any other mode while it is false.
        if ((mode == 2) == refreshFirst) return;

        setCardAlpha(1.0F);
        //如果是卡片优先  就要变到前面来
        if (!refreshFirst) {
            // Animates layoutOffset over 200 ms from 0 to the gap between the two bottoms, 100 in
            // the example above, so the card slides down to 100–400, where refresh-first layout
            // also puts it; the end listener then switches the order and clears the offset.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, refreshView.getBottom() - cardView.getBottom());
            valueAnimator.setDuration(200L);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutOffset = (int) animation.getAnimatedValue();
                    requestLayout();
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    layoutOffset = 0;
                    refreshFirst = true;
                    requestLayout();
                }
            });
            valueAnimator.start();
        } else {
            // Switching to card-first takes effect in a single layout pass, with no animation.
            refreshFirst = false;
            requestLayout();
        }

    }

    @Override
    public void onStateChanged(PullRecycleView.State currentState) {

    }
}
