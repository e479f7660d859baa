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
}
