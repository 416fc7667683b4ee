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
public final class LivekitRpcInternal$EgressResponse extends
        GeneratedMessageLite<LivekitRpcInternal$EgressResponse, LivekitRpcInternal$EgressResponse.Builder> implements
        MessageLiteOrBuilder {
    public static final int INFO_FIELD_NUMBER = 1;
    private LivekitEgress$EgressInfo info_;
    public boolean hasInfo() {
        return info_ != null;
    }
    public LivekitEgress$EgressInfo getInfo() {
        return info_ == null ? LivekitEgress$EgressInfo.getDefaultInstance() : info_;
    }
    private void setInfo(LivekitEgress$EgressInfo value) {
        value.getClass();
        info_ = value;
    }
    private void mergeInfo(LivekitEgress$EgressInfo value) {
        value.getClass();
        if (info_ != null &&
                info_ != LivekitEgress$EgressInfo.getDefaultInstance()) {
            info_ =
                    LivekitEgress$EgressInfo.newBuilder(info_).mergeFrom(value).buildPartial();
        } else {
            info_ = value;
        }
    }
    private void clearInfo() {  info_ = null;}

    public static final int ERROR_FIELD_NUMBER = 2;
    private String error_ = "";
    public String getError() {
        return error_;
    }
    public ByteString
    getErrorBytes() {
        return ByteString.copyFromUtf8(error_);
    }
    private void setError(
            String value) {
        value.getClass();
        error_ = value;
    }
    private void clearError() {
        error_ = getDefaultInstance().getError();
    }
    private void setErrorBytes(
            ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        error_ = value.toStringUtf8();
    }

    public static final int REQUEST_ID_FIELD_NUMBER = 3;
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

    public static LivekitRpcInternal$EgressResponse
    parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$EgressResponse
    parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressResponse
    parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$EgressResponse
    parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static LivekitRpcInternal$EgressResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressResponse parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$EgressResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$EgressResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static LivekitRpcInternal$EgressResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static LivekitRpcInternal$EgressResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(LivekitRpcInternal$EgressResponse prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    LivekitRpcInternal$EgressResponse, Builder> implements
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
                        "info_",
                        "error_",
                        "requestId_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\u0208\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: {
                return new LivekitRpcInternal$EgressResponse();
            }
            case 4: {
                return new Builder();
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                Parser<LivekitRpcInternal$EgressResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitRpcInternal$EgressResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<LivekitRpcInternal$EgressResponse>(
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


    private static final LivekitRpcInternal$EgressResponse DEFAULT_INSTANCE;
    static {
        LivekitRpcInternal$EgressResponse defaultInstance = new LivekitRpcInternal$EgressResponse();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                LivekitRpcInternal$EgressResponse.class, defaultInstance);
    }

    public static LivekitRpcInternal$EgressResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<LivekitRpcInternal$EgressResponse> PARSER;

    public static Parser<LivekitRpcInternal$EgressResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
