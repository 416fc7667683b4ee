package com.jalrivan.app.roundtable.view.fragment;

/**
 * HiltGatewayFragment casts its generated component to this on attach.
 */
public interface RoundTableFragmentInjector {
    void injectRoundTableFragment();
}
