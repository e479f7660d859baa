/*
 * Builds a bottom list selector through its Kotlin DSL with three items and item 1 preselected. It
 * then checks the cancel button text, the item count, the check mark on the preselected row, and
 * that tapping a row reports that row's position and dismisses the dialog. Each DSL block is a
 * Kotlin lambda, so the Java lambdas return Unit.INSTANCE.
 */
package com.lc.base.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lc.base.R;
import com.lc.base.view.dialog.dsl.BottomListSelectorDialogUtils;
import com.lc.stl.helper.ContextHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BottomListSelectorDialogTest {

    @Test
    public void theDslBuiltListShowsItsItemsAndReportsTheTappedOne() {
        ContextHelper.init(RuntimeEnvironment.getApplication());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The AppCompat theme is set before setup so the activity can build its views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        List<Integer> tapped = new ArrayList<>();

        // showDialog returns a DialogFragment whose show is committed later. Idling the main
        // looper lets the transaction run and the dialog's views get built before they are read.
        BottomListSelectorDialog dialog = BottomListSelectorDialogUtils.showDialog(activity, dsl -> {
            dsl.contentList(Arrays.asList("Day", "Week", "Month"));
            dsl.position(1);
            dsl.clickListener(position -> {
                tapped.add(position);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();

        // Views are searched in the decor view of the dialog's own window, not in the activity's
        // views.
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Cancel", ((TextView) root.findViewById(R.id.tv_btn)).getText().toString());
        RecyclerView list = root.findViewById(R.id.rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows not yet laid out; after the idle,
        // all three rows are laid out.
        View week = list.findViewHolderForAdapterPosition(1).itemView;
        // position(1) marks Week, so its check image is visible.
        assertEquals(View.VISIBLE, week.findViewById(R.id.iv_check).getVisibility());

        TextView month = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content);
        assertEquals("Month", month.getText().toString());
        // Tapping Month's text reports position 2. After the idle, the fragment has been removed.
        month.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList(2), tapped);
        assertFalse(dialog.isAdded());
    }
}
