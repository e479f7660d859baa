/*
 * Runs during React Native layout: when the node's extra updates are collected, it packs its
 * computed layout width and height into a map and queues that map as extra data for the view with
 * the same React tag.
 */
package com.tellaza.rnmodule.map;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;

import java.util.HashMap;
import java.util.Map;

/**
 * description: passes the node's layout width and height to its view as extra data<br>
 */
public class SizeReportingShadowNode extends LayoutShadowNode {
    public SizeReportingShadowNode() {
    }

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        super.onCollectExtraUpdates(uiViewOperationQueue);
        Map<String, Float> data = new HashMap<>();
        data.put("width", this.getLayoutWidth());
        data.put("height", this.getLayoutHeight());
        // The queued map holds two float entries, "width" and "height", in layout units.
        uiViewOperationQueue.enqueueUpdateExtraData(this.getReactTag(), data);
    }
}
