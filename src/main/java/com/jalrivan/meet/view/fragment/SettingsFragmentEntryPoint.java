package com.jalrivan.meet.view.fragment;

/**
 * Injection hook that SettingsBaseFragment calls on its component during attach.
 */
public interface SettingsFragmentEntryPoint {
    void injectSettingsFragment();
}
