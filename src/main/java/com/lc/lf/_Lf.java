/*
 * Process-wide debug flag, volatile so that writes are seen across threads.
 */
package com.lc.lf;

public class _Lf {

    public static volatile boolean  debug = false ;
    public static boolean isDebug(){
        return  debug ;
    }
}
