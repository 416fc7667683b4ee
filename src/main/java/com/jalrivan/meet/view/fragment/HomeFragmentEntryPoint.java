package com.jalrivan.meet.view.fragment;

/**
 * Injection hook that HomeBaseFragment calls on its component during attach.
 */
public interface HomeFragmentEntryPoint {
    void inject();
}
