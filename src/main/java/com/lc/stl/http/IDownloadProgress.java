/*
 * Reports bytes read so far and the total; BaseScheduler passes -1 as the total when the length is
 * unknown.
 */
package com.lc.stl.http;

public interface IDownloadProgress {
    void onProgress(int hasReadBytes, int totalBytes);
}
