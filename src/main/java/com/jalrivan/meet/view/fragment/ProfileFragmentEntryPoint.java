package com.jalrivan.meet.view.fragment;

/**
 * Injection hook that ProfileBaseFragment calls on its component during attach.
 */
public interface ProfileFragmentEntryPoint {
    void injectProfileFragment();
}
