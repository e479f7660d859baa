/*
 * Builds the root view of a page container and runs its binding callbacks. initView takes the root
 * from the container's ViewBinding first, then from its layout resource, then from an IViewMaker.
 * When the container is an Activity or IUnifyViewContent, initView attaches the root through
 * setContentView. It then fires the global load listener and calls beforeViewBind, bindView and,
 * except for fragments, afterViewBind. The listener is one static slot shared by every container.
 */
package com.lc.btl.lf.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lc.btl.lf.BtlLog;

/**
 * 基本控件的View管理控制器
 */
public final class UnifyViewManager {

    /**
     * A single process-wide hook; each set replaces the previous one.
     */
    public static OnViewLoadedListener viewLoadListener;

    /**
     * Lets containers that are not an Activity receive the built root view.
     */
    public interface IUnifyViewContent {
        void setContentView(View view);
    }

    /**
     * Fallback builder, used when neither a binding nor a positive layout id gives a root; it
     * receives that zero or negative layout id.
     */
    public interface IViewMaker {
        View makeView(int viewType);
    }

    /**
     * 将布局xml 转换为 View
     */
    public static View inflateView(Context context, @Nullable ViewGroup parent, int viewRes) {
        // attachToRoot is false, so parent only supplies layout params and the view comes back
        // unattached.
        return LayoutInflater.from(context).inflate(viewRes, parent, false);
    }

    /**
     * 初始化View
     *
     * @param parent 该view存在的容器
     * @return 根view
     */
    public static View initView(Context context, @Nullable ViewGroup parent, IDefineView viewContainer, Bundle savedInstanceState) {
        View root;
        int viewRes = viewContainer.getRootLayoutId();

        if (viewContainer.getViewBinding() != null) {
            root = viewContainer.getViewBinding().getRoot();
        } else root = null;

        if (root != null) {
            if (viewContainer instanceof Activity) {
                ((Activity) viewContainer).setContentView(root);
            } else if (viewContainer instanceof IUnifyViewContent) {
                ((IUnifyViewContent) viewContainer).setContentView(root);
            }
        } else if (viewRes > 0) {
            //容器本身是ViewGroup时, 布局直接填充到自身
            if (viewContainer instanceof ViewGroup) {
                // The container itself becomes the root and the layout's children are added into
                // it, so setContentView is not called.
                root = (ViewGroup) viewContainer;
                View.inflate(context, viewRes, (ViewGroup) viewContainer);
            } else {
                root = inflateView(context, parent, viewRes);
                if (viewContainer instanceof Activity) {
                    ((Activity) viewContainer).setContentView(root);
                } else if (viewContainer instanceof IUnifyViewContent) {
                    ((IUnifyViewContent) viewContainer).setContentView(root);
                }
            }
        } else if (viewContainer instanceof IViewMaker) {
            root = ((IViewMaker) viewContainer).makeView(viewRes);
        }

        if (root != null) {
            // Read once into a local so the null check and the call see the same listener.
            OnViewLoadedListener listener = viewLoadListener;
            if (listener != null) {
                listener.onViewLoad(context, root);
            }

            viewContainer.beforeViewBind(root);
            viewContainer.bindView(root);

            //Fragment 特殊处理
            if (!(viewContainer instanceof Fragment)) {
                // Fragments do not get afterViewBind here, so savedInstanceState goes unused for
                // them.
                viewContainer.afterViewBind(root, savedInstanceState);
            }
        } else {
            // No source produced a root: nothing is bound and null is returned.
            BtlLog.framework.d("layout id not defined");
        }

        return root;
    }

    public static void setOnViewLoadListener(OnViewLoadedListener viewLoadListener) {
        UnifyViewManager.viewLoadListener = viewLoadListener;
    }
}
