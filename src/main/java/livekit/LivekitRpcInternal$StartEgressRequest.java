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
public final class LivekitRpcInternal$StartEgressRequest extends
        GeneratedMessageLite<LivekitRpcInternal$StartEgressRequest, LivekitRpcInternal$StartEgressRequest.Builder> implements
        MessageLiteOrBuilder {
    private int requestCase_ = 0;
    private Object request_;
    public enum RequestCase {
        ROOM_COMPOSITE(5),
        TRACK_COMPOSITE(6),
        TRACK(7),
        WEB(11),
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
            case 11: return RequestCase.WEB;
            case 5: return RequestCase.ROOM_COMPOSITE;
            case 6: return RequestCase.TRACK_COMPOSITE;
            case 7: return RequestCase.TRACK;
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

    public static final int ROOM_ID_FIELD_NUMBER = 3;
    private String roomId_ = "";
    public String getRoomId() {
        return roomId_;
    }
    public ByteString
    getRoomIdBytes() {
        return ByteString.copyFromUtf8(roomId_);
    }
    private void setRoomId(
            String value) {
        value.getClass();
        roomId_ = value;
    }
    private void clearRoomId() {
        roomId_ = getDefaultInstance().getRoomId();
    }
    private void setRoomIdBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        roomId_ = value.toStringUtf8();
    }

    public static final int SENT_AT_FIELD_NUMBER = 4;
    private long sentAt_;
    public long getSentAt() {
        return sentAt_;
    }
    private void setSentAt(long value) {

        sentAt_ = value;
    }
    private void clearSentAt() {

        sentAt_ = 0L;
    }

    public static final int ROOM_COMPOSITE_FIELD_NUMBER = 5;
    public boolean hasRoomComposite() {
        return requestCase_ == 5;
    }
    public LivekitEgress$RoomCompositeEgressRequest
    getRoomComposite() {
        if (requestCase_ == 5) {
            return (LivekitEgress$RoomCompositeEgressRequest) request_;
        }
        return LivekitEgress$RoomCompositeEgressRequest.getDefaultInstance();
    }
    private void setRoomComposite(LivekitEgress$RoomCompositeEgressRequest value) {
        value.getClass();
        request_ = value;
        requestCase_ = 5;
    }
    private void mergeRoomComposite(LivekitEgress$RoomCompositeEgressRequest value) {
        value.getClass();
        if (requestCase_ == 5 &&
                request_ != LivekitEgress$RoomCompositeEgressRequest.getDefaultInstance()) {
            request_ = LivekitEgress$RoomCompositeEgressRequest.newBuilder((LivekitEgress$RoomCompositeEgressRequest) request_)
                    .mergeFrom(value).buildPartial();
        } else {
            request_ = value;
        }
        requestCase_ = 5;
    }
    private void clearRoomComposite() {
        if (requestCase_ == 5) {
            requestCase_ = 0;
            request_ = null;
        }
    }

    public static final int TRACK_COMPOSITE_FIELD_NUMBER = 6;
    public boolean hasTrackComposite() {
        return requestCase_ == 6;
    }
    public LivekitEgress$TrackCompositeEgressRequest
    getTrackComposite() {
        if (requestCase_ == 6) {
            return (LivekitEgress$TrackCompositeEgressRequest) request_;
        }
        return LivekitEgress$TrackCompositeEgressRequest.getDefaultInstance();
    }
    private void setTrackComposite(LivekitEgress$TrackCompositeEgressRequest value) {
        value.getClass();
        request_ = value;
        requestCase_ = 6;
    }
    private void mergeTrackComposite(LivekitEgress$TrackCompositeEgressRequest value) {
        value.getClass();
        if (requestCase_ == 6 &&
                request_ != LivekitEgress$TrackCompositeEgressRequest.getDefaultInstance()) {
            request_ = LivekitEgress$TrackCompositeEgressRequest.newBuilder((LivekitEgress$TrackCompositeEgressRequest) request_)
                    .mergeFrom(value).buildPartial();
        } else {
            request_ = value;
        }
        requestCase_ = 6;
    }
    private void clearTrackComposite() {
        if (requestCase_ == 6) {
            requestCase_ = 0;
            request_ = null;
        }
    }

    public static final int TRACK_FIELD_NUMBER = 7;
    public boolean hasTrack() {
        return requestCase_ == 7;
    }
    public LivekitEgress$TrackEgressRequest
    getTrack() {
        if (requestCase_ == 7) {
            return (LivekitEgress$TrackEgressRequest) request_;
        }
        return LivekitEgress$TrackEgressRequest.getDefaultInstance();
    }
    private void setTrack(LivekitEgress$TrackEgressRequest value) {
        value.getClass();
        request_ = value;
        requestCase_ = 7;
    }
    private void mergeTrack(LivekitEgress$TrackEgressRequest value) {
        value.getClass();
        if (requestCase_ == 7 &&
                request_ != LivekitEgress$TrackEgressRequest.getDefaultInstance()) {
            request_ = LivekitEgress$TrackEgressRequest.newBuilder((LivekitEgress$TrackEgressRequest) request_)
                    .mergeFrom(value).buildPartial();
        } else {
            request_ = value;
        }
        requestCase_ = 7;
    }
    private void clearTrack() {
        if (requestCase_ == 7) {
            requestCase_ = 0;
            request_ = null;
        }
    }

    public static final int TOKEN_FIELD_NUMBER = 8;
    private String token_ = "";
    public String getToken() {
        return token_;
    }
    public ByteString
    getTokenBytes() {
        return ByteString.copyFromUtf8(token_);
    }
    private void setToken(
            String value) {
        value.getClass();
        token_ = value;
    }
    private void clearToken() {
        token_ = getDefaultInstance().getToken();
    }
    private void setTokenBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        token_ = value.toStringUtf8();
    }

    public static final int WS_URL_FIELD_NUMBER = 9;
    private String wsUrl_ = "";
    public String getWsUrl() {
        return wsUrl_;
    }
    public ByteString
    getWsUrlBytes() {
        return ByteString.copyFromUtf8(wsUrl_);
    }
    private void setWsUrl(
            String value) {
        value.getClass();
        wsUrl_ = value;
    }
    private void clearWsUrl() {
        wsUrl_ = getDefaultInstance().getWsUrl();
    }
    private void setWsUrlBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        wsUrl_ = value.toStringUtf8();
    }

    public static final int SENDER_ID_FIELD_NUMBER = 10;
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

    public static final int WEB_FIELD_NUMBER = 11;
    public boolean hasWeb() {
        return requestCase_ == 11;
    }
    public LivekitEgress$WebEgressRequest
    getWeb() {
        if (requestCase_ == 11) {
            return (LivekitEgress$WebEgressRequest) request_;
        }
        return LivekitEgress$WebEgressRequest.getDefaultInstance();
    }
    private void setWeb(LivekitEgress$WebEgressRequest value) {
        value.getClass();
        request_ = value;
        requestCase_ = 11;
    }
    private void mergeWeb(LivekitEgress$WebEgressRequest value) {
        value.getClass();
        if (requestCase_ == 11 &&
                request_ != LivekitEgress$WebEgressRequest.getDefaultInstance()) {
            request_ = LivekitEgress$WebEgressRequest.newBuilder((LivekitEgress$WebEgressRequest) request_)
                    .mergeFrom(value).buildPartial();
        } else {
            request_ = value;
        }
        requestCase_ = 11;
    }
    private void clearWeb() {
        if (requestCase_ == 11) {
            requestCase_ = 0;
            request_ = null;
        }
    }

    public static LivekitRpcInternal$StartEgressRequest
    parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$StartEgressRequest
    parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$StartEgressRequest
    parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$StartEgressRequest
    parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$StartEgressRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$StartEgressRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$StartEgressRequest parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$StartEgressRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LivekitRpcInternal$StartEgressRequest parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$StartEgressRequest parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LivekitRpcInternal$StartEgressRequest parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$StartEgressRequest parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LivekitRpcInternal$StartEgressRequest prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LivekitRpcInternal$StartEgressRequest, Builder> implements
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
                        "roomId_",
                        "sentAt_",
                        LivekitEgress$RoomCompositeEgressRequest.class,
                        LivekitEgress$TrackCompositeEgressRequest.class,
                        LivekitEgress$TrackEgressRequest.class,
                        "token_",
                        "wsUrl_",
                        "senderId_",
                        LivekitEgress$WebEgressRequest.class,
                };
                String info =
                        "\u0000\u000b\u0001\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0002\u0005<\u0000\u0006<\u0000\u0007<\u0000\b\u0208\t\u0208\n\u0208\u000b<\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new LivekitRpcInternal$StartEgressRequest();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser<LivekitRpcInternal$StartEgressRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitRpcInternal$StartEgressRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LivekitRpcInternal$StartEgressRequest>(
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


    private static final LivekitRpcInternal$StartEgressRequest DEFAULT_INSTANCE;
    static {
        LivekitRpcInternal$StartEgressRequest defaultInstance = new LivekitRpcInternal$StartEgressRequest();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LivekitRpcInternal$StartEgressRequest.class, defaultInstance);
    }

    public static LivekitRpcInternal$StartEgressRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LivekitRpcInternal$StartEgressRequest> PARSER;

    public static Parser<LivekitRpcInternal$StartEgressRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
