/*
 * Adds a two-level pull to the adapted refresh layout. A normal pull refreshes as usual, but when
 * ad display is on, a deeper pull switches to Full mode. In Full mode, releasing skips the refresh
 * callbacks and closes the header instead. setPullHeaderListener installs a pull listener that
 * sets the mode from the drag offset while the user pulls. setStateRefresing then reads that
 * shared mode field on release to pick the spinner target and the callbacks to fire. So the pull
 * handling must have run before release for Full mode to take effect.
 */
package com.lc.lib.ui.smartrefresh.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.lc.btl.lf.BtlLog;
import com.lc.lib.ui.smartrefresh.api.IRefreshLayout;
import com.lc.lib.ui.smartrefresh.constant.RefreshMode;
import com.lc.lib.ui.smartrefresh.header.GDFullHeader;
import com.lc.lib.ui.smartrefresh.listener.OnRefreshListener;
import com.lc.lib.ui.smartrefresh.listener.RefreshLoadMoreListener;
import com.lc.lib.ui.smartrefresh.util.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * <b>描述：</b> 支持全屏下拉刷新的下拉刷新类<br/>
 **/

public class GDFullRefreshLayout extends GDRefreshLayout {
    /**
     * Set while pulling and read on release; stays Normal until a deep pull changes it.
     */
    public RefreshMode refreshMode = RefreshMode.Normal;
    public int headerHeightPx;
    /**
     * While false, pulling never changes the mode, so Full mode is never reached through pulling.
     */
    public boolean needShowAd = false;//是否需要显示广告
    public OnRefreshListener refreshListener;
    
    /**
     * Threshold unit for the pull: 1.5 times this offset shows the keep-pulling hint, and twice it
     * enters Full mode.
     */
    public int normalHeaderHeight = DensityUtil.dp2px(63);
    
    public GDFullRefreshLayout(Context context) {
        this(context, null);
    }
    
    public GDFullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public GDFullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public void setNeedShowAd(boolean needShowAd) {
        this.needShowAd = needShowAd;
    }
    
    @Override
    public RefreshMode getRefreshMode() {
        return refreshMode;
    }
    
    @Override
    public IRefreshLayout setRefreshMode(RefreshMode refreshMode) {
        this.refreshMode = refreshMode;
        return this;
    }
    
    @Override
    public void setStateRefresing() {
        AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                mLastRefreshingTime = System.currentTimeMillis();
                notifyStateChanged(RefreshState.Refreshing);
                // Full mode skips both refresh callbacks, so no data load starts, though the
                // header still gets its start-animation call.
                if (mRefreshListener != null && refreshMode != RefreshMode.Full) {
                    mRefreshListener.onRefresh(GDFullRefreshLayout.this);
                }
                if (mRefreshHeader != null) {
                    mRefreshHeader.onStartAnimator(GDFullRefreshLayout.this, mHeaderHeight, mHeaderExtendHeight);
                }
                if (mOnMultiPurposeListener != null && refreshMode != RefreshMode.Full) {
                    mOnMultiPurposeListener.onRefresh(GDFullRefreshLayout.this);
                    mOnMultiPurposeListener.onHeaderStartAnimator(mRefreshHeader, mHeaderHeight, mHeaderExtendHeight);
                }
                if (refreshMode == RefreshMode.Full) finishToRefresh();
            }
        };
        notifyStateChanged(RefreshState.RefreshReleased);
        Animator animator;
        // Full mode spins to the whole header height; Normal mode spins to the fixed 63 dp height.
        if (refreshMode == RefreshMode.Full) animator = animSpinner(mHeaderHeight);
        else animator = animSpinner(DensityUtil.dp2px(63));
        
        if (mRefreshHeader != null) {
            mRefreshHeader.onRefreshReleased(this, mHeaderHeight, mHeaderExtendHeight);
        }
        // The callbacks wait for the animation's end only when animSpinner returned the rebound
        // animator; otherwise they run at once with a null animation.
        if (animator != null && animator == reboundAnimator) {
            animator.addListener(listener);
        } else {
            listener.onAnimationEnd(null);
        }
    }
    
    @Override
    public IRefreshLayout setOnRefreshLoadmoreListener(RefreshLoadMoreListener refreshLoadMoreListener) {
        refreshListener = refreshLoadMoreListener;
        return super.setOnRefreshLoadmoreListener(refreshLoadMoreListener);
    }
    
    @Override
    public SmartRefreshLayout setHeaderHeightPx(int heightPx) {
        headerHeightPx = heightPx;
        return super.setHeaderHeightPx(heightPx);
    }
    
    public void setPullHeaderListener(final GDFullHeader header, final pullHeaderListener listener) {
        // A null listener clears the shared multi-purpose slot, which also drops any state
        // listener set through setOnStateChangedListener.
        if (listener == null) {
            setOnMultiPurposeListener(null);
            return;
        }
        setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader refreshHeader, float percent, int offset, int headerHeight, int extendHeight) {
                if (!needShowAd) return;
                Log.d("pull--", "headerHeight: " + headerHeight + " heightPx  " + headerHeightPx + "offset:" + offset+"normalHeight"+normalHeaderHeight);
                // Example with normalHeaderHeight at 189 px: an offset of 300 falls in [283.5,
                // 378), so the mode is Normal and the hint shows. An offset of 400 reaches 378, so
                // the mode is Full and the title is blanked. An offset of 200 stays Normal and
                // leaves the title as it was.
                if (offset >= 1.5 * normalHeaderHeight && offset < normalHeaderHeight * 2) {
                    setRefreshMode(RefreshMode.Normal);
                    header.setTextTitle("还没到，往下拉");
                } else if (offset >= normalHeaderHeight * 2) {
                    header.setTextTitle("  ");
                    setRefreshMode(RefreshMode.Full);
                } else {
                    setRefreshMode(RefreshMode.Normal);
                }
                
            }
            
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                BtlLog.img.d("full-------松手");
                // The log line runs on every state change; only the release state is acted on.
                if (newState == RefreshState.RefreshReleased) {
                    if (refreshMode == RefreshMode.Full) {
                        // In Full mode, 100 ms after release, the caller is told the deep pull
                        // finished, and then the header is closed.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPullingHeaderFinish();
                                finishToRefresh();
                            }
                        }, 100);
                    } else {
                        // A Normal release defers to SimpleMultiPurposeListener's own
                        // onStateChanged.
                        super.onStateChanged(refreshLayout, oldState, newState);
                    }
                }
                
            }
        });
        
        
    }
    
    /**
     * Notified once a Full-mode pull is released, just before the header closes.
     */
    public interface pullHeaderListener {
        void onPullingHeaderFinish();
    }
    
}
