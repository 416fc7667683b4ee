/*
 * Lists the five engagement actions: like, dislike, share, comment and follow.
 */
package app.feed;

public enum EngagementType {
    LIKE, DISLIKE, SHARE, COMMENT,FOLLOW
}
