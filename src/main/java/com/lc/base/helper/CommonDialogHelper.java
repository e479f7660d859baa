/*
 * Static shortcuts that configure one dialog builder each and show it, returning the shown dialog
 * so callers can keep or dismiss it. Centered text and list dialogs use CommonDialog from an
 * Activity, and the input dialog uses InputCommonDialog from an Activity. Bottom lists, selectors
 * and image previews take a FragmentActivity. dismissPre closes an earlier dialog fragment found
 * by its tag in a FragmentManager.
 */
package com.lc.base.helper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lc.base.BaseCommonBtnDialog;
import com.lc.base.view.dialog.CommonDialog;
import com.lc.base.view.dialog.ImagePreviewDialog;
import com.lc.base.view.dialog.InputCommonDialog;
import com.lc.base.view.dialog.ListBottomDialog;
import com.lc.base.view.dialog.SelectorDialog;
import com.lc.lib.ui.adapter.SimpleTextAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 常用对话框的辅助类
 */
public class CommonDialogHelper {

    /**
     * The four overloads differ only in what they set: the message alone, a string resource, a
     * title, or a title plus cancelable. The DialogBtn varargs are handed to setBtns.
     */
    public static CommonDialog showTextDialog(Activity activity, CharSequence message, int gravity, BaseCommonBtnDialog.DialogBtn... btns) {
        return CommonDialog.builder(activity).setGravity(gravity).setContent(message).setBtns(btns).show();
    }

    public static CommonDialog showTextDialog(Activity activity, int message, int gravity, BaseCommonBtnDialog.DialogBtn... btns) {
        // The resource id is resolved through the activity before being set as content, so an
        // unknown id throws there.
        return CommonDialog.builder(activity).setGravity(gravity).setContent(activity.getString(message)).setBtns(btns).show();
    }

    public static CommonDialog showTextDialog(Activity activity, String title, CharSequence message, int gravity, BaseCommonBtnDialog.DialogBtn... btns) {
        return CommonDialog.builder(activity).setTitle(title).setContent(message).setGravity(gravity).setBtns(btns).show();
    }

    public static CommonDialog showTextDialog(Activity activity, String title, CharSequence message, int gravity, boolean cancelable, BaseCommonBtnDialog.DialogBtn... btns) {
        return CommonDialog.builder(activity).setTitle(title).setContent(message).setGravity(gravity).setCancelable(cancelable).setBtns(btns).show();
    }

    /**
     * Both list overloads wrap the strings in a SimpleTextAdapter, forward item clicks to the
     * listener, and add a single cancel button instead of caller-supplied buttons.
     */
    public static CommonDialog showListDialog(Activity activity, String title, List<String> listData, BaseCommonBtnDialog.OnItemClickListener onItemClickListener) {
        return CommonDialog.builder(activity).setTitle(title)
                .setListContent(new SimpleTextAdapter(activity, listData), onItemClickListener)
                .setBtns(new BaseCommonBtnDialog.CancelDialogBtn())
                .show();
    }

    public static CommonDialog showListDialog(Activity activity, String title, String[] listData, BaseCommonBtnDialog.OnItemClickListener onItemClickListener) {
        return CommonDialog.builder(activity).setTitle(title)
                .setListContent(new SimpleTextAdapter(activity, listData), onItemClickListener)
                .setBtns(new BaseCommonBtnDialog.CancelDialogBtn())
                .show();
    }

    /**
     * Only this overload hands a width to the ListAdapter. The other two pass just the text size.
     */
    public static ListBottomDialog showBottomListDialog(FragmentActivity fragmentActivity, String title, List<String> listData, int width, int textSize, ListBottomDialog.OnItemClickListener onItemClickListener) {
        return ListBottomDialog.builder(fragmentActivity)
                .setTitle(title)
                .setListContent(new ListBottomDialog.ListAdapter(fragmentActivity, listData, width, textSize), onItemClickListener).show();
    }
    public static ListBottomDialog showBottomListDialog(FragmentActivity fragmentActivity, String title, String[] listData, int textSize, ListBottomDialog.OnItemClickListener onItemClickListener) {
        return ListBottomDialog.builder(fragmentActivity)
                .setTitle(title)
                .setListContent(new ListBottomDialog.ListAdapter(fragmentActivity, listData, textSize), onItemClickListener).show();
    }

    public static ListBottomDialog showBottomListDialog(FragmentActivity fragmentActivity, String title, List<String> listData, int textSize, ListBottomDialog.OnItemClickListener onItemClickListener) {
        return ListBottomDialog.builder(fragmentActivity)
                .setTitle(title)
                .setListContent(new ListBottomDialog.ListAdapter(fragmentActivity, listData, textSize), onItemClickListener).show();
    }

    /**
     * dataList and selectMap are handed to the builder together through setValue before the
     * callback is attached.
     */
    public static SelectorDialog showCommonSelectDialog(FragmentActivity fragmentActivity, String title, List<HashMap<String, String>> dataList, HashMap<String, String> selectMap, SelectorDialog.CommonCallBack callBack) {
        return SelectorDialog.builder(fragmentActivity)
                .setTitle(title)
                .setValue(dataList, selectMap)
                .setCallBack(callBack)
                .show();
    }

    public static ImagePreviewDialog showImagePreviewDialog(FragmentActivity fragmentActivity, String img_url) {
        return ImagePreviewDialog.builder(fragmentActivity)
                .setImgUrl(img_url)
                .show();
    }

    /**
     * Title, content and hint are set on the builder, and inputType is forwarded through
     * setGravity.
     */
    public static InputCommonDialog showInputDialog(Activity activity, String title, String content, String hint, int inputType, InputCommonDialog.InputResultListener inputResultListener) {
        return InputCommonDialog.builder(activity)
                .setTitle(title)
                .setGravity(inputType)
                .setContent(content)
                .setEdHint(hint)
                .setInputResultListener(inputResultListener)
                .show();
    }

    public static void dismissPre(@NonNull FragmentManager fragmentManager, @NonNull String tag) {
        // findFragmentByTag returns null when no fragment has the tag, and instanceof fails on
        // null. So an absent tag, or a fragment that is not a DialogFragment, is left alone.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }
}
