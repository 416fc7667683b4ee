/*
 * Holds five public static flags, all true by default, and one check method per flag. Each check
 * calls the listener at once, on the caller's thread, with the flag's current value. Because the
 * flags are public and mutable, a change made anywhere is seen by the next check.
 */
package com.beldetro.pro.uikit.ui_settings;

/**
 * Which chat features the app turns on. Each check answers through OnSuccessListener, so a screen
 * shows or hides what the feature needs.
 */
public class FeatureRestriction {
    /**
     * The Boolean is boxed from a primitive flag, so it is never null here.
     */
    public interface OnSuccessListener {
        void onSuccess(Boolean enabled);
    }

    public static boolean addingGroupMembersAllowed = true;
    public static boolean leavingGroupAllowed = true;
    public static boolean groupDeletionEnabled = true;
    public static boolean viewingModeratorsEnabled = true;
    public static boolean viewingGroupMembersEnabled = true;

    public static void isAddingGroupMembersAllowed(OnSuccessListener listener) {
        listener.onSuccess(addingGroupMembersAllowed);
    }

    public static void isLeavingGroupAllowed(OnSuccessListener listener) {
        listener.onSuccess(leavingGroupAllowed);
    }

    public static void isGroupDeletionEnabled(OnSuccessListener listener) {
        listener.onSuccess(groupDeletionEnabled);
    }

    public static void isViewingModeratorsEnabled(OnSuccessListener listener) {
        listener.onSuccess(viewingModeratorsEnabled);
    }

    public static void isViewingGroupMembersEnabled(OnSuccessListener listener) {
        listener.onSuccess(viewingGroupMembersEnabled);
    }
}
