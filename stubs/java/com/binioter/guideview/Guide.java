// Stand-in for the guide view library (com.binioter.guideview, not served by Maven Central): lays a
// dimmed mask with a hole around the target over the activity's window and places each component
// beside the target.
package com.binioter.guideview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Guide {

    private final GuideBuilder builder;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void show(Activity activity) {
        if (maskView != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        maskView = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            maskView.placed.add(component);
        }
        decor.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.visibilityChangedListener != null) {
            builder.visibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (maskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null) {
            parent.removeView(maskView);
        }
        maskView = null;
        if (builder.visibilityChangedListener != null) {
            builder.visibilityChangedListener.onDismiss();
        }
    }

    private class MaskView extends FrameLayout {
        final List<Component> placed = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();
        private final float density;

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            density = context.getResources().getDisplayMetrics().density;
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
        }

        private void readTarget() {
            int[] self = new int[2];
            int[] loc = new int[2];
            getLocationInWindow(self);
            View view = builder.targetView;
            view.getLocationInWindow(loc);
            int pad = builder.highTargetPadding;
            target.set(loc[0] - self[0] - pad, loc[1] - self[1] - pad,
                    loc[0] - self[0] + view.getWidth() + pad, loc[1] - self[1] + view.getHeight() + pad);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            readTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = placed.get(i);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                boolean vertical = c.getAnchor() == Component.ANCHOR_TOP || c.getAnchor() == Component.ANCHOR_BOTTOM;
                float start = vertical ? target.left : target.top;
                float end = vertical ? target.right : target.bottom;
                float size = vertical ? w : h;
                float along = c.getFitPosition() == Component.FIT_START ? start
                        : c.getFitPosition() == Component.FIT_END ? end - size : (start + end - size) / 2;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = along;
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = along;
                        break;
                    case Component.ANCHOR_TOP:
                        x = along;
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = along;
                        y = target.bottom;
                        break;
                    default:
                        x = target.centerX() - w / 2f;
                        y = target.centerY() - h / 2f;
                        break;
                }
                int cx = (int) (x + c.getXOffset() * density);
                int cy = (int) (y + c.getYOffset() * density);
                child.layout(cx, cy, cx + w, cy + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            float corner = builder.highTargetCorner;
            path.addRoundRect(target, corner, corner, Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && builder.autoDismiss) {
                dismiss();
            }
            return !builder.outsideTouchable;
        }
    }
}
