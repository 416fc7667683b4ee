/*
 * Pairs a fixed timestamp with a JSON payload; the payload field stays reassignable afterwards.
 */
package event.timing;

import org.json.JSONObject;

public final class TimestampedEvent {

    public final long timestamp;

    public JSONObject payload;

    public TimestampedEvent(long timestamp, JSONObject payload) {
        this.timestamp = timestamp;
        this.payload = payload;
    }

}
