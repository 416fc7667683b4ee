package com.jalrivan.meet.view.fragment;

/**
 * Injection hook that MeetingBaseFragment calls on its component during attach.
 */
public interface MeetingFragmentEntryPoint {
    void injectMeetingFragment();
}
