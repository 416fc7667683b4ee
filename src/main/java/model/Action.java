package model;

/**
 * An in-app campaign action; actionType is its code (1 DISMISS, 2 TRACK_DATA, 3 NAVIGATE, 4 SHARE,
 * 5 COPY_TEXT, 6 CALL, 7 SMS, 8 CUSTOM_ACTION, 9 CONDITION_ACTION, 10 USER_INPUT).
 */
public class Action {
    public final int actionType;

    public Action(int actionType) {
        this.actionType = actionType;
    }
}
