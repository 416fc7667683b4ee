package com.jalrivan.app.roundtable.view.fragment;

/**
 * HiltRoundTableFragment casts its generated component to this on attach.
 */
public interface RoundTableBaseFragmentInjector {
    void injectRoundTableBaseFragment();
}
