package com.lorreno.common.iot;

/**
 * Error code
 */
enum DevDirectConnErrorCode {
    /**
     * No constants are declared, so null is the only value a variable of this type can hold.
     */
    ;
}
