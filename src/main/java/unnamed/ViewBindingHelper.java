package unnamed;

import androidx.viewbinding.ViewBinding;

import com.lc.btl.lf.view.IDefineView;

/**
 * The view binding of the base views and dialogs: they bind none of their own, so UnifyViewManager
 * inflates their getRootLayoutId() instead; a subclass with a binding overrides getViewBinding().
 */
public final class ViewBindingHelper {

    private ViewBindingHelper() {
    }

    public static ViewBinding getViewBinding(IDefineView view) {
        return null;
    }
}
