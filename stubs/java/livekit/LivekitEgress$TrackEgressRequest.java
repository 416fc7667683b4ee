// Stand-in for LiveKit's protocol message livekit.LivekitEgress$TrackEgressRequest (livekit_egress.proto, shipped inside
// io.livekit:livekit-android, which no registry serves): a protobuf-lite message the app's
// LivekitRpcInternal messages carry. The app reads none of its fields, so it declares none.
package livekit;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LivekitEgress$TrackEgressRequest extends
        GeneratedMessageLite<LivekitEgress$TrackEgressRequest, LivekitEgress$TrackEgressRequest.Builder> implements
        MessageLiteOrBuilder {
    private static final LivekitEgress$TrackEgressRequest DEFAULT_INSTANCE;
    private static volatile Parser<LivekitEgress$TrackEgressRequest> PARSER;

    static {
        LivekitEgress$TrackEgressRequest defaultInstance = new LivekitEgress$TrackEgressRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(LivekitEgress$TrackEgressRequest.class, defaultInstance);
    }

    private LivekitEgress$TrackEgressRequest() {
    }

    public static LivekitEgress$TrackEgressRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static Builder newBuilder(LivekitEgress$TrackEgressRequest prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }


    public static final class Builder extends
            GeneratedMessageLite.Builder<LivekitEgress$TrackEgressRequest, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LivekitEgress$TrackEgressRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<LivekitEgress$TrackEgressRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitEgress$TrackEgressRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<LivekitEgress$TrackEgressRequest>(DEFAULT_INSTANCE);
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
