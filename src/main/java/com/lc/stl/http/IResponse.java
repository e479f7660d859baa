package com.lc.stl.http;

import java.io.IOException;
import java.io.InputStream;

public interface IResponse extends IRequestWatcher {

    int code();

    String getBody();

    /**
     * Download reads the body through this stream. It may throw IOException.
     */
    InputStream getInputStream() throws IOException;

    /**
     * Length of the body in bytes, as the reply declares it; -1 when it is unknown.
     */
    default long contentLength() {
        return -1;
    }
}
