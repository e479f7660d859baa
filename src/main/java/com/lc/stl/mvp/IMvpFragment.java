/*
 * Gives MVP code access to the Fragment behind a view.
 */
package com.lc.stl.mvp;

import androidx.fragment.app.Fragment;

public interface IMvpFragment extends IMvpView {
    Fragment getFragment();
}
