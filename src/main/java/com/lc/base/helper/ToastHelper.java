/*
 * Wraps the Toaster library so callers can show a toast from plain text, a string resource, or
 * text with an image. Each method catches and prints any exception, so a failed toast never
 * reaches the caller. The image variants build a ToastParams whose style inflates
 * layout_toast_info with the given drawable.
 */
package com.lc.base.helper;

import androidx.annotation.DrawableRes;

import com.hjq.toast.ToastParams;
import com.hjq.toast.Toaster;
import com.hjq.toast.style.CustomImgToastStyle;
import com.lc.base.R;
import com.lc.stl.helper.ContextHelper;

public class ToastHelper {

    /**
     * 显示文字提示
     *
     * @param text the text
     */
    public static void makeCenterToast(String text) {
        try {
            Toaster.show(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示文字提示
     *
     * @param resId the res id
     */
    public static void makeToast(int resId) {
        try {
            Toaster.show(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Make toast.
     *
     * @param text the text
     */
    public static void makeToast(String text) {
        try {
            Toaster.show(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示带图片提示
     */
    public static void makeImgToast(String text, @DrawableRes int resId) {
        try {
            // A new ToastParams and a new CustomImgToastStyle are built on every call, so the text
            // and image set here do not carry over to later toasts.
            ToastParams toastParams = new ToastParams();
            toastParams.text = text;
            toastParams.style = new CustomImgToastStyle(R.layout.layout_toast_info).setImageSrc(resId);
            Toaster.show(toastParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void makeImgToast(int resTextId, @DrawableRes int resId) {
        try {
            ToastParams toastParams = new ToastParams();
            // The string is resolved before anything is shown; if that lookup throws, the same
            // catch handles it and no toast appears.
            toastParams.text = ContextHelper.getString(resTextId);
            toastParams.style = new CustomImgToastStyle(R.layout.layout_toast_info).setImageSrc(resId);
            Toaster.show(toastParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
