/*
 * Names five kinds of action that can be taken on a post.
 */
package app.home.actions;

public enum PostAction {
    SHARE,
    REPLY,
    LIKE,
    DETAILS,
    USERNAME_CLICK
}
