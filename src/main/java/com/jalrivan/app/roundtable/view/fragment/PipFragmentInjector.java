package com.jalrivan.app.roundtable.view.fragment;

/**
 * HiltBackgroundFragment casts its generated component to this on attach.
 */
public interface PipFragmentInjector {
    void injectPipFragment();
}
