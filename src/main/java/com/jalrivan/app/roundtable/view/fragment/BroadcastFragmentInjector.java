/*
 * Injection entry point that HiltHomeFragment casts its generated component to on its first
 * attach.
 */
package com.jalrivan.app.roundtable.view.fragment;

public interface BroadcastFragmentInjector {
    void injectBroadcastFragment();
}
