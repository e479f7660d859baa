/*
 * Gives an elastic layout by turning on the library's pure scroll mode in every constructor, so
 * the content follows the finger without adding any refresh behaviour of its own.
 */
package com.lc.lib.ui.smartrefresh.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * <b>描述：</b> 弹性RefreshLayout<br/>
 * <b>备注：</b>内容区跟手滑动需要此类<br/>
 **/

public class GDFlexibleLayout extends SmartRefreshLayout {
	
	public GDFlexibleLayout(Context context) {
		super(context);
		initPureScrollMode(context);
	}
	
	/**
	 * Final, so a subclass cannot override this step that each constructor runs after the
	 * superclass constructor.
	 */
	public final void initPureScrollMode(Context context) {
		
		setEnablePureScrollMode(true);
	}
	
	public GDFlexibleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPureScrollMode(context);
	}
	
	public GDFlexibleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPureScrollMode(context);
	}
}
