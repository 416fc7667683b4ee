// Stand-in for the calls SDK's com.beldetro.pro.rtc.model.RTCCallback (no registry serves the
// SDK): the result of an asynchronous request to the call UI.
package com.beldetro.pro.rtc.model;

public interface RTCCallback<T> {
    void onSuccess(T result);

    void onError(Exception e);
}
