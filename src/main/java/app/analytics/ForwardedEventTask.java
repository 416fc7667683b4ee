package app.analytics;

import android.os.Bundle;

/**
 * Google Tag Manager's internal event forwarding task, as the app's merged code names it: hands
 * one event, under its "+gtm" origin, to the forwarder owner's sink.
 */
public final class ForwardedEventTask implements Runnable {
    public final ServiceEventForwarder forwarder;
    public final String name;
    public final Bundle params;
    public final String taggedOrigin;
    public final long timestamp;
    public final String origin;

    public ForwardedEventTask(ServiceEventForwarder forwarder, String name, Bundle params, String taggedOrigin,
                              long timestamp, String origin) {
        this.forwarder = forwarder;
        this.name = name;
        this.params = params;
        this.taggedOrigin = taggedOrigin;
        this.timestamp = timestamp;
        this.origin = origin;
    }

    @Override
    public void run() {
        forwarder.owner.sink.onEvent(timestamp, params, taggedOrigin, name);
    }
}
