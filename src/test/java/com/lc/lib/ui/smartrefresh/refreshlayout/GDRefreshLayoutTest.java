/*
 * Drives GDRefreshLayout through an automatic refresh and through loading more, recording listener
 * calls and state changes in one list. setUp() places the layout, holding a ListView, in a real
 * activity with a fixed height; each test then triggers an action, runs the main looper for two
 * seconds so the animations end, and checks the recorded calls and the layout's flags.
 */
package com.lc.lib.ui.smartrefresh.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.lib.ui.smartrefresh.RefreshInit;
import com.lc.lib.ui.smartrefresh.constant.RefreshState;
import com.lc.lib.ui.smartrefresh.listener.RefreshLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GDRefreshLayoutTest {
    private GDRefreshLayout layout;
    /**
     * Holds both the listener's "refresh"/"loadMore" calls and the names of each new state, in
     * order, so the tests can check what happened last.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs the library's init before any layout is made.
        new RefreshInit().init(RuntimeEnvironment.getApplication(), 0);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        layout = new GDRefreshLayout(activity);
        layout.addView(new ListView(activity));
        // A fixed height of 1000 gives the layout a real measured size for its header and footer
        // to move in.
        activity.setContentView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
        layout.setOnRefreshLoadmoreListener(new RefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        layout.setOnStateChangedListener((refreshLayout, oldState, newState) -> calls.add(newState.name()));
        // Finishes the first layout pass before any test starts an action.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAutoRefreshReachesTheListenerAndFinishes() {
        assertTrue(layout.startAutoRefresh());
        // Two seconds of looper time let the refresh animation reach the Refreshing state and call
        // the listener.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(calls.contains("refresh"));
        assertTrue(layout.isOnRefreshing());
        assertTrue(calls.contains(RefreshState.Refreshing.name()));

        layout.finishToRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(layout.isOnRefreshing());
        // After finishing, the last recorded state is None, so the layout has fully returned to
        // rest.
        assertEquals(RefreshState.None.name(), calls.get(calls.size() - 1));
    }

    @Test
    public void loadingMoreStopsWhenThePageSaysThereIsNoMore() {
        layout.setScrollLoadEnabled(true);
        layout.autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(calls.contains("loadMore"));
        assertTrue(layout.isOnLoading());

        // Ends this load with success, and setLoadmoreFinish(true) then marks that the page has no
        // more to load.
        layout.finishToLoadmore(0, true);
        layout.setLoadmoreFinish(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(layout.isOnLoading());
        // Clearing the list means the check below sees only what the second autoLoadMore produces.
        calls.clear();
        layout.autoLoadMore();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(calls.contains("loadMore"));
    }
}
