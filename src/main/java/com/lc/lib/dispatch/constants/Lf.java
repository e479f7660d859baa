/*
 * Lazily created singleton using double-checked locking; debuggable() only reads the _Lf flag.
 */
package com.lc.lib.dispatch.constants;

public class Lf {
    public static Lf instance;

    public static Lf getInstance() {
        if (null == instance) {
            synchronized (Lf.class) {
                if (null == instance) {
                    instance = new Lf();
                }
            }
        }
        return instance;
    }

    public static boolean debuggable() {
        return _Lf.isDebuggable();
    }
}
