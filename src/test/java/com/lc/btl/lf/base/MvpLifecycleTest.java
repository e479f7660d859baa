/*
 * Drives an LfActivity and an LfFragment through their lifecycles under Robolectric and checks
 * that each one's presenter gets initParam, onCreate, onResume, onPause and onDestroy in step with
 * its host, after the host's view callbacks. Every presenter and host appends to the one static
 * EVENTS list, so the full order across all of them is compared in a single assertion. A second
 * test dispatches activity results over an IActivityResultDispatch.SafeList to a listener that
 * removes itself from that same list while the dispatch is running.
 */
package com.lc.btl.lf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.lc.btl.lf.presenter.LfViewWithLifeCyclePresenter;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.lc.stl.mvp.IMvpView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MvpLifecycleTest {
    /**
     * Static, so its contents outlive a single test; presentersFollowTheirActivityAndFragment
     * clears it before starting.
     */
    static final List<String> EVENTS = new ArrayList<>();

    static class RecordingPresenter extends LfViewWithLifeCyclePresenter<IMvpView> {
        final String name;

        RecordingPresenter(IMvpView view, String name) {
            super(view);
            this.name = name;
        }

        @Override
        public void initParam(Bundle arguments) {
            // Logs the "id" entry of the arguments, e.g. "activity.initParam:42" from the
            // launching intent's extra and "fragment.initParam:7" from the fragment arguments, or
            // "null" when no bundle arrives.
            EVENTS.add(name + ".initParam:" + (arguments == null ? null : arguments.getString("id")));
        }

        @Override
        public void onCreate(Bundle savedInstanceState, Bundle argument) {
            EVENTS.add(name + ".onCreate");
        }

        @Override
        public void onResume() {
            EVENTS.add(name + ".onResume");
        }

        @Override
        public void onPause() {
            EVENTS.add(name + ".onPause");
        }

        @Override
        public void onDestroy() {
            // Unlike the other overrides this calls super first, so the base presenter's destroy
            // work runs before the event is recorded.
            super.onDestroy();
            EVENTS.add(name + ".onDestroy");
        }
    }

    public static class HostActivity extends LfActivity {
        RecordingPresenter presenter;
        /**
         * A one-slot holder, so the lambda returned by getViewBinding reads a view created on
         * first call, and the fragment transaction can later find that same container by id.
         */
        final FrameLayout[] root = new FrameLayout[1];

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // AppCompat needs an AppCompat theme, and it has to be set before super.onCreate
            // builds the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void initPresenter() {
            presenter = new RecordingPresenter(this, "activity");
        }

        @Override
        public ViewBinding getViewBinding() {
            // Created once and reused, so every call returns a binding over the same root view.
            if (root[0] == null) {
                root[0] = new FrameLayout(this);
                // A generated id lets the fragment be added into this view by id.
                root[0].setId(View.generateViewId());
            }
            // ViewBinding only needs getRoot, so a lambda returning the held view serves as the
            // binding.
            return () -> root[0];
        }

        @Override
        public void bindView(View view) {
            EVENTS.add("activity.bindView");
        }

        @Override
        public void afterViewBind(View view, Bundle savedInstanceState) {
            EVENTS.add("activity.afterViewBind");
        }
    }

    public static class PageFragment extends LfFragment {
        RecordingPresenter presenter;

        @Override
        public void initPresenter() {
            presenter = new RecordingPresenter(this, "fragment");
        }

        @Override
        public ViewBinding getViewBinding() {
            View view = new FrameLayout(requireContext());
            return () -> view;
        }

        @Override
        public void afterViewBind(View root, Bundle savedInstanceState) {
            EVENTS.add("fragment.afterViewBind");
        }
    }

    @Test
    public void presentersFollowTheirActivityAndFragment() {
        EVENTS.clear();
        android.content.Intent intent = new android.content.Intent();
        intent.putExtra("id", "42");
        // setup() takes the activity through create, start and resume, so the activity's events up
        // to onResume are in EVENTS once this returns.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        HostActivity activity = controller.get();
        assertSame(activity, activity.presenter.getActivity());
        // assertSame holds only if the presenter's intent carries the very String object put into
        // the launching intent's extras.
        assertSame(intent.getStringExtra("id"), activity.presenter.getIntent().getStringExtra("id"));

        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("id", "7");
        fragment.setArguments(args);
        // commitNow runs the transaction at once and brings the fragment up to the resumed host's
        // state, so its events up to onResume land before the teardown below.
        activity.getSupportFragmentManager().beginTransaction().add(activity.root[0].getId(), fragment).commitNow();
        assertSame(activity, fragment.presenter.getActivity());

        controller.pause().stop().destroy();
        // The expected order has the host's view callbacks before its presenter's initParam, the
        // fragment pausing before the activity, and the activity's presenter destroyed before the
        // fragment's.
        assertEquals(List.of(
                "activity.bindView", "activity.afterViewBind",
                "activity.initParam:42", "activity.onCreate", "activity.onResume",
                "fragment.initParam:7", "fragment.onCreate", "fragment.afterViewBind", "fragment.onResume",
                "fragment.onPause", "activity.onPause", "activity.onDestroy", "fragment.onDestroy"), EVENTS);
        // After destroy the activity's connector holds no presenters.
        assertTrue(activity.getMvpConnector().presenters.isEmpty());
    }

    /**
     * Hands each listener the request code with result code 0 and null data, iterating the list
     * itself, so a listener that removes itself does so mid-iteration.
     */
    private static void dispatchResult(List<IActivityResultDispatch.OnActivityResultListener> listeners, int requestCode) {
        // As BaseActivity.onActivityResult hands a result to its listeners.
        for (IActivityResultDispatch.OnActivityResultListener listener : listeners) {
            listener.onActivityResult(requestCode, 0, null);
        }
    }

    @Test
    public void resultListenerRemovingItselfOnALaterResult() {
        List<IActivityResultDispatch.OnActivityResultListener> listeners = new IActivityResultDispatch.SafeList<>();
        List<String> results = new ArrayList<>();
        listeners.add(new IActivityResultDispatch.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                results.add("camera:" + requestCode);
                if (requestCode == 10013) {
                    // Removes itself from the list while dispatchResult is still iterating over
                    // it.
                    listeners.remove(this);
                }
            }
        });

        dispatchResult(listeners, 1);
        // Drains the main looper between dispatches; the second drain also advances the clock by
        // two seconds before the last dispatch.
        shadowOf(Looper.getMainLooper()).idle();
        dispatchResult(listeners, 10013);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dispatchResult(listeners, 10013);

        // The first 10013 result is still delivered; the later one must not reach the removed
        // listener.
        assertEquals(List.of("camera:1", "camera:10013"), results);
    }
}
