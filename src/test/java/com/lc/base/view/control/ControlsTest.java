/*
 * Covers the loading and info controls that LfCallback drives. These are a full-screen loading
 * dialog shared by two requests, LCAboveView's loading and network-error states with a retry
 * button, InfoView's message after a settings prompt, LCPageControl filling an LfListAdapter from
 * pages on refresh and pull-up, and GifImageView fitting a gif to its parent. A callback moves
 * through onBeforeCall, then onComplete or onException, then onAfterCall, and the control attached
 * to it reacts at each step. A Movie shadow gives gifs the size read from their header bytes.
 */
package com.lc.base.view.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Movie;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lc.base.ui.LCAboveView;
import com.lc.base.ui.control.PagedList;
import com.lc.btl.R;
import com.lc.btl.lf.control.IControlLoadingView;
import com.lc.btl.lf.control.IControlShowInfoView;
import com.lc.btl.lf.thread.LfCallback;
import com.lc.lib.ui.adapter.LfListAdapter;
import com.lc.lib.ui.control.InfoView;
import com.lc.lib.ui.widget.GifImageView;
import com.lc.lib.ui.smartrefresh.RefreshInit;
import com.lc.lib.ui.smartrefresh.refreshlayout.GDRefreshLayout;
import com.lc.stl.exception.NetworkNotAvailableException;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.http.IPage;
import com.lc.stl.thread.ITaskAction;
import com.lc.stl.thread.task.AsyncTaskInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlsTest {
    private AppCompatActivity activity;
    /**
     * Records the task action's retry calls.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        ContextHelper.init(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    /**
     * Resolves a string through the activity, so expected texts follow the same resources as the
     * views.
     */
    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void fullLoadingStaysUpUntilTheLastOfTwoRequestsEnds() {
        // One control is shared by both callbacks. The dialog stays up while either request is
        // still running, so the first onAfterCall leaves it showing and only the second hides it.
        LCFullLoadingControl control = LCFullLoadingControl.get(activity);
        // The message is set before any call and appears in messageView once the dialog shows.
        control.setMsg("Saving");
        LfCallback<String> first = new LfCallback<String>() { }.setControl(control);
        LfCallback<String> second = new LfCallback<String>() { }.setControl(control);

        first.onBeforeCall();
        second.onBeforeCall();
        assertTrue(control.dialog.isShowing());
        assertEquals("Saving", control.messageView.getText().toString());
        first.onAfterCall();
        assertTrue(control.dialog.isShowing());
        second.onAfterCall();
        assertFalse(control.dialog.isShowing());
    }

    @Test
    public void aboveViewShowsLoadingThenANetworkErrorWhoseButtonRetries() {
        LCAboveView above = new LCAboveView(activity);
        activity.setContentView(above);
        above.setTaskAction(new ITaskAction() {
            public void doCancel() { }
            // doRetry is what the info view's retry button ends up calling; the test only records
            // it.
            public AsyncTaskInstance doRetry() { calls.add("retry"); return null; }
        });
        LfCallback<String> callback = new LfCallback<String>() { }.setControl(above);

        callback.onBeforeCall();
        // The loading and info children are found by tag, with their interface class as the tag.
        View loading = above.findViewWithTag(IControlLoadingView.class);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // NetworkNotAvailableException switches the above view from loading to its info view,
        // which shows the network-error title and a retry button.
        callback.onException(new NetworkNotAvailableException());

        InfoView info = above.findViewWithTag(IControlShowInfoView.class);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(string(R.string.lf_above_show_network_error), info.titleText.getText().toString());
        assertEquals(string(R.string.lf_above_btn_retry), info.mainButton.getText().toString());
        info.mainButton.performClick();
        assertEquals(Arrays.asList("retry"), calls);
    }

    @Test
    public void aMessageShownAfterTheSettingsPromptDoesNotOpenTheSettings() {
        InfoView info = new InfoView(activity);
        activity.setContentView(info);
        // The settings prompt is shown first and then replaced by an empty-data message with its
        // own text.
        info.showToSetInfo(string(R.string.lf_above_show_network_error), 0);
        info.showInfo(string(R.string.lf_above_data_empty), "Add a device first", 0);

        info.emptyMessageView.performClick();
        assertEquals("Add a device first", info.emptyMessageView.getText().toString());
        // getNextStartedActivity returns null when nothing was started, so tapping the later
        // message did not carry over the settings prompt's action.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pagesFillTheListAndAnEmptyRefreshShowsTheHintAndStopsLoadingMore() throws Exception {
        // RefreshInit.init runs before any GDRefreshLayout is built, in both paging tests.
        new RefreshInit().init(RuntimeEnvironment.getApplication(), 0);
        GDRefreshLayout refresh = new GDRefreshLayout(activity);
        refresh.addView(new ListView(activity));
        // Scroll loading is switched on first, so the final check that autoLoadMore is off shows
        // the empty page turned it off.
        refresh.setScrollLoadEnabled(true);
        LCAboveView above = new LCAboveView(activity);
        LfListAdapter<String> adapter = stringAdapter();
        LfCallback<IPage<String>> callback = showPaged(refresh, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000), above, adapter);

        // The first page is shown with true as the second argument; the empty page later is given
        // false.
        callback.onComplete(PagedList.makePagedList(Arrays.asList("Cam 1", "Cam 2"), true));
        callback.onAfterCall();
        assertEquals(Arrays.asList("Cam 1", "Cam 2"), adapter.getData());

        // startAutoRefresh returns true when a refresh begins. Idling two seconds of looper time
        // lets the pending refresh steps run, so the next page arrives as a refresh and replaces
        // the rows, leaving the adapter empty.
        assertTrue(refresh.startAutoRefresh());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        callback.onComplete(PagedList.makePagedList(new ArrayList<>(), false));
        assertTrue(adapter.isDataEmpty());
        // The data-empty title already shows in the info view before onAfterCall.
        InfoView info = above.findViewWithTag(IControlShowInfoView.class);
        assertEquals(string(R.string.lf_above_data_empty), info.titleText.getText().toString());
        callback.onAfterCall();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After onAfterCall and another idle, the refresh has ended and loading more is off.
        assertFalse(refresh.isOnRefreshing());
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void aFurtherPageLoadedByPullingUpIsAddedBelowTheRowsShown() throws Exception {
        new RefreshInit().init(RuntimeEnvironment.getApplication(), 0);
        // A one-element array lets the subclass read a flag the test flips. Once isOnLoading
        // returns true, the control treats the next page as a pull-up load and appends it after
        // Cam 1 and Cam 2.
        boolean[] loadingMore = {false};
        GDRefreshLayout refresh = new GDRefreshLayout(activity) {
            @Override
            public boolean isOnLoading() {
                return loadingMore[0];
            }
        };
        refresh.addView(new ListView(activity));
        LfListAdapter<String> adapter = stringAdapter();
        LfCallback<IPage<String>> callback = showPaged(refresh, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), new LCAboveView(activity), adapter);

        callback.onComplete(PagedList.makePagedList(Arrays.asList("Cam 1", "Cam 2"), true));
        callback.onAfterCall();
        loadingMore[0] = true;
        callback.onComplete(PagedList.makePagedList(Arrays.asList("Cam 3"), false));
        callback.onAfterCall();
        assertEquals(Arrays.asList("Cam 1", "Cam 2", "Cam 3"), adapter.getData());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = ShadowGifMovie.class)
    public void aGifWiderThanItsParentIsShownAtTheParentsWidthOnAWideScreen() {
        // A 300 x 150 gif, in a 200 px wide place on a 1080 px wide screen.
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', (byte) 300, (byte) (300 >> 8), (byte) 150, 0};
        GifImageView view = new GifImageView(activity);
        FrameLayout page = new FrameLayout(activity);
        page.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The page gets 200 x 200 px, so the gif's parent is 200 px wide.
        activity.setContentView(page, new ViewGroup.LayoutParams(200, 200));
        // Only header bytes are given. The shadow reads the width from bytes 6 and 7, low byte
        // first, so 300 (0x012C) is stored as 0x2C and 0x01; the height 150 sits in byte 8.
        view.setGifResource(gif);
        ShadowLooper.idleMainLooper();

        // The 300 x 150 gif is fitted to the parent's 200 px width with its 2:1 ratio kept, giving
        // 200 x 100.
        assertEquals(200, view.getMeasuredWidth());
        assertEquals(100, view.getMeasuredHeight());
    }

    /** Robolectric has no gif decoder: a movie here has the size that its GIF header gives. */
    @Implements(Movie.class)
    public static class ShadowGifMovie {
        /**
         * Holds the size read from the header; width() and height() return it.
         */
        private int width;
        private int height;

        @Implementation
        protected static Movie decodeByteArray(byte[] data, int offset, int length) {
            // Builds a Movie through its constructor that takes a long, then fills this movie's
            // shadow with the size from the header.
            Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
            ShadowGifMovie shadow = Shadow.extract(movie);
            // Each value is two bytes, low byte first, masked with 0xff so bytes above 127 do not
            // turn negative. Width: 0x2C | 0x01 << 8 = 44 + 256 = 300. Height: (byte) 150 is -106,
            // and -106 & 0xff gives 150 again.
            shadow.width = (data[offset + 6] & 0xff) | (data[offset + 7] & 0xff) << 8;
            shadow.height = (data[offset + 8] & 0xff) | (data[offset + 9] & 0xff) << 8;
            return movie;
        }

        @Implementation
        protected int width() {
            return width;
        }

        @Implementation
        protected int height() {
            return height;
        }
    }

    /**
     * renderView draws nothing; the tests check only the adapter's data.
     */
    private LfListAdapter<String> stringAdapter() {
        return new LfListAdapter<String>(activity) {
            @Override
            public void renderView(ViewHolderFactory holder, int position) { }
        };
    }

    /** Shows refresh with the above view over it and joins both to adapter through an LCPageControl. */
    private LfCallback<IPage<String>> showPaged(GDRefreshLayout refresh, ViewGroup.LayoutParams refreshParams,
                                                LCAboveView above, LfListAdapter<String> adapter) {
        // The refresh layout and the above view share one FrameLayout, with the above view added
        // last so it lies over the list. The callback's control is an LCPageControl that joins the
        // above view, the refresh layout and the adapter, with null as the last argument.
        FrameLayout root = new FrameLayout(activity);
        root.addView(refresh, refreshParams);
        root.addView(above);
        activity.setContentView(root);
        return new LfCallback<IPage<String>>() { }.setControl(new LCPageControl<>(above, refresh, adapter, null));
    }
}
