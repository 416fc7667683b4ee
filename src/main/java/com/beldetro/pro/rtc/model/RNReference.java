package com.beldetro.pro.rtc.model;

import com.beldetro.pro.rtc.helpers.RNHelper;

/**
 * What a call session's native side exposes to the React Native package: the helper that bridges
 * the session.
 */
public interface RNReference {
    void setRNView(RNHelper rnHelper);

    RNHelper getRNView();
}
