// Stand-in for LiveKit's protocol message livekit.LivekitEgress$TrackCompositeEgressRequest (livekit_egress.proto, shipped inside
// io.livekit:livekit-android, which no registry serves): a protobuf-lite message the app's
// LivekitRpcInternal messages carry. The app reads none of its fields, so it declares none.
package livekit;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LivekitEgress$TrackCompositeEgressRequest extends
        GeneratedMessageLite<LivekitEgress$TrackCompositeEgressRequest, LivekitEgress$TrackCompositeEgressRequest.Builder> implements
        MessageLiteOrBuilder {
    private static final LivekitEgress$TrackCompositeEgressRequest DEFAULT_INSTANCE;
    private static volatile Parser<LivekitEgress$TrackCompositeEgressRequest> PARSER;

    static {
        LivekitEgress$TrackCompositeEgressRequest defaultInstance = new LivekitEgress$TrackCompositeEgressRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(LivekitEgress$TrackCompositeEgressRequest.class, defaultInstance);
    }

    private LivekitEgress$TrackCompositeEgressRequest() {
    }

    public static LivekitEgress$TrackCompositeEgressRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static Builder newBuilder(LivekitEgress$TrackCompositeEgressRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }


    public static final class Builder extends
            GeneratedMessageLite.Builder<LivekitEgress$TrackCompositeEgressRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LivekitEgress$TrackCompositeEgressRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<LivekitEgress$TrackCompositeEgressRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitEgress$TrackCompositeEgressRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<LivekitEgress$TrackCompositeEgressRequest>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }
}
