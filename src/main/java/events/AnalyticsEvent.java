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

    public AnalyticsEvent(String action) {
        this(null, action, null);
    }

    public AnalyticsEvent(String source, String action, CategoryScroll category) {
        this.source = source;
        this.action = action;
        this.category = category;
    }
}
