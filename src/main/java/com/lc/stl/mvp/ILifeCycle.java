/*
 * Lifecycle callbacks that MvpConnector forwards to each registered presenter that implements this
 * interface.
 */
package com.lc.stl.mvp;

import android.content.Intent;
import android.os.Bundle;

public interface ILifeCycle {
    void initParam(Bundle arguments);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 如果在Frag，则等同于onViewCreated
     */
    void onCreate(Bundle savedInstanceState, Bundle argument);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
