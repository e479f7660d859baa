package com.lc.lib.http.call;

import com.lc.stl.http.IRequest;

import okhttp3.Call;

public interface ICallCreator {
    Call createCall(IRequest request);

    /**
     * BaseCallCreator's single-argument createCall passes a null date here.
     */
    Call createCall(IRequest request, String date);

    String getDateHead();
}
