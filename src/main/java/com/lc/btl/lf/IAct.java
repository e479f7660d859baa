/*
 * Contract for an MVP view that exposes its host activity and context and can start activities,
 * optionally for a result.
 */
package com.lc.btl.lf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lc.stl.mvp.IMvpView;

public interface IAct extends IMvpView {

    Activity getActivity();

    Context getContext();

    String getBuriedName();

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);
}
