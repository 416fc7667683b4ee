/*
 * Names the five snippet actions: like, dislike, share, comment and follow.
 */
package com.jalrivan.app.views.snippet;

public enum SnippetAction {
    LIKE,
    DISLIKE,
    SHARE,
    COMMENT,
    FOLLOW
}
