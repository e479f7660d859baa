/*
 * Builds clickable background drawables from one set of builder fields: colors, stroke, a uniform
 * corner radius or four per-corner radii, and a ripple flag. getDrawable reads the current field
 * values on every call. With ripple on, it wraps the normal background from createBackground in a
 * RippleDrawable, and createShapeDrawable supplies a mask with the same corners. With ripple off,
 * it calls createBackground once per state with a shade ratio, and shadeColor derives the pressed
 * and focused fills from defaultColor.
 */
package com.lc.lib.ui.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

/**
 * 辅助类
 */
public class GDDrawable {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The setters return this for chaining. A color of 0 counts as unset: createBackground skips
     * or derives the fill and falls back between stroke colors.
     */
    public static class Builder {
        /**
         * This is the pressed-state shade fraction; the focused state uses twice this value.
         */
        public float darkenRatio = 0.2f;
        public int defaultColor = parseColor("#FFD72D");
        public int strokeWidth = 0;
        public int strokeColor;
        /**
         * The chained assignment starts strokeColor and selectStrokeColor as the same gray.
         * selectStrokeColor is the stroke for the pressed and focused states.
         */
        public int selectStrokeColor = strokeColor = parseColor("#666666");
        public float roundRadius = 0;
        /**
         * In ripple mode this is the ripple color, and 0 gives an invisible ripple. In state-list
         * mode a nonzero value replaces the shaded fill for both pressed and focused.
         */
        public int pressedColor = 0;
        public boolean ripple = true;

        public float topLeftRadius = 0;
        public float topRightRadius = 0;
        public float bottomLeftRadius = 0;
        public float bottomRightRadius = 0;

        public Drawable getDrawable() {
            if (ripple) {
                ColorStateList list = ColorStateList.valueOf(pressedColor);
                // The second argument is the content shown normally; the third is the mask that
                // limits the ripple to the rounded outline.
                return new RippleDrawable(list, createBackground(0, 0), createShapeDrawable());
            } else {
                StateListDrawable drawable = new StateListDrawable();
                drawable.addState(new int[]{android.R.attr.state_pressed}, (createBackground(pressedColor, darkenRatio)));
                drawable.addState(new int[]{android.R.attr.state_focused}, (createBackground(pressedColor, darkenRatio * 2)));
                // The empty set matches every state, so it must stay last, because
                // StateListDrawable uses the first matching entry.
                drawable.addState(new int[]{}, (createBackground(0, 0)));
                return drawable;
            }
        }

        /**
         * Returns 0 for null, empty or malformed strings, because the IllegalArgumentException
         * from Color.parseColor is caught and printed.
         */
        public final int parseColor(String string) {
            int color = 0;
            if (!TextUtils.isEmpty(string)) {
                try {
                    color = Color.parseColor(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return color;
        }

        /**
         * darkenRatio 0 gives the normal look: strokeColor stroke and defaultColor fill. Any other
         * ratio gives the highlighted look: the stroke prefers selectStrokeColor, and the fill is
         * color or, when color is 0, defaultColor run through shadeColor.
         */
        public final Drawable createBackground(int color, double darkenRatio) {
            GradientDrawable drawable = new GradientDrawable();
            int colorStroke;
            if (darkenRatio == 0) {
                if (strokeWidth != 0) {
                    colorStroke = 0;
                    if (strokeColor != 0) {
                        colorStroke = strokeColor;
                    }

                    drawable.setStroke(strokeWidth, colorStroke);
                }

                if (defaultColor != 0) {
                    drawable.setColor(defaultColor);
                }
            } else {
                if (strokeWidth != 0) {
                    colorStroke = 0;
                    if (this.selectStrokeColor != 0) {
                        colorStroke = selectStrokeColor;
                    } else if (strokeColor != 0) {
                        colorStroke = strokeColor;
                    }

                    drawable.setStroke(strokeWidth, colorStroke);
                }

                // Example with the default color and ratio 0.2: red is 255, so canLighten fails
                // and each channel drops to about 80 percent.
                if (color == 0) {
                    drawable.setColor(shadeColor(defaultColor, darkenRatio));
                } else {
                    drawable.setColor(color);
                }
            }
            // Per-corner radii take priority; roundRadius applies only when all four are 0, and a
            // roundRadius of 0 leaves square corners.
            if (topLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0 && bottomLeftRadius == 0) {
                if (this.roundRadius != 0.0F) {
                    drawable.setCornerRadius(this.roundRadius);
                }
            } else {
                // GradientDrawable takes an x,y radius pair per corner in the order top-left,
                // top-right, bottom-right, bottom-left.
                drawable.setCornerRadii(new float[]{
                        topLeftRadius , topLeftRadius
                        , topRightRadius , topRightRadius
                        , bottomRightRadius, bottomRightRadius
                        //左下
                        , bottomLeftRadius, bottomLeftRadius});
            }

            return drawable;
        }


        /**
         * Clamps ratio to 0..1, then lightens when every scaled channel stays below 255 and
         * darkens otherwise. A pressed state can therefore come out lighter or darker depending on
         * the color.
         */
        public final int shadeColor(int color, double ratio) {
            if (ratio < 0) {
                ratio = 0;
            } else if (ratio > 1) {
                ratio = 1;
            }
            // Lighten
            if (canLighten(color, ratio)) {
                return lightenColor(color, ratio);
                // Darken
            } else {
                return darkenColor(color, ratio);
            }
        }

        public final boolean canLighten(int color, double ratio) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            // With ratio 0.2, a channel of 212 becomes 254.4 and passes. Any channel of 213 or
            // more reaches 255.6 and forces darkening.
            return r + (r * ratio) < 255 && g + (g * ratio) < 255 && b + (b * ratio) < 255;
        }

        public final int lightenColor(int color, double ratio) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            r = lightenChannel(r, ratio);
            g = lightenChannel(g, ratio);
            b = lightenChannel(b, ratio);

            // Alpha is carried over unchanged; only red, green and blue are scaled.
            return Color.argb(Color.alpha(color), r, g, b);
        }

        public final int darkenColor(int color, double ratio) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            r = darkenChannel(r, ratio);
            g = darkenChannel(g, ratio);
            b = darkenChannel(b, ratio);

            return Color.argb(Color.alpha(color), r, g, b);
        }

        /**
         * The result is capped at 255, and the cast truncates the fraction.
         */
        public final int lightenChannel(int color, double ratio) {
            return (int) Math.min(color + (color * ratio), 255);
        }

        public final int darkenChannel(int color, double ratio) {
            return (int) Math.max(color - color * ratio, 0);
        }

        public Builder setDefaultColor(@ColorInt int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }

        public Builder setPressedColor(@ColorInt int pressedColor) {
            this.pressedColor = pressedColor;
            return this;
        }

        public Builder setRoundRadius(float roundRadius) {
            this.roundRadius = roundRadius;
            return this;
        }

        public Builder setSelectStrokeColor(@ColorInt int selectStrokeColor) {
            this.selectStrokeColor = selectStrokeColor;
            return this;
        }

        public Builder setStrokeColor(@ColorInt int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setStrokeWidth(@ColorInt int strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setTopLeftRadius(float topLeftRadius) {
            this.topLeftRadius = topLeftRadius;
            return this;
        }

        public Builder setTopRightRadius(float topRightRadius) {
            this.topRightRadius = topRightRadius;
            return this;
        }

        public Builder setBottomLeftRadius(float bottomLeftRadius) {
            this.bottomLeftRadius = bottomLeftRadius;
            return this;
        }

        public Builder setBottomRightRadius(float bottomRightRadius) {
            this.bottomRightRadius = bottomRightRadius;
            return this;
        }

        public Builder setRipple(boolean ripple) {
            this.ripple = ripple;
            return this;
        }

        /**
         * The mask fills its bounds with the same corner rules as createBackground, so the ripple
         * stays inside the visible outline. The corner fields are read at draw time, not when the
         * mask is built.
         */
        public final Drawable createShapeDrawable() {
            return new ShapeDrawable(new RectShape() {
                @Override
                public void draw(Canvas canvas, Paint paint) {
                    // 画一个有圆角的盒子
                    float width = getWidth();
                    float height = getHeight();
                    RectF rect = new RectF(0, 0, width, height);
                    if (topLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0 && bottomLeftRadius == 0) {
                        if (roundRadius > 0) {
                            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
                        } else {
                            canvas.drawRect(rect, paint);
                        }
                    } else {
                        // drawRoundRect accepts only one radius pair, so differing corners need a
                        // Path built from the eight-value array.
                        Path roundRectPath = new Path();
                        roundRectPath.addRoundRect(rect, new float[]{
                                        topLeftRadius, topLeftRadius
                                        , topRightRadius, topRightRadius
                                        , bottomRightRadius, bottomRightRadius
                                        , bottomLeftRadius, bottomLeftRadius
                                },
                                Path.Direction.CW);
                        canvas.drawPath(roundRectPath, paint);
                    }
                }
            });
        }
    }
}
