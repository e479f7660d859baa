package com.lc.lib.rn.react;

/**
 * RN Activity
 */
public interface IActivity {
}
