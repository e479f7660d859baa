/*
 * Checks ToastHelper through Robolectric's toast shadow in three cases: a plain text toast, a
 * toast built from a string resource and a drawable, and a text toast requested off the main
 * thread. setUp initializes both ContextHelper and Toaster with the test Application before each
 * test, so both are ready before any toast is requested.
 */
package com.lc.base.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.Toaster;
import com.lc.base.R;
import com.lc.stl.helper.ContextHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToastHelperTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        Toaster.init(app);
    }

    @Test
    public void showsTextAndPictureToasts() {
        // ShadowToast keeps the most recently shown toast, so each assertion reads only the last
        // toast shown.
        ToastHelper.makeToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        ToastHelper.makeImgToast(R.string.ck_cancel, R.drawable.ic_red_point_pic);
        Toast toast = ShadowToast.getLatestToast();
        // The picture toast carries its own view. Its text is found by the platform message id and
        // its icon by the toast library's lc_toast_icon id.
        TextView message = toast.getView().findViewById(android.R.id.message);
        assertEquals("Cancel", message.getText().toString());
        assertNotNull(toast.getView().findViewById(com.hjq.toast.R.id.lc_toast_icon));
        assertEquals(Gravity.CENTER, toast.getGravity());
    }

    @Test
    public void aToastFromAnotherThreadIsShownOnTheMainThread() throws Exception {
        // The toast is requested on a worker thread. join waits for that call to return. Idling
        // the main looper then runs whatever the call queued on the main thread, and only after
        // that does the toast become the latest one.
        Thread worker = new Thread(() -> ToastHelper.makeToast("From a worker"));
        worker.start();
        worker.join();
        ShadowLooper.idleMainLooper();
        assertEquals("From a worker", ShadowToast.getTextOfLatestToast());
    }
}
