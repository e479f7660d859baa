/*
 * Relays an activity's lifecycle to its MvpConnector, once registered on the Application, when the
 * activity implements IMvpView; other activities are ignored. Start, resume, pause, stop, state
 * saving and destroy are forwarded, so such activities need not override each callback.
 * onActivityCreated does nothing, so creation and initParam never reach presenters through this
 * class.
 */
package com.lc.stl.mvp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class MvpActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof IMvpView) {
            MvpConnector mvpConnector = ((IMvpView) activity).getMvpConnector();
            // Destroy forwards to presenters and then empties the connector's sets.
            if (mvpConnector != null)
                mvpConnector.onDestroy();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity instanceof IMvpView) {
            ((IMvpView) activity).getMvpConnector().onPause();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof IMvpView) {
            MvpConnector mvpConnector = ((IMvpView) activity).getMvpConnector();
            if (mvpConnector != null)
                mvpConnector.onResume();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (activity instanceof IMvpView) {
            // outState is passed through so presenters can write into the same Bundle the activity
            // saves.
            MvpConnector mvpConnector = ((IMvpView) activity).getMvpConnector();
            if (mvpConnector != null)
                mvpConnector.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof IMvpView) {
            MvpConnector mvpConnector = ((IMvpView) activity).getMvpConnector();
            if (mvpConnector != null)
                mvpConnector.onStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof IMvpView) {
            MvpConnector mvpConnector = ((IMvpView) activity).getMvpConnector();
            if (mvpConnector != null)
                mvpConnector.onStop();
        }
    }
}
