// Stand-in for top.zibin.luban (the Luban image compressor), which no registry here serves: the listener its callers implement.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
