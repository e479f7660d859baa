/*
 * Lazily created singleton whose static debuggable() reports the shared debug flag held in _Lf.
 */
package com.lc.lf;

public class Lf {
    public static Lf instance ;
    public static Lf getInstance() {
        if (instance == null) {
            synchronized (Lf.class) {
                if (instance == null) {
                    instance = new Lf();
                }
            }
        }
        return instance;
    }
    public static boolean debuggable() {
        return _Lf.isDebug();
    }
}
