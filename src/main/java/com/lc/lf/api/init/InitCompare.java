/*
 * Compares by ascending priority(); InitManager reverses it so that higher priorities run first.
 */
package com.lc.lf.api.init;

import java.util.Comparator;

public class InitCompare implements Comparator<IAppInit> {
    @Override
    public int compare(IAppInit init1, IAppInit init2) {
        return Integer.compare(init1.priority(), init2.priority());
    }
}
