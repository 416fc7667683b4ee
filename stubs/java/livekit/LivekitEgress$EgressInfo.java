// Stand-in for LiveKit's protocol message livekit.LivekitEgress$EgressInfo (livekit_egress.proto, shipped inside
// io.livekit:livekit-android, which no registry serves): a protobuf-lite message the app's
// LivekitRpcInternal messages carry. The app reads none of its fields, so it declares none.
package livekit;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class LivekitEgress$EgressInfo extends
        GeneratedMessageLite<LivekitEgress$EgressInfo, LivekitEgress$EgressInfo.Builder> implements
        MessageLiteOrBuilder {
    private static final LivekitEgress$EgressInfo DEFAULT_INSTANCE;
    private static volatile Parser<LivekitEgress$EgressInfo> PARSER;

    static {
        LivekitEgress$EgressInfo defaultInstance = new LivekitEgress$EgressInfo();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(LivekitEgress$EgressInfo.class, defaultInstance);
    }

    private LivekitEgress$EgressInfo() {
    }

    public static LivekitEgress$EgressInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static Builder newBuilder(LivekitEgress$EgressInfo prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }


    public static final class Builder extends
            GeneratedMessageLite.Builder<LivekitEgress$EgressInfo, Builder> implements
            MessageLiteOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LivekitEgress$EgressInfo();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<LivekitEgress$EgressInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitEgress$EgressInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<LivekitEgress$EgressInfo>(DEFAULT_INSTANCE);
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
