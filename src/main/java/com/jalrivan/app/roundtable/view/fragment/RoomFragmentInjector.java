package com.jalrivan.app.roundtable.view.fragment;

/**
 * HiltSecondaryFragment casts its generated component to this on attach.
 */
public interface RoomFragmentInjector {
    void injectRoomFragment();
}
