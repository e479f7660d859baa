/*
 * Two-valued outcome; allValues builds a new array, failure first.
 */
package com.tellaza.usermodule.report;

public enum UserLoginStatus {
    failure,
    success;

    public static final UserLoginStatus[] allValues() {
        return new UserLoginStatus[]{failure, success};
    }
}
