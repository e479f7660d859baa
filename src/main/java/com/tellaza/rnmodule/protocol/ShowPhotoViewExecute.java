/*
 * Handles the common.showPics protocol call by opening PhotoViewActivity on a list of images. The
 * comma-separated URL string from the params is split into a list and stored in the instance's
 * photoUrlBean. That bean and the index from the params go into a Bundle under "dataBean" and
 * "currentPosition".
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellaza.common.rnbean.PhotoUrlBean;
import com.tellaza.common.rnbean.PhotoViewBean;
import com.tellaza.common.utils.PhotoViewActivity;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

import java.util.ArrayList;

@Protocol(method = "showPics", module = "common")
public class ShowPhotoViewExecute extends BaseProtocolInstance<PhotoViewBean> {
    public String imageUrl;
    public Activity activity;
    public int index;
    /**
     * One bean per instance; each call replaces its URL list before the viewer opens.
     */
    public PhotoUrlBean photoUrlBean = new PhotoUrlBean();

    public ShowPhotoViewExecute() {
    }

    public final void openPhotoViewActivity(Activity activity, PhotoUrlBean photoUrlBean, final int currentPosition) {
        Intent startIntent = new Intent(activity, PhotoViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", photoUrlBean);
        bundle.putInt("currentPosition", currentPosition);
        startIntent.putExtras(bundle);
        activity.startActivity(startIntent);
    }

    @Override
    public void doExecute(Activity activity, ICallBack callBack, PhotoViewBean paramsObject) {
        super.doExecute(activity, callBack, paramsObject);
        // A null activity stops here, after the superclass doExecute has already run, and nothing
        // is opened.
        if (activity == null)
            return;

        imageUrl = paramsObject.getImageUrl();
        index = paramsObject.getIndex();
        this.activity = activity;
        ArrayList<String> urllist = new ArrayList<>();
        // Example: "a.png,b.png,c.png" with index 1 passes a three-URL list and currentPosition 1;
        // a string with no comma becomes a one-item list.
        if (imageUrl.contains(",")) {
            String splitimageUrl[] = imageUrl.split(",");
            for (int i = 0; i <= splitimageUrl.length - 1; i++) {
                urllist.add(splitimageUrl[i]);
            }
        } else {
            urllist.add(imageUrl);
        }
        photoUrlBean.setImageUrl(urllist);
        openPhotoViewActivity(this.activity, photoUrlBean, index);
    }
}
