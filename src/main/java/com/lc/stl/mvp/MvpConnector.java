/*
 * Fans lifecycle calls out to registered presenters and keeps two sets: all presenters for intent
 * dispatch, and those also implementing ILifeCycle for lifecycle forwarding. Hosts call
 * savePresenter first and then forward their callbacks. onDestroy forwards and then empties both
 * sets. Being HashSets, they give no forwarding order, and a presenter saved twice gets each call
 * once.
 */
package com.lc.stl.mvp;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 一个ILifeCycle方法对应一个presenter方法,view的方法可以不一样
 */
public class MvpConnector implements ILifeCycle {
    /**
     * Every saved presenter; only dispatchIntent reads this set.
     */
    public Set<IMvpPresenter> presenters = new HashSet<>();
    /**
     * Presenters that also implement ILifeCycle; every lifecycle method iterates this set.
     */
    public Set<ILifeCycle> cycles = new HashSet<>();

    public static MvpConnector newInstance() {
        return new MvpConnector();
    }

    @Deprecated
    public void dispatchIntent(Intent intent) {
        for (IMvpPresenter p : presenters) {
            p.dispatchIntentData(intent);
        }
    }

    /**
     * Called from MvpFragment.onCreateView; savedInstanceState is dropped, and only arguments
     * reach the presenters.
     */
    public final void initParam(Bundle savedInstanceState, Bundle arguments) {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.initParam(arguments);
        }
    }

    @Override
    public final void initParam(Bundle arguments) {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.initParam(arguments);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, Bundle argument) {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onCreate(savedInstanceState, argument);
        }
    }

    @Override
    public void onDestroy() {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onDestroy();
        }
        // Cleared after the loop, since changing a HashSet during for-each throws
        // ConcurrentModificationException; the connector then forwards nothing until presenters
        // are saved again.
        presenters.clear();
        cycles.clear();
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onPause();
        }
    }

    @Override
    public void onResume() {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStart() {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onStart();
        }
    }

    @Override
    public void onStop() {
        for (ILifeCycle lifeCycle : cycles) {
            lifeCycle.onStop();
        }
    }

    /**
     * A presenter not implementing ILifeCycle receives only dispatchIntent calls.
     */
    public void savePresenter(IMvpPresenter iMvpPresenter) {
        presenters.add(iMvpPresenter);
        if (iMvpPresenter instanceof ILifeCycle)
            cycles.add((ILifeCycle) iMvpPresenter);
    }
}
