package app.core3;

/** Google Analytics v4's internal dispatcher of a {@link WorkerHub}, as the app's merged code names it. */
public final class MediaItem {
    public final WorkerHub hub;

    public MediaItem(WorkerHub hub) {
        this.hub = hub;
    }
}
