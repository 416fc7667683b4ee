package livekit;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

@Deprecated
public final class LivekitRpcInternal$EgressRequest extends
        GeneratedMessageLite<LivekitRpcInternal$EgressRequest, LivekitRpcInternal$EgressRequest.Builder> implements
        MessageLiteOrBuilder {
    private int requestCase_ = 0;
    private Object request_;
    public enum RequestCase {
        UPDATE_STREAM(3),
        STOP(4),
        REQUEST_NOT_SET(0);
        private final int value;
        private RequestCase(int value) {
            this.value = value;
        }
    };

    public RequestCase
    getRequestCase() {
        switch (requestCase_) {
            case 0: return RequestCase.REQUEST_NOT_SET;
            case 3: return RequestCase.UPDATE_STREAM;
            case 4: return RequestCase.STOP;
            default: return null;
        }
    }

    private void clearRequest() {
        requestCase_ = 0;
        request_ = null;
    }

    public static final int EGRESS_ID_FIELD_NUMBER = 1;
    private String egressId_ = "";
    public String getEgressId() {
        return egressId_;
    }
    public ByteString
    getEgressIdBytes() {
        return ByteString.copyFromUtf8(egressId_);
    }
    private void setEgressId(
            String value) {
        value.getClass();
        egressId_ = value;
    }
    private void clearEgressId() {
        egressId_ = getDefaultInstance().getEgressId();
    }
    private void setEgressIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        egressId_ = value.toStringUtf8();
    }

    public static final int REQUEST_ID_FIELD_NUMBER = 2;
    private String requestId_ = "";
    public String getRequestId() {
        return requestId_;
    }
    public ByteString
    getRequestIdBytes() {
        return ByteString.copyFromUtf8(requestId_);
    }
    private void setRequestId(
            String value) {
        value.getClass();
        requestId_ = value;
    }
    private void clearRequestId() {
        requestId_ = getDefaultInstance().getRequestId();
    }
    private void setRequestIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        requestId_ = value.toStringUtf8();
    }

    public static final int UPDATE_STREAM_FIELD_NUMBER = 3;
    public boolean hasUpdateStream() {
        return requestCase_ == 3;
    }
    public LivekitEgress$UpdateStreamRequest
    getUpdateStream() {
        if (requestCase_ == 3) {
            return (LivekitEgress$UpdateStreamRequest) request_;
        }
        return LivekitEgress$UpdateStreamRequest.getDefaultInstance();
    }
    private void setUpdateStream(LivekitEgress$UpdateStreamRequest value) {
        value.getClass();
        request_ = value;
        requestCase_ = 3;
    }
    private void mergeUpdateStream(LivekitEgress$UpdateStreamRequest value) {
        value.getClass();
        if (requestCase_ == 3 &&
                request_ != LivekitEgress$UpdateStreamRequest.getDefaultInstance()) {
            request_ = LivekitEgress$UpdateStreamRequest.newBuilder((LivekitEgress$UpdateStreamRequest) request_)
                    .mergeFrom(value).buildPartial();
        } else {
            request_ = value;
        }
        requestCase_ = 3;
    }
    private void clearUpdateStream() {
        if (requestCase_ == 3) {
            requestCase_ = 0;
            request_ = null;
        }
    }

    public static final int STOP_FIELD_NUMBER = 4;
    public boolean hasStop() {
        return requestCase_ == 4;
    }
    public LivekitEgress$StopEgressRequest
    getStop() {
        if (requestCase_ == 4) {
            return (LivekitEgress$StopEgressRequest) request_;
        }
        return LivekitEgress$StopEgressRequest.getDefaultInstance();
    }
    private void setStop(LivekitEgress$StopEgressRequest value) {
        value.getClass();
        request_ = value;
        requestCase_ = 4;
    }
    private void mergeStop(LivekitEgress$StopEgressRequest value) {
        value.getClass();
        if (requestCase_ == 4 &&
                request_ != LivekitEgress$StopEgressRequest.getDefaultInstance()) {
            request_ = LivekitEgress$StopEgressRequest.newBuilder((LivekitEgress$StopEgressRequest) request_)
                    .mergeFrom(value).buildPartial();
        } else {
            request_ = value;
        }
        requestCase_ = 4;
    }
    private void clearStop() {
        if (requestCase_ == 4) {
            requestCase_ = 0;
            request_ = null;
        }
    }

    public static final int SENDER_ID_FIELD_NUMBER = 5;
    private String senderId_ = "";
    public String getSenderId() {
        return senderId_;
    }
    public ByteString
    getSenderIdBytes() {
        return ByteString.copyFromUtf8(senderId_);
    }
    private void setSenderId(
            String value) {
        value.getClass();
        senderId_ = value;
    }
    private void clearSenderId() {
        senderId_ = getDefaultInstance().getSenderId();
    }
    private void setSenderIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        senderId_ = value.toStringUtf8();
    }

    public static LivekitRpcInternal$EgressRequest
    parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$EgressRequest
    parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressRequest
    parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$EgressRequest
    parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$EgressRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$EgressRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$EgressRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$EgressRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LivekitRpcInternal$EgressRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LivekitRpcInternal$EgressRequest, Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        // dispatch on the ordinal of the operation the runtime requests
        switch (method.ordinal()) {
            case 0: {
                return Byte.valueOf((byte) 1);
            }
            case 1: {
                return null;
            }
            case 2: {
                Object[] objects = new Object[] {
                        "request_",
                        "requestCase_",
                        "egressId_",
                        "requestId_",
                        LivekitEgress$UpdateStreamRequest.class,
                        LivekitEgress$StopEgressRequest.class,
                        "senderId_",
                };
                String info =
                        "\u0000\u0005\u0001\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003<\u0000\u0004<\u0000\u0005\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new LivekitRpcInternal$EgressRequest();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser<LivekitRpcInternal$EgressRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitRpcInternal$EgressRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LivekitRpcInternal$EgressRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final LivekitRpcInternal$EgressRequest DEFAULT_INSTANCE;
    static {
        LivekitRpcInternal$EgressRequest defaultInstance = new LivekitRpcInternal$EgressRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LivekitRpcInternal$EgressRequest.class, defaultInstance);
    }

    public static LivekitRpcInternal$EgressRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LivekitRpcInternal$EgressRequest> PARSER;

    public static Parser<LivekitRpcInternal$EgressRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
