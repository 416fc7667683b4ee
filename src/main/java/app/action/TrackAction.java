package app.action;

import app.util.SpecialEffectsUtils;

import java.util.HashMap;
import java.util.Map;

import model.Action;

/**
 * trackType is an int code that only toString turns into a name, through
 * SpecialEffectsUtils.dataTrackTypeName. The attribute map is kept by reference.
 */
public final class TrackAction extends Action {
    public final int trackType;
    public final String value;
    public final String name;
    public final Map<String, Object> attributes;

    public TrackAction(int actionType, int trackType, String value, String name, HashMap<String, Object> attributes) {
        super(actionType);
        this.trackType = trackType;
        this.value = value;
        this.name = name;
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return "TrackAction{" +
                "trackType=" + SpecialEffectsUtils.dataTrackTypeName(trackType) +
                ", value='" + value + '\'' +
                ", name='" + name + '\'' +
                ", attributes=" + attributes +
                '}';
    }
}
