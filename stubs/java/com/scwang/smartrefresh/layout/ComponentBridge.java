// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh, no longer served): the
// members the project calls, handed on to the served 2.x package (com.scwang.smart.refresh).
// This one shows a 1.x header or footer to the 2.x kernel as its own kind of component.
package com.scwang.smartrefresh.layout;

import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Presents one 1.x header or footer to the 2.x kernel. Each kernel call reaches the wrapped
 * component with the owning 1.x layout, 2.x states mapped through RefreshState.from, a null
 * spinner style read as Translate, and max drag height turned into extend height (300 on height
 * 100 gives 200). Background and remeasure requests go back to the kernel naming this bridge.
 */
abstract class ComponentBridge implements com.scwang.smart.refresh.layout.api.RefreshComponent {

    final SmartRefreshLayout layout;
    final RefreshInternal internal;

    ComponentBridge(SmartRefreshLayout layout, RefreshInternal internal) {
        this.layout = layout;
        this.internal = internal;
    }

    @Override
    public View getView() {
        return internal.getView();
    }

    @Override
    public com.scwang.smart.refresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        SpinnerStyle style = internal.getSpinnerStyle();
        return style == null ? com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate : style.kernel;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        internal.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(final com.scwang.smart.refresh.layout.api.RefreshKernel kernel, int height, int maxDragHeight) {
        internal.onInitialized(new RefreshKernel() {
            @Override
            public RefreshKernel requestDrawBackgoundForHeader(int backgroundColor) {
                kernel.requestDrawBackgroundFor(ComponentBridge.this, backgroundColor);
                return this;
            }

            @Override
            public RefreshKernel requestRemeasureHeightForHeader() {
                kernel.requestRemeasureHeightFor(ComponentBridge.this);
                return this;
            }
        }, height, maxDragHeight - height);
    }

    /**
     * Only Header overrides this and onReleased, so a wrapped footer gets no drag or release
     * calls, unlike 1.x, which tells its footers of pulling up and release.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        internal.onStartAnimator(layout, height, maxDragHeight - height);
    }

    @Override
    public int onFinish(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, boolean success) {
        return internal.onFinish(layout, success);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        internal.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return internal.isSupportHorizontalDrag();
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                               com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                               com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        internal.onStateChanged(layout, RefreshState.from(oldState), RefreshState.from(newState));
    }

    static final class Header extends ComponentBridge implements com.scwang.smart.refresh.layout.api.RefreshHeader {
        private final RefreshHeader header;

        Header(SmartRefreshLayout layout, RefreshHeader header) {
            super(layout, header);
            this.header = header;
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
            if (isDragging) {
                header.onPullingDown(percent, offset, height, maxDragHeight - height);
            } else {
                header.onReleasing(percent, offset, height, maxDragHeight - height);
            }
        }

        @Override
        public void onReleased(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
            header.onRefreshReleased(layout, height, maxDragHeight - height);
        }
    }

    static final class Footer extends ComponentBridge implements com.scwang.smart.refresh.layout.api.RefreshFooter {
        private final RefreshFooter footer;

        Footer(SmartRefreshLayout layout, RefreshFooter footer) {
            super(layout, footer);
            this.footer = footer;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            return footer.setLoadmoreFinished(noMoreData);
        }
    }
}
