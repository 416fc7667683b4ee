package app.analytics;

import java.util.concurrent.Executor;

import events.EventCallback;

/**
 * Google Tag Manager's internal service state, as the app's merged code names it (no relation to
 * the comment sheet's binding): the executor events are forwarded on and where they go.
 */
public final class CommentBottomSheetBinding {
    public final Executor executor;
    public final EventCallback sink;

    public CommentBottomSheetBinding(Executor executor, EventCallback sink) {
        this.executor = executor;
        this.sink = sink;
    }
}
