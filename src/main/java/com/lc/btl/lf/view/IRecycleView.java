/*
 * List view contract that also accepts header and footer views.
 */
package com.lc.btl.lf.view;

import android.view.View;

/**
 * 可以添加HeaderView和FooterView的列表视图
 */
public interface IRecycleView {

    void addHeaderView(View view);

    void addFooterView(View view);

}
