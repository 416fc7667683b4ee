/*
 * Ways of exiting, as plain constants with no separate key string.
 */
package app.social;

public enum ExitType {
    LEAVE,
    END,
    WILD_CARD
}
