package events;

import app.hashtag.CategoryScroll;

/**
 * An app event posted on the event bus: what happened (action, e.g. "Stop Media" or
 * "Upload Media"), where it comes from (source, e.g. the id of the post just uploaded; null when
 * not given) and the scroll category it belongs to, if any.
 */
public final class AnalyticsEvent {
    public final String source;
    public final String action;
    public final CategoryScroll category;
    /** The poster's user type, set by the count events ("Count Update", "Count Delete"); null otherwise. */
    public final String userType;

    public AnalyticsEvent(String action) {
        this(null, action, (CategoryScroll) null);
    }

    public AnalyticsEvent(String source, String action, CategoryScroll category) {
        this.source = source;
        this.action = action;
        this.category = category;
        this.userType = null;
    }

    /** A comment-count event of a post: source is the post or user id it concerns. */
    public AnalyticsEvent(String source, String userType, String action) {
        this.source = source;
        this.action = action;
        this.category = null;
        this.userType = userType;
    }
}
