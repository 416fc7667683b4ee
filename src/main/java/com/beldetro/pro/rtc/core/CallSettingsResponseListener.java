/*
 * Carries a listener, a settings object and a layout until ApiConnection delivers a response, then
 * passes all three with the token and exception to a BeldeTroCalls handler picked by the type tag.
 */
package com.beldetro.pro.rtc.core;

import android.widget.RelativeLayout;

import com.beldetro.pro.rtc.exceptions.BeldeTroException;

/**
 * APIConnectionListener that hands the response to the BeldeTroCalls handler
 * for either CallSettings (type 0) or PresentationSettings (any other type).
 */
public final class CallSettingsResponseListener implements ApiConnection.APIConnectionListener {
    public final int type;
    public final BeldeTroCalls.CallbackListener listener;
    public final Object settings;
    public final RelativeLayout layout;

    public CallSettingsResponseListener(BeldeTroCalls.CallbackListener listener,
                                 Object settings,
                                 RelativeLayout layout,
                                 int type) {
        this.type = type;
        this.listener = listener;
        this.settings = settings;
        this.layout = layout;
    }

    /**
     * Tag 0 goes to the start-session handler and any other value, negatives included, to the
     * join-presentation one; settings is cast only here, so an object that doesn't match the tag
     * throws ClassCastException when the response arrives rather than at construction.
     */
    @Override public final void onResponse(String token, BeldeTroException e) {
        switch (type) {
            case 0: BeldeTroCalls.handleStartSessionVerifyResult(listener, (CallSettings) settings, layout, token, e); break;
            default: BeldeTroCalls.handleJoinPresentationVerifyResult(listener, (PresentationSettings) settings, layout, token, e); break;
        }
    }
}
