package com.mm.android.dhqrscanner.api;

/**
 * What a scanner view does for its page: pause and resume with the page, restart after a result,
 * switch the flash, and limit decoding to the scan frame.
 */
public interface IDHScanner {
    void onFlash(boolean isOpenFlash);

    void onScanPause();

    void onScanResume();

    void onScanDestory();

    void restartScan();

    void setScanInRect(boolean scanInRect);
}
