/*
 * Stand-in for Luban's OnCompressListener (Luban is not served on Maven Central): told when a
 * compression starts, and given the compressed file or the error.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
