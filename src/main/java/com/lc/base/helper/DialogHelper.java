/*
 * Static helpers that build and show the library's dialogs through their builders, and, except for
 * the network alert, return the dialog they show. The five showBottomListDialog overloads differ
 * only in optional title gravity, content text, item layout, or a String array as the source. Each
 * of them wraps the items in a ListBottomDialog.ListAdapter and passes it to the builder together
 * with the click listener. dismissPre and the network alert both look fragments up by tag in the
 * activity's fragment manager, so they act on whatever fragment currently holds that tag.
 */
package com.lc.base.helper;

import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.lc.base.BaseDialogFragment;
import com.lc.base.R;
import com.lc.base.view.dialog.DHMultiChoiceDialog;
import com.lc.base.view.dialog.InputCommonDialog;
import com.lc.base.view.dialog.ListBottomDialog;
import com.lc.base.view.dialog.SelectorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DialogHelper extends CommonDialogHelper{

    /**
     * 关闭指定tag的对话框
     * @param fragmentManager
     * @param tag
     */
    public static void dismissPre(@NonNull FragmentManager fragmentManager,@NonNull  String tag){
        // findFragmentByTag gives null when no fragment has the tag, and instanceof is false for
        // null, so nothing happens then; a fragment under that tag that is not a DialogFragment is
        // also left alone.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if(fragment instanceof DialogFragment){
            ((DialogFragment) fragment).dismiss();
        }
    }


    /**
     * Uses the adapter constructor that takes both a list layout and an item layout; the title
     * keeps the builder's default gravity.
     */
    public static ListBottomDialog showBottomListDialog(FragmentActivity activity, String title, List<String> list, int listLayout, int itemLayout, ListBottomDialog.OnItemClickListener listener) {
        return ListBottomDialog.builder(activity)
                .setTitle(title)
                .setListContent(new ListBottomDialog.ListAdapter(activity, list, listLayout, itemLayout), listener)
                .show();
    }
 
	/**
	 * 公共选择器
	 * @param activity
	 */
	public static SelectorDialog showCommonSelectDialog(FragmentActivity activity,
														String title,
														List<HashMap<String, String>> options,
														HashMap<String, String> defMap,
														SelectorDialog.CommonCallBack listener){
		// The options and default map go to the builder unchanged; how the default is matched
		// among the options is decided inside SelectorDialog.
		return SelectorDialog.builder(activity)
				.setTitle(title)
				.setValue(options,defMap)
				.setCallBack(listener)
				.show();

	}
	public static InputCommonDialog showInputDialog(FragmentActivity activity, 
													String title,
													String content,
													String hint,
													int inputType,
													InputCommonDialog.InputResultListener listener){
		return InputCommonDialog.builder(activity)
				.setTitle(title)
				.setGravity(inputType)
				.setContent(content)
				.setEdHint(hint)
				.setInputResultListener(listener)
				.show();
	}
	 
	public static void showLCNetWorkAlertDialog(FragmentActivity activity, DialogInterface.OnDismissListener cancelLisenter, DHMultiChoiceDialog.OnItemClickListener clickListener, DHMultiChoiceDialog.DialogShowListener dialogShowListener) {
		if (activity != null) {
			// When a dialog already holds this tag, it is shown again instead of a new one being
			// built, and the three listeners given to this call are not attached to it. The cast
			// throws ClassCastException if a fragment of another type holds the tag.
			BaseDialogFragment alert = (DHMultiChoiceDialog) activity.getSupportFragmentManager().findFragmentByTag("MobileAlertDialog");
			if (alert == null) {
				// The three entries appear in the order they are added: always, once, then cancel.
				List<String> choiceList = new ArrayList<>();
				choiceList.add(activity.getString(R.string.mobile_common_always));
				choiceList.add(activity.getString(R.string.mobile_common_once));
				choiceList.add(activity.getString(R.string.common_cancel));
				alert = new DHMultiChoiceDialog.Builder(activity)
						.setTitle(R.string.mobile_common_play_on_cellular_data)
						.setMessage(R.string.mobile_common_allow_play_on_cellular_data)
						.setChoiceData(choiceList)
						.setDialogShowListener(dialogShowListener)
						.setOnItemClickLisenter(clickListener)
						.setOnDismissLisenter(cancelLisenter)
						.create();
			}
			// Showing under the same fixed tag is what lets the lookup above find this dialog on a
			// later call.
			alert.show(activity.getSupportFragmentManager(), "MobileAlertDialog");
		}
	}
	
	/**
	 * Same as the first overload, plus a gravity value for the title, set after the list content.
	 */
	public static ListBottomDialog showBottomListDialog(FragmentActivity activity, String title, List<String> list, int listLayout, int itemLayout, int titleGravity, ListBottomDialog.OnItemClickListener listener) {
    	return ListBottomDialog.builder(activity)
        		.setTitle(title)
        		.setListContent(new ListBottomDialog.ListAdapter(activity, list, listLayout, itemLayout), listener)
        		.setTitleGravity(titleGravity)
        		.show();
    }
	
	/**
	 * Adds a content text between the title and the list.
	 */
	public static ListBottomDialog showBottomListDialog(FragmentActivity activity, String title, String content, List<String> list, int listLayout, int itemLayout, ListBottomDialog.OnItemClickListener listener) {
		return ListBottomDialog.builder(activity)
				.setTitle(title)
				.setContent(content)
				.setListContent(new ListBottomDialog.ListAdapter(activity, list, listLayout, itemLayout), listener)
				.show();
	}
	
	/**
	 * Uses the adapter constructor without an item layout argument.
	 */
	public static ListBottomDialog showBottomListDialog(FragmentActivity activity, String title, List<String> list, int listLayout, ListBottomDialog.OnItemClickListener listener) {
    	return ListBottomDialog.builder(activity)
        		.setTitle(title)
        		.setListContent(new ListBottomDialog.ListAdapter(activity, list, listLayout), listener)
        		.show();
    }
	 
	/**
	 * Same as the previous overload but takes a String array instead of a List.
	 */
	public static ListBottomDialog showBottomListDialog(FragmentActivity activity, String title, String[] list, int listLayout, ListBottomDialog.OnItemClickListener listener) {
    	return ListBottomDialog.builder(activity)
        		.setTitle(title)
        		.setListContent(new ListBottomDialog.ListAdapter(activity, list, listLayout), listener)
        		.show();
    }
}
