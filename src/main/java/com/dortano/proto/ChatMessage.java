package com.dortano.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.ei;
import com.google.protobuf.em;
import com.google.protobuf.eo;
import com.google.protobuf.eq;
import com.google.protobuf.ew;
import com.google.protobuf.fl;
import com.google.protobuf.gb;
import com.google.protobuf.gc;
import com.google.protobuf.ge;
import com.google.protobuf.gp;
import com.google.protobuf.hw;
import com.google.protobuf.hy;

public final class ChatMessage extends em
        implements ChatMessageOrBuilder {
    private ChatMessage(eo<?> builder) {
        super(builder);
        this.unknownFields = builder.d();
    }

    private ChatMessage(boolean noInit) {
        this.unknownFields = hw.b();
    }

    private static final ChatMessage defaultInstance;

    public static ChatMessage getDefaultInstance() {
        return defaultInstance;
    }

    public ChatMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final hw unknownFields;

    @Override
    public final hw d() {
        return this.unknownFields;
    }

    private ChatMessage(
            com.google.protobuf.m input,
            ei extensionRegistry)
            throws fl {
        initFields();
        hy unknownFields =
                hw.a();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.a();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!a(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        DeviceInfoBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = deviceInfo.toBuilder();
                        }
                        deviceInfo = input.a(DeviceInfo.parser, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(deviceInfo);
                            deviceInfo = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        version = input.n();
                        break;
                    }
                    case 24: {
                        bitField0_ |= 0x00000004;
                        flags = input.n();
                        break;
                    }
                    case 32: {
                        bitField0_ |= 0x00000008;
                        timestamp = input.n();
                        break;
                    }
                    case 40: {
                        int rawValue = input.o();
                        MessageType value = MessageType.valueOf(rawValue);
                        if (value == null) {
                            unknownFields.a(5, rawValue);
                        } else {
                            bitField0_ |= 0x00000010;
                            messageType = value;
                        }
                        break;
                    }
                    case 48: {
                        bitField0_ |= 0x00000020;
                        status = input.n();
                        break;
                    }
                    case 90: {
                        bitField0_ |= 0x00000040;
                        message = input.m();
                        break;
                    }
                    case 96: {
                        int rawValue = input.o();
                        PlatformType value = PlatformType.valueOf(rawValue);
                        if (value == null) {
                            unknownFields.a(12, rawValue);
                        } else {
                            bitField0_ |= 0x00000080;
                            platform = value;
                        }
                        break;
                    }
                    case 106: {
                        bitField0_ |= 0x00000100;
                        nickname = input.m();
                        break;
                    }
                    case 114: {
                        bitField0_ |= 0x00000200;
                        deviceName = input.m();
                        break;
                    }
                    case 120: {
                        bitField0_ |= 0x00000400;
                        sequenceNumber = input.g();
                        break;
                    }
                    case 128: {
                        bitField0_ |= 0x00000800;
                        channel = input.g();
                        break;
                    }
                    case 138: {
                        bitField0_ |= 0x00001000;
                        extra = input.m();
                        break;
                    }
                }
            }
        } catch (fl e) {
            throw e.a(this);
        } catch (java.io.IOException e) {
            throw new fl(
                    e.getMessage()).a(this);
        } finally {
            this.unknownFields = unknownFields.a();
            S();
        }
    }

    @Override
    protected ew
    e() {
        return ProtoDescriptors.fieldAccessorTable7
                .a(ChatMessage.class, ChatMessageBuilder.class);
    }

    public static gp<ChatMessage> parser =
            new ChatMessageParser();

    @Override
    public gp<ChatMessage> a_() {
        return parser;
    }

    int bitField0_;

    DeviceInfo deviceInfo;

    public boolean hasDeviceInfo() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    int version;

    public boolean hasVersion() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getVersion() {
        return version;
    }

    int flags;

    public boolean hasFlags() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public int getFlags() {
        return flags;
    }

    int timestamp;

    public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    public int getTimestamp() {
        return timestamp;
    }

    MessageType messageType;

    public boolean hasMessageType() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    public MessageType getMessageType() {
        return messageType;
    }

    int status;

    public boolean hasStatus() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public int getStatus() {
        return status;
    }

    Object message;

    public boolean hasMessage() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    public ByteString
    getMessageBytes() {
        Object ref = message;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            message = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    PlatformType platform;

    public boolean hasPlatform() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    public PlatformType getPlatform() {
        return platform;
    }

    Object nickname;

    public boolean hasNickname() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    public ByteString
    getNicknameBytes() {
        Object ref = nickname;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            nickname = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    Object deviceName;

    public boolean hasDeviceName() {
        return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    public ByteString
    getDeviceNameBytes() {
        Object ref = deviceName;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            deviceName = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    int sequenceNumber;

    public boolean hasSequenceNumber() {
        return ((bitField0_ & 0x00000400) == 0x00000400);
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    int channel;

    public boolean hasChannel() {
        return ((bitField0_ & 0x00000800) == 0x00000800);
    }

    public int getChannel() {
        return channel;
    }

    Object extra;

    public boolean hasExtra() {
        return ((bitField0_ & 0x00001000) == 0x00001000);
    }

    public ByteString
    getExtraBytes() {
        Object ref = extra;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            extra = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    private void initFields() {
        deviceInfo = DeviceInfo.getDefaultInstance();
        version = 0;
        flags = 0;
        timestamp = 0;
        messageType = MessageType.EIS_deviceChat;
        status = 0;
        message = "";
        platform = PlatformType.EPT_ios;
        nickname = "";
        deviceName = "";
        sequenceNumber = 0;
        channel = 0;
        extra = "";
    }

    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        if (!hasDeviceInfo()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasVersion()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasFlags()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!getDeviceInfo().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.o output)
            throws java.io.IOException {
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.b(1, deviceInfo);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.c(2, version);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.c(3, flags);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.c(4, timestamp);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.d(5, messageType.a());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.c(6, status);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.a(11, getMessageBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.d(12, platform.a());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.a(13, getNicknameBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            output.a(14, getDeviceNameBytes());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            output.a(15, sequenceNumber);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            output.a(16, channel);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            output.a(17, getExtraBytes());
        }
        d().writeTo(output);
    }

    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += com.google.protobuf.o
                    .e(1, deviceInfo);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.o
                    .g(2, version);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.o
                    .g(3, flags);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += com.google.protobuf.o
                    .g(4, timestamp);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += com.google.protobuf.o
                    .h(5, messageType.a());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += com.google.protobuf.o
                    .g(6, status);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += com.google.protobuf.o
                    .c(11, getMessageBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += com.google.protobuf.o
                    .h(12, platform.a());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += com.google.protobuf.o
                    .c(13, getNicknameBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += com.google.protobuf.o
                    .c(14, getDeviceNameBytes());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            size += com.google.protobuf.o
                    .e(15, sequenceNumber);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            size += com.google.protobuf.o
                    .e(16, channel);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            size += com.google.protobuf.o
                    .c(17, getExtraBytes());
        }
        size += d().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static ChatMessageBuilder newBuilder()  {
        return ChatMessageBuilder.create();
    }

    public ChatMessageBuilder newBuilderForType()  {
        return newBuilder();
    }

    public static ChatMessageBuilder toBuilder(ChatMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public ChatMessageBuilder toBuilder() {
        return toBuilder(this);
    }

    protected ChatMessageBuilder
    newBuilder(eq parent) {
        ChatMessageBuilder builder = new ChatMessageBuilder(parent);
        return builder;
    }

    static {
        defaultInstance = new ChatMessage(true);
        defaultInstance.initFields();
    }

    @Override
    protected gc b(eq parent) {
        return newBuilder(parent);
    }

    @Override
    public gc v() {
        return newBuilderForType();
    }

    @Override
    public ge w() {
        return toBuilder();
    }

    @Override
    public gb x() {
        return getDefaultInstanceForType();
    }
}
