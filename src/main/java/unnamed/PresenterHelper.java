package unnamed;

import android.content.Intent;

import com.lc.btl.lf.helper.TaskHelper;
import com.lc.btl.lf.presenter.LfSimplePresenter;
import com.lc.stl.mvp.ILifeCycle;

/**
 * Presenter plumbing for LfSimplePresenter.
 */
public final class PresenterHelper {

    /**
     * Hands the intent's extras to a presenter that takes lifecycle calls, as its initParam.
     */
    public static void dispatchIntent(LfSimplePresenter presenter, Intent intent) {
        if (presenter instanceof ILifeCycle && intent != null) {
            ((ILifeCycle) presenter).initParam(intent.getExtras());
        }
    }

    /**
     * Cancels every task the presenter submitted under its group.
     */
    public static void release(LfSimplePresenter presenter) {
        TaskHelper.cancelGroup(presenter.groupName());
    }
}
