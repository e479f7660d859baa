/*
 * Shows a DSL-built time-picking dialog in a resumed AppCompat activity, then checks its title,
 * hidden seconds wheel and starting minute, and that each button runs its callback. setUp
 * registers the application with ContextHelper and themes the activity first. The test idles the
 * main looper after showing and after cancelling, so the dialog's fragment transactions have run
 * before views or state are read.
 */
package com.lc.base.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.contrarywind.view.WheelView;
import com.lc.base.R;
import com.lc.base.view.dialog.dsl.TimeSelectDialogOptions;
import com.lc.base.view.dialog.dsl.TimeSelectDialogUtils;
import com.lc.stl.helper.ContextHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeSelectDialogTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ContextHelper.init(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() runs onCreate, because AppCompat views need a
        // Theme.AppCompat descendant or the activity throws.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    @Test
    public void theDslBuiltDialogShowsItsTextsAndReportsTheChosenTime() {
        // A map and a one-element array let the callbacks record results, since Java lambdas can
        // only capture effectively final locals.
        Map<String, Integer> chosen = new HashMap<>();
        boolean[] cancelled = {false};
        TimeSelectDialog dialog = TimeSelectDialogUtils.showDialog(activity, dsl -> {
            dsl.title("Quiet hours");
            dsl.mode(TimeSelectDialog.TimeMode.HOUR_MIN);
            dsl.initHour(22);
            // With 15-minute steps the minute wheel reads 0, 15, 30, 45, so the initial minute 30
            // sits at index 2, as asserted below.
            dsl.minSkip(15);
            dsl.initMin(30);
            dsl.positiveBtn(new TimeSelectDialogOptions.PositiveButton("Save", (d, time) -> {
                chosen.putAll(time);
                return Unit.INSTANCE;
            }));
            dsl.negativeBtn(new TimeSelectDialogOptions.NegativeButton("Cancel", d -> {
                cancelled[0] = true;
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        // Runs the pending show transaction so the dialog's window and views exist.
        ShadowLooper.idleMainLooper();

        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Quiet hours", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        // HOUR_MIN mode is expected to hide the seconds wheel.
        assertEquals(View.GONE, root.findViewById(R.id.sec_wheel).getVisibility());
        WheelView minutes = root.findViewById(R.id.min_wheel);
        assertEquals(2, minutes.getCurrentItem());

        TextView save = root.findViewById(R.id.tv_pos_btn);
        assertEquals("Save", save.getText().toString());
        save.performClick();
        // No wheel was scrolled, so the time map should carry the initial values, 22 and 30.
        assertEquals(Integer.valueOf(22), chosen.get(TimeSelectDialog.HOUR_KEY));
        assertEquals(Integer.valueOf(30), chosen.get(TimeSelectDialog.MIN_KEY));

        root.findViewById(R.id.tv_nega_btn).performClick();
        // Dismissal is posted, so the looper is idled before checking that the fragment is no
        // longer added.
        ShadowLooper.idleMainLooper();
        assertTrue(cancelled[0]);
        assertFalse(dialog.isAdded());
    }
}
