/*
 * A toolbar with a back icon, a title, and left and right rows of clickable items, inflated from
 * widget_toolbar. afterViewBind must run first, because it binds those views by id and several
 * methods use them without null checks. addImage and addText append to the right row. While the
 * static titleGravity is CENTER, they then call setTitleGravity, which widens both side rows
 * equally to keep the title centered, or left-aligns it once the right row holds more than two
 * children. The addLeft methods append to the left row and do not touch the title.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.lc.btl.lf.helper.ImgHelper;
import com.lc.lib.ui.R;
import com.lc.lib.ui.helper.UIHelper;
import com.lc.lib.ui.html.HtmlHelper;
import com.lc.lib.ui.lc.LCToolBar;
import com.lc.stl.helper.ContextHelper;

public class GDToolbar extends LCToolBar {
    /**
     * Static, so every GDToolbar shares it. It is read in afterViewBind and after each right-side
     * addition.
     */
    public static int titleGravity = Gravity.CENTER;
    protected Toolbar mRootView;
    protected TextView mTitle;
    protected LinearLayout mLeft;
    protected LinearLayout mRight;
    protected ImageView mBack;
    protected View mLine;

    public GDToolbar(Context context) {
        super(context);
    }

    public GDToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ImageView addImage(@DrawableRes int resId, OnClickListener listener) {
        // Returns null if the right row is unbound. The title check below still runs and
        // dereferences mTitle.
        ImageView imageView = null;
        if (this.mRight != null) {
            imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setImageResource(resId);
            // The 44dp minimum keeps narrow icons tappable. CENTER centers the image without
            // scaling it.
            imageView.setMinimumWidth(dp(44));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setOnClickListener(listener);
            this.mRight.addView(imageView);
        }
        if (titleGravity == Gravity.CENTER) {
            // Example: adding a third right-side item makes the count 3, so the title switches to
            // left alignment. With two or fewer items it is re-centered and the side rows are
            // rebalanced. The same check follows every right-side add.
            if (mRight != null && mRight.getChildCount() > 2) {
                setTitleGravity(Gravity.LEFT);
            } else {
                setTitleGravity(Gravity.CENTER);
            }
        }
        return imageView;
    }

    @Override
    public ImageView addImage(String resId, OnClickListener listener) {
        ImageView imageView = null;
        if (this.mRight != null) {
            imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setMinimumWidth(dp(44));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setOnClickListener(listener);
            this.mRight.addView(imageView);
            // ImgHelper loads the image from the given string after the view is already in the
            // row.
            ImgHelper.displayImage(imageView, resId);
        }
        if (titleGravity == Gravity.CENTER) {
            if (mRight != null && mRight.getChildCount() > 2) {
                setTitleGravity(Gravity.LEFT);
            } else {
                setTitleGravity(Gravity.CENTER);
            }
        }
        return imageView;
    }

    @Override
    public TextView addText(String text, OnClickListener listener) {
        TextView textView = null;
        if (this.mRight != null) {
            textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            textView.setMinWidth(dp(44));
            textView.setPadding(dp(10), 0, dp(10), 0);
            textView.setGravity(Gravity.CENTER);
            // Right-side text uses the color2 resource, whereas left-side text is plain black.
            textView.setTextColor(UIHelper.getColor(R.color.color2));
            textView.setOnClickListener(listener);
            textView.setBackgroundResource(R.drawable.item_selector);
            // The ts_small dimension is read in pixels and converted by UIHelper.px2dp.
            // setTextSize treats the resulting number as scaled pixels.
            textView.setTextSize(UIHelper.px2dp(ContextHelper.getDimen(R.dimen.ts_small)));
            UIHelper.showHtmlContent(textView, text);
            this.mRight.addView(textView);
        }
        if (titleGravity == Gravity.CENTER) {
            if (mRight != null && mRight.getChildCount() > 2) {
                setTitleGravity(Gravity.LEFT);
            } else {
                setTitleGravity(Gravity.CENTER);
            }
        }
        return textView;
    }

    @Override
    public void setToolBarTitle(@StringRes int txtresId) {
        // There is no null check, so calling this before afterViewBind throws
        // NullPointerException.
        mTitle.setText(txtresId);
    }

    @Override
    public void setToolBarTitle(@NonNull CharSequence text) {
        // text must be non-null; it is converted to a string and passed through
        // HtmlHelper.fromHtml.
        mTitle.setText(HtmlHelper.fromHtml(text.toString()));
    }

    @Override
    public void setTitleColor(@ColorInt int color) {
        if (mTitle != null) {
            mTitle.setTextColor(color);
        }
    }

    @Override
    public ViewGroup getLeftView() {
        return mLeft;
    }

    @Override
    public ViewGroup getRightView() {
        return mRight;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.widget_toolbar;
    }

    @Override
    public void afterViewBind(View view, Bundle bundle) {
        mRootView = view.findViewById(R.id.lc_toolbar);
        mLeft = view.findViewById(R.id.toolbar_left);
        mTitle = view.findViewById(R.id.toolbar_title);
        mBack = view.findViewById(R.id.toolbar_back);
        mRight = view.findViewById(R.id.toolbar_right);
        // Both branches apply the static value plus vertical centering. Any other value keeps the
        // gravity from the layout. Side-row widths are set later, and only in CENTER mode, by the
        // add methods.
        if (titleGravity == Gravity.CENTER) {
            mTitle.setGravity(titleGravity | Gravity.CENTER_VERTICAL);
        } else if (titleGravity == Gravity.LEFT) {
            mTitle.setGravity(titleGravity | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void setOnBackClick(OnClickListener onClickListener) {
        if (mBack != null) {
            mBack.setOnClickListener(onClickListener);
        }
    }

    @Override
    public TextView addText(int resId, OnClickListener listener) {
        return addText(ContextHelper.getString(resId), listener);
    }

    @Override
    public ImageView addLeftImage(int res, OnClickListener listener) {
        // Returns null when the left row is unbound, as the other addLeft methods also do.
        if (this.mLeft != null) {
            ImageView imageView = new ImageView(getContext());
            // Unlike the other image adders, this one has a fixed 48dp width, 10dp side padding
            // and the item_selector background, and keeps the default scale type.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setMaxWidth(dp(48));
            imageView.setMinimumWidth(dp(44));
            imageView.setBackgroundResource(R.drawable.item_selector);
            imageView.setPadding(dp(10), 0, dp(10), 0);
            imageView.setOnClickListener(listener);
            imageView.setImageResource(res);
            this.mLeft.addView(imageView);
            return imageView;
        }
        return null;
    }

    @Override
    public ImageView addLeftImage(String res, OnClickListener listener) {
        if (this.mLeft != null) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            imageView.setMinimumWidth(dp(44));
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setOnClickListener(listener);
            this.mLeft.addView(imageView);
            ImgHelper.displayImage(imageView, res);
            return imageView;
        }
        return null;
    }

    @Override
    public TextView addLeftText(String text, OnClickListener listener) {
        if (this.mLeft != null) {
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setLayoutParams(params);
            textView.setMinWidth(dp(44));
            textView.setPadding(dp(10), 0, dp(10), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setOnClickListener(listener);
            textView.setBackgroundResource(R.drawable.item_selector);
            textView.setTextSize(UIHelper.px2dp(ContextHelper.getDimen(R.dimen.ts_small)));
            UIHelper.showHtmlContent(textView, text);
            this.mLeft.addView(textView);
            return textView;
        }
        return null;
    }

    @Override
    public TextView addLeftText(int resId, OnClickListener listener) {
        return addLeftText(ContextHelper.getString(resId), listener);
    }

    @Override
    public void setBackIcon(String path) {
        if (mBack != null) {
            ImgHelper.displayImage(mBack, path);
        }
    }

    @Override
    public void setBackIcon(Drawable background) {
        if (mBack != null) {
            mBack.setImageDrawable(background);
        }
    }

    @Override
    public void setBottomLineVisible(boolean visible) {

    }

    /**
     * Applies to the inner Toolbar view, not to this widget, and does nothing before
     * afterViewBind.
     */
    public void setBackGround(Drawable background) {
        if (mRootView != null) {
            mRootView.setBackground(background);
        }
    }

    @Override
    public void setBackVisible(boolean visible) {
        // mBack is dereferenced directly, so afterViewBind must already have bound it.
        mBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleGravity(int gravity) {
        // CENTER gives both side rows the same minimum width: 48dp times the larger child count.
        // For example, one item on the left and two on the right give both rows 96dp, which keeps
        // the title midway. LEFT gives each row 48dp when it has at most one child, and 96dp
        // otherwise. Any other gravity changes nothing.
        int count = 0;
        if (gravity == Gravity.CENTER) {
            int cell = 48;
            mTitle.setGravity(gravity | Gravity.CENTER_VERTICAL);
            if (mLeft != null) {
                count = mLeft.getChildCount();
            }
            if (mRight != null) {
                count = Math.max(mRight.getChildCount(), count);
            }
            if (mLeft != null) {
                mLeft.setMinimumWidth(dp(cell) * count);
            }
            if (mRight != null) {
                mRight.setMinimumWidth(dp(cell) * count);
            }
        } else if (gravity == Gravity.LEFT) {
            mTitle.setGravity(gravity | Gravity.CENTER_VERTICAL);
            if (mLeft != null) {
                if (mLeft.getChildCount() <= 1) {
                    mLeft.setMinimumWidth(dp(48));
                } else {
                    mLeft.setMinimumWidth(dp(96));
                }
            }
            if (mRight != null) {
                if (mRight.getChildCount() <= 1) {
                    mRight.setMinimumWidth(dp(48));
                } else {
                    mRight.setMinimumWidth(dp(96));
                }
            }
        }
    }

    @Override
    public void addView(View view, OnClickListener listener) {
        view.setBackgroundResource(R.drawable.item_selector);
        view.setOnClickListener(listener);
        // Unlike addImage and addText, there is no null check on mRight and no title rebalance
        // after adding.
        this.mRight.addView(view);
    }

    /**
     * Converts dp to pixels by display density and truncates; at density 3, dp(44) is 132.
     */
    public final int dp(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density);
    }
}
