/*
 * Fragment base that wires an optional LCToolBar from the layout: on each view bind it looks up
 * the header, hooks its back button to onToolbarBackPress, sets the title from getTitleId and
 * sizes it below the status bar. The title, back-visibility and menu methods all act on that
 * toolbar and do nothing when the layout has none.
 */
package com.lc.base;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.lc.btl.lf.view.IDefineView;
import com.lc.lib.ui.lc.LCToolBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Title增删改框架
 */
public abstract class BaseTitleFragment extends BaseFragment
        implements IDefineView {

    /**
     * Null when the bound layout has no view with id header_.
     */
    protected LCToolBar mHeadBar;

    /**
     * 获取标题ID，返回 -1 时不设置标题
     *
     * @return 标题资源
     */
    public int getTitleId() {
        return -1;
    }

    @Override
    public void beforeViewBind(View rootView) {
        super.beforeViewBind(rootView);
        mHeadBar = rootView.findViewById(R.id.header_);
        if (mHeadBar == null) {
            // Without a header, no back handler, title or sizing is applied; the base bind work
            // has already run.
            return;
        }
        //填充返回按钮事件
        mHeadBar.setOnBackClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The subclass handler runs before the click is tracked.
                onToolbarBackPress();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //填充标题文字
        int titleId = getTitleId();
        // -1 means no title; an override returning a string resource id has it set, the default
        // skips it.
        if (titleId != -1) {
            mHeadBar.setToolBarTitle(titleId);
        }

        // Height becomes the status-bar height plus 44dp, with the bar height as top padding.
        requestToolBar(mHeadBar);
    }

    /**
     * 替换标题文字，若当前不存在标题栏则不处理
     *
     * @param strId 标题文字资源
     */
    public void setTitle(@StringRes int strId) {
        if (mHeadBar != null) {
            mHeadBar.setToolBarTitle(strId);
        }
    }

    /**
     * 替换 头部标题
     *
     * @param sequence 头部标题
     */
    public void setTitle(CharSequence sequence) {
        if (mHeadBar != null) {
            mHeadBar.setToolBarTitle(sequence);
        }
    }

    /**
     * 设置 返回 按钮 是否可见
     */
    public void setBackVisible(boolean visible){
        if (mHeadBar != null) {
            mHeadBar.setBackVisible(visible);
        }
    }

    /**
     * 标题栏返回按钮点击事件
     */
    public void onToolbarBackPress() {
        // do nothing
    }

    /**
     * 向标题栏添加文字菜单
     *
     * @param resId    文字资源 id
     * @param listener 点击
     */
    public void addText(@StringRes int resId, View.OnClickListener listener) {
        if (mHeadBar != null) {
            mHeadBar.addText(resId, listener);
        }
    }

    public ImageView addImage(@DrawableRes int drawableId, View.OnClickListener listener) {
        if (mHeadBar != null) {
            // Returns the created image so callers can adjust it; null when there is no toolbar.
            return mHeadBar.addImage(drawableId, listener);
        } else {
            return null;
        }
    }
}
