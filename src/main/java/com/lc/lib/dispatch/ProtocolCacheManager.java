/*
 * Holds the process-wide list of action protocol descriptions, which can be replaced through
 * either setter and read back as a live list.
 */
package com.lc.lib.dispatch;

import com.lc.annotation.model.ProtocolInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProtocolCacheManager {

    public static ProtocolCacheManager sInstance = new ProtocolCacheManager();

    public List<ProtocolInfo> actionProtocols = new ArrayList<>();

    public static ProtocolCacheManager getInstance() {
        return sInstance;
    }

    /**
     * Returns the internal list itself, so callers see later changes made by the Collection
     * setter.
     */
    public List<ProtocolInfo> getActionProtocols() {
        return actionProtocols;
    }

    public void setActionProtocols(ProtocolInfo... t) {
        final List<ProtocolInfo> datas = Arrays.asList(t);
        // Swaps in a new list, so earlier references from getActionProtocols keep the old
        // contents.
        actionProtocols = new ArrayList<>(datas);
    }

    public void setActionProtocols(Collection<ProtocolInfo> actionProtocols) {
        if (actionProtocols == null) {
            // A null collection simply empties the list.
            actionProtocols = new ArrayList<>();
        }
        // Edits the list in place instead of replacing it, so existing references see the new
        // contents.
        this.actionProtocols.clear();
        this.actionProtocols.addAll(actionProtocols);
    }
}
