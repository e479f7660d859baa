/*
 * Message outcome codes: success, exception, a middle batch result, batch end.
 */
package com.lc.biz.tip.api;

public class HandleMessageCode {
    public static final int HMC_SUCCESS = 1;
    public static final int HMC_EXCEPTION = 2;
    public static final int HMC_BATCH_MIDDLE_RESULT = 3;
    public static final int HMC_BATCH_END = 4;
}
