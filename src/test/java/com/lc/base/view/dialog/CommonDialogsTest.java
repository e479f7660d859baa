/*
 * Exercises the app's common dialogs: middle and bottom dialogs built through Kotlin DSLs, a check
 * list, a time period picker and a wheel picker, the input, bottom list and selector dialogs of
 * CommonDialogHelper, a CommonDialog with a clickable span, an image preview, and a QR code
 * dialog. setUp prepares ContextHelper, Toaster, MMKV and BaseLifecycleCallbacks on the
 * Application, then builds a themed AppCompatActivity. DialogFragment dialogs are read through
 * root(), which idles the main looper first, and checked closed through closesAfter; the
 * Dialog-based ones are read directly.
 */
package com.lc.base.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.lc.base.BaseCommonBtnDialog;
import com.lc.base.BaseLifecycleCallbacks;
import com.lc.base.R;
import com.lc.base.helper.CommonDialogHelper;
import com.lc.base.router.RoutingTest;
import com.lc.base.view.dialog.dsl.BottomCheckListDialogOptions;
import com.lc.base.view.dialog.dsl.BottomCheckListDialogUtils;
import com.lc.base.view.dialog.dsl.BottomCommonDialogOptions;
import com.lc.base.view.dialog.dsl.BottomCommonDialogUtils;
import com.lc.base.view.dialog.dsl.MiddleCommonDialogUtils;
import com.lc.base.view.dialog.dsl.TimePeriodDialogOptions;
import com.lc.base.view.dialog.dsl.TimePeriodDialogUtils;
import com.lc.base.view.dialog.dsl.WheelViewDialogOptions;
import com.lc.base.view.dialog.dsl.WheelViewDialogUtils;
import com.lc.base.view.dialog.entity.CheckboxBean;
import com.lc.base.view.dialog.entity.CommonDialogBtnInfo;
import com.lc.stl.helper.ContextHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDialogsTest {
    private AppCompatActivity activity;
    /**
     * Collects whatever the dialog callbacks hand over, whether strings, booleans or integers, so
     * each test compares it with a list of the expected values.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        Toaster.init(app);
        MMKV.initialize(app);
        // The lifecycle callbacks are registered before the activity is built, so they see it from
        // creation on.
        app.registerActivityLifecycleCallbacks(new BaseLifecycleCallbacks());
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    /**
     * Idles the main looper so the pending show transaction commits and the dialog window exists,
     * then returns the decor view where all of the dialog's views are found.
     */
    private static View root(DialogFragment dialog) {
        ShadowLooper.idleMainLooper();
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles so a dismiss performed through a fragment transaction finishes before the fragment is
     * checked as no longer added.
     */
    private static void closesAfter(DialogFragment dialog) {
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void middleDialogShowsItsTextsAndButtonsAndRunsTheTappedOne() {
        MiddleCommonDialog dialog = MiddleCommonDialogUtils.showDialog(activity, dsl -> {
            dsl.title("Delete device");
            dsl.content("It leaves your account.");
            // Each button comes from a companion factory with its text and an action that receives
            // the dialog.
            dsl.btns(Arrays.asList(
                    CommonDialogBtnInfo.Companion.getDefaultNegaBtn("Cancel", d -> { calls.add("cancel"); return Unit.INSTANCE; }),
                    CommonDialogBtnInfo.Companion.getDefaultPosBtn("Delete", d -> { calls.add("delete"); return Unit.INSTANCE; })));
            return Unit.INSTANCE;
        });
        View root = root(dialog);
        assertEquals("Delete device", text(root, R.id.tv_title));
        assertEquals("It leaves your account.", text(root, R.id.tv_content));
        // The button texts are the first children of fl_btn1 and fl_btn2, in the order the buttons
        // were given.
        TextView cancel = (TextView) ((ViewGroup) root.findViewById(R.id.fl_btn1)).getChildAt(0);
        TextView delete = (TextView) ((ViewGroup) root.findViewById(R.id.fl_btn2)).getChildAt(0);
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals("Delete", delete.getText().toString());

        // Tapping Delete runs only its own action, and the dialog then closes.
        delete.performClick();
        assertEquals(Arrays.asList("delete"), calls);
        closesAfter(dialog);
    }

    @Test
    public void middleDialogWithACloseIconClosesFromTheIconOnly() {
        MiddleCommonDialog dialog = MiddleCommonDialogUtils.showDialog(activity, dsl -> {
            dsl.title("Delete device");
            dsl.hasCancelBtn(true);
            return Unit.INSTANCE;
        });
        View root = root(dialog);

        // With hasCancelBtn on, a tap on the dialog body cl_dialog leaves it open. Only iv_dismiss
        // closes it.
        root.findViewById(R.id.cl_dialog).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());
        root.findViewById(R.id.iv_dismiss).performClick();
        closesAfter(dialog);
    }

    @Test
    public void bottomDialogHandsTheCheckboxStateToItsPositiveButton() {
        BottomCommonDialog dialog = BottomCommonDialogUtils.showDialog(activity, dsl -> {
            dsl.title("Firmware update");
            dsl.content("Version 2.1 is ready.");
            dsl.subContent("The camera restarts.");
            // The checkbox starts unchecked, with its label text; the other arguments are 0 and
            // null.
            dsl.checkboxBean(new CheckboxBean(false, "Update automatically", 0, null));
            dsl.positiveBtn(new BottomCommonDialogOptions.Button("Update", d -> { calls.add(d.isCheckboxSelected()); return Unit.INSTANCE; }));
            dsl.negativeBtn(new BottomCommonDialogOptions.Button("Later", d -> { calls.add("later"); return Unit.INSTANCE; }));
            return Unit.INSTANCE;
        });
        View root = root(dialog);
        assertEquals("Firmware update", text(root, R.id.title));
        assertEquals("Version 2.1 is ready.", text(root, R.id.tv_content));
        assertEquals("The camera restarts.", text(root, R.id.sub_content));
        assertEquals("Update automatically", text(root, R.id.tv_check_content));
        assertEquals("Later", text(root, R.id.tv_nega_btn));
        assertEquals("Update", text(root, R.id.tv_pos_btn));

        // Tapping the checkbox selects it, so the positive button's action reads true from
        // isCheckboxSelected.
        root.findViewById(R.id.iv_checkbox).performClick();
        root.findViewById(R.id.tv_pos_btn).performClick();
        assertEquals(Arrays.asList(true), calls);
        closesAfter(dialog);
    }

    @Test
    public void checkListDialogMovesTheCheckToTheTappedRow() {
        // Home starts checked and Office unchecked.
        List<CommonCheckItem> items = Arrays.asList(
                new CommonCheckItem(null, null, "Home", true, true),
                new CommonCheckItem(null, null, "Office", false, true));
        BottomCheckListDialog<CommonCheckItem, CommonCheckListAdapter> dialog = BottomCheckListDialogUtils.showCommonDialog(activity, dsl -> {
            dsl.title("Wi-Fi network");
            dsl.checkList(items);
            dsl.checkAction((d, item, position) -> { calls.add(item.getContent() + position); return Unit.INSTANCE; });
            dsl.positiveBtn(new BottomCheckListDialogOptions.Button<>("Done", d -> { calls.add("done"); return Unit.INSTANCE; }));
            return Unit.INSTANCE;
        });
        View root = root(dialog);
        assertEquals("Wi-Fi network", text(root, R.id.tv_title));
        RecyclerView list = root.findViewById(R.id.rv_check_list);
        View office = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Office", text(office, R.id.tv_content));

        // Tapping Office moves the check from Home to Office on the item objects themselves.
        // checkAction receives the item and its position, recorded as "Office1", and the positive
        // button then adds "done".
        office.performClick();
        assertFalse(items.get(0).isCheck());
        assertTrue(items.get(1).isCheck());
        root.findViewById(R.id.tv_pos_btn).performClick();
        assertEquals(Arrays.asList("Office1", "done"), calls);
        closesAfter(dialog);
    }

    @Test
    public void timePeriodDialogShowsANightPeriodAndReportsIt() {
        Map<String, Integer> chosen = new HashMap<>();
        TimePeriodDialog dialog = TimePeriodDialogUtils.showDialog(activity, dsl -> {
            // A begin time of 22:00 and an end of 06:30 cross midnight. For this period the day
            // field shows the smart_scene_settings_period_1day text.
            dsl.initBeginHour(22);
            dsl.initEndHour(6);
            dsl.initEndMin(30);
            dsl.positiveBtn(new TimePeriodDialogOptions.PositiveButton("Save", (d, time) -> { chosen.putAll(time); return Unit.INSTANCE; }));
            dsl.negativeBtn(new TimePeriodDialogOptions.NegativeButton("Cancel", d -> { calls.add("cancel"); return Unit.INSTANCE; }));
            return Unit.INSTANCE;
        });
        View root = root(dialog);
        // The hour and minute fields are zero-padded to two digits, so the four texts join into
        // "22:00 06:30".
        assertEquals("22:00 06:30", text(root, R.id.tv_show_begin_hour) + ":" + text(root, R.id.tv_show_begin_min)
                + " " + text(root, R.id.tv_show_end_hour) + ":" + text(root, R.id.tv_show_end_min));
        assertEquals(activity.getString(R.string.smart_scene_settings_period_1day), text(root, R.id.tv_day));
        assertEquals("Save", text(root, R.id.tv_pos_btn));

        // Save hands over a map keyed by the dialog's key constants, holding begin hour 22 and end
        // minute 30 among them.
        root.findViewById(R.id.tv_pos_btn).performClick();
        assertEquals(Integer.valueOf(22), chosen.get(TimePeriodDialog.BEGIN_HOUR_KEY));
        assertEquals(Integer.valueOf(30), chosen.get(TimePeriodDialog.END_MIN_KEY));
        // The Cancel action runs too, and after idling the dialog is gone.
        root.findViewById(R.id.tv_nega_btn).performClick();
        assertEquals(Arrays.asList("cancel"), calls);
        closesAfter(dialog);
    }

    @Test
    public void wheelDialogReportsTheShownItemWhenConfirmedUntouched() {
        WheelViewDialog dialog = WheelViewDialogUtils.showDialog(activity, dsl -> {
            dsl.title("Night vision");
            dsl.data(Arrays.asList("Off", "Auto", "On"));
            // Index 1 shows "Auto". Confirming without scrolling reports that same index. The
            // negative button has a null action but still shows its text.
            dsl.initIndex(1);
            dsl.positiveBtn(new WheelViewDialogOptions.PositiveButton("OK", (d, index) -> { calls.add(index); return Unit.INSTANCE; }));
            dsl.negativeBtn(new WheelViewDialogOptions.NegativeButton("Cancel", null));
            return Unit.INSTANCE;
        });
        View root = root(dialog);
        assertEquals("Night vision", text(root, R.id.tv_title));
        assertEquals("Cancel", text(root, R.id.tv_nega_btn));

        root.findViewById(R.id.tv_pos_btn).performClick();
        assertEquals(Arrays.asList(1), calls);
        closesAfter(dialog);
    }

    @Test
    public void inputDialogRefusesBlankTextAndHandsOnTheTrimmedName() {
        // The arguments are title, preset text, the message toasted when the input is blank, text
        // gravity, and the callback that receives the entered name.
        BaseCommonBtnDialog dialog = CommonDialogHelper.showInputDialog(activity, "Rename", "Camera 1", "Enter a name",
                Gravity.START, word -> calls.add(word));
        ShadowLooper.idleMainLooper();
        assertEquals("Rename", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        EditText edit = dialog.findViewById(R.id.content);
        assertEquals("Camera 1", edit.getText().toString());
        TextView confirm = dialog.findViewById(R.id.dialog_btn_right);
        assertEquals(activity.getString(R.string.common_confirm), confirm.getText().toString());

        // Two spaces count as blank, so confirm toasts the message and the dialog stays open. "
        // Garage " is trimmed to "Garage" before it reaches the callback, and the dialog then
        // closes.
        edit.setText("  ");
        confirm.performClick();
        assertEquals("Enter a name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        edit.setText(" Garage ");
        confirm.performClick();
        assertEquals(Arrays.asList("Garage"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomListDialogShowsItsRowsAndReportsTheTappedOne() {
        // The rows are ListView children, each with its text in R.id.text.
        ListBottomDialog dialog = CommonDialogHelper.showBottomListDialog(activity, "Quality", Arrays.asList("HD", "SD"), 14,
                (d, list, position) -> calls.add(position));
        View root = root(dialog);
        ListView list = root.findViewById(R.id.popup_list_view);
        assertEquals("SD", text(list.getChildAt(1), R.id.text));

        // performItemClick with the row view, position 1 and id 1 runs the item listener, which
        // reports position 1 and closes the dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList(1), calls);
        closesAfter(dialog);
    }

    @Test
    public void bottomListDialogClosesInsteadOfCrashingWhenItsScreenIsRecreated() {
        // A FragmentActivity that has been set up, so its controller can recreate it.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CommonDialogHelper.showBottomListDialog(controller.get(), "Quality", Arrays.asList("HD", "SD"), 14,
                (d, list, position) -> calls.add(position));
        ShadowLooper.idleMainLooper();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(ListBottomDialog.tag));

        // Recreating destroys and rebuilds the activity. The rebuilt fragment manager holds
        // nothing under ListBottomDialog.tag, so the dialog was closed rather than restored.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(ListBottomDialog.tag));

        HashMap<String, String> hd = new HashMap<>();
        hd.put("name", "HD");
        // Each selector item is a map with a "name" entry; hd is both the only item and the
        // selected one. The fragment's own tag is read and then checked the same way after a
        // second recreate.
        SelectorDialog selector = CommonDialogHelper.showCommonSelectDialog(controller.get(), "Quality",
                Arrays.asList(hd), hd, position -> calls.add(position));
        ShadowLooper.idleMainLooper();
        String selectorTag = selector.getTag();
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(selectorTag));
    }

    @Test
    public void commonDialogShowsItsSpanContentAndItsLinkAnswersATap() {
        // The builder makes a Dialog whose content comes from the span lambda. A ClickableSpan
        // covers the whole text.
        CommonDialog dialog = CommonDialog.builder(activity)
                .setContentSpan(d -> {
                    SpannableString terms = new SpannableString("Read the terms");
                    terms.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            calls.add("terms");
                        }
                    }, 0, terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    return terms;
                })
                .setBtns(new BaseCommonBtnDialog.CancelDialogBtn())
                .show();
        ShadowLooper.idleMainLooper();
        TextView content = dialog.findViewById(R.id.textView);
        assertEquals("Read the terms", content.getText().toString());

        // The middle of the (centred) line of text.
        float x = content.getTotalPaddingLeft() + (content.getLayout().getLineLeft(0) + content.getLayout().getLineRight(0)) / 2;
        // Two px below the top padding lies inside the first line. A down and an up at the same
        // point within the text form one tap on the span, which must reach its onClick.
        float y = content.getTotalPaddingTop() + 2;
        content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Arrays.asList("terms"), calls);
    }

    @Test
    public void imagePreviewShowsTheFileAndCloses() throws Exception {
        // A 40 x 30 blue PNG is saved in the cache dir for the preview to load.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), "preview.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePreviewDialog dialog = CommonDialogHelper.showImagePreviewDialog(activity, file.getAbsolutePath());
        View root = root(dialog);
        ImageView image = root.findViewById(R.id.bigimage);
        // The image arrives later. The loop idles the main looper and sleeps 10 ms, up to 1500
        // times (about 15 s), until a BitmapDrawable appears.
        for (int i = 0; i < 1500 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        root.findViewById(R.id.close).performClick();
        closesAfter(dialog);
    }

    @Test
    public void qrCodeDialogDrawsTheCodeAndShowsPlainContentOnTap() {
        // ARouter is set up with this Application before the QR dialog draws its code.
        RoutingTest.joinRouteTables(RuntimeEnvironment.getApplication());
        // The dialog gets two buttons, a cancel button and a custom "Show" button on the right.
        QRCodeImageDialog dialog = QRCodeImageDialog.builder(activity)
                .setContent("SN:4L0C2A7PAZ")
                .setBtns(new BaseCommonBtnDialog.CancelDialogBtn(), new BaseCommonBtnDialog.CustomerDialogBtn("Show"))
                .show();
        ShadowLooper.idleMainLooper();
        // The drawn code is a bitmap held by qrImageView.
        assertNotNull(((BitmapDrawable) dialog.qrImageView.getDrawable()).getBitmap());
        TextView show = dialog.findViewById(R.id.dialog_btn_right);
        assertEquals("Show", show.getText().toString());

        // Tapping Show closes the QR dialog and opens a new dialog, the latest one, with the plain
        // content in its textView.
        show.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        Dialog content = ShadowDialog.getLatestDialog();
        assertEquals("SN:4L0C2A7PAZ", text(content.getWindow().getDecorView(), R.id.textView));
    }
}
