/*
 * Protocol Buffers message carrying one device chat exchange: device info, version, flags,
 * timestamp, message type, status, text payloads, platform, sequence number and channel. The
 * parsing constructor reads tagged fields from a CodedInputStream, records each one seen as a bit
 * in bitField0_, and keeps unrecognised tags and enum numbers in unknownFields. getSerializedSize
 * and writeTo walk the same bits in field-number order, so only fields that were present are
 * emitted. isInitialized requires deviceInfo, version and flags. Byte-string fields are held as
 * Object and turned into ByteString on first read.
 */
package com.dortano.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

public final class ChatMessage extends GeneratedMessage
        implements ChatMessageOrBuilder {
    /**
     * Builder path: unknown fields come from the builder so they survive into the built message.
     */
    ChatMessage(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only for the default instance; the flag is ignored and field defaults are set
     * afterwards by the static block.
     */
    private ChatMessage(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Assigned once in the static initializer below; its bitField0_ stays 0, so every has* method
     * on it returns false.
     */
    private static final ChatMessage defaultInstance;

    public static ChatMessage getDefaultInstance() {
        return defaultInstance;
    }

    public ChatMessage getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Parsing path: initFields runs first so that any field absent from the input keeps its
     * default value instead of null.
     */
    ChatMessage(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            // Loops until readTag returns 0 at end of input, or until parseUnknownField returns
            // false, which protobuf uses to signal an end-group tag.
            while (!done) {
                // A tag is (field number << 3) | wire type, e.g. 10 = field 1 with wire type 2
                // (length-delimited) and 16 = field 2 with wire type 0 (varint).
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Sits before the other cases but Java switch order does not matter; any tag
                    // not listed below lands here and is kept in unknownFields for
                    // re-serialisation.
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    // If deviceInfo was already seen, the new occurrence is merged into the
                    // earlier one rather than replacing it, as protobuf does for a repeated
                    // singular message field.
                    case 10: {
                        DeviceInfoBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = deviceInfo.toBuilder();
                        }
                        deviceInfo = input.readMessage(DeviceInfo.parser, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(deviceInfo);
                            deviceInfo = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 16: {
                        bitField0_ |= 0x00000002;
                        version = input.readInt32();
                        break;
                    }
                    case 24: {
                        bitField0_ |= 0x00000004;
                        flags = input.readInt32();
                        break;
                    }
                    case 32: {
                        bitField0_ |= 0x00000008;
                        timestamp = input.readInt32();
                        break;
                    }
                    case 40: {
                        // A number that MessageType.valueOf does not know is kept as unknown
                        // varint field 5 and the presence bit stays clear, so hasMessageType is
                        // false yet the value is still written back out.
                        int rawValue = input.readEnum();
                        MessageType value = MessageType.valueOf(rawValue);
                        if (value == null) {
                            unknownFields.mergeVarintField(5, rawValue);
                        } else {
                            bitField0_ |= 0x00000010;
                            messageType = value;
                        }
                        break;
                    }
                    case 48: {
                        bitField0_ |= 0x00000020;
                        status = input.readInt32();
                        break;
                    }
                    // Tag 90 = (11 << 3) | 2: field 11, length-delimited.
                    case 90: {
                        bitField0_ |= 0x00000040;
                        message = input.readBytes();
                        break;
                    }
                    case 96: {
                        int rawValue = input.readEnum();
                        PlatformType value = PlatformType.valueOf(rawValue);
                        if (value == null) {
                            unknownFields.mergeVarintField(12, rawValue);
                        } else {
                            bitField0_ |= 0x00000080;
                            platform = value;
                        }
                        break;
                    }
                    case 106: {
                        bitField0_ |= 0x00000100;
                        nickname = input.readBytes();
                        break;
                    }
                    case 114: {
                        bitField0_ |= 0x00000200;
                        deviceName = input.readBytes();
                        break;
                    }
                    case 120: {
                        bitField0_ |= 0x00000400;
                        // readUInt32 returns a Java int, so a wire value above 2147483647 appears
                        // here as a negative number.
                        sequenceNumber = input.readUInt32();
                        break;
                    }
                    case 128: {
                        bitField0_ |= 0x00000800;
                        channel = input.readUInt32();
                        break;
                    }
                    // Tag 138 = (17 << 3) | 2; field numbers above 15 need a two-byte tag on the
                    // wire.
                    case 138: {
                        bitField0_ |= 0x00001000;
                        extra = input.readBytes();
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The exception carries the partly filled message so a caller can inspect what was
            // read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so unknownFields is never left unset even for
            // an unfinished message.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.chatMessageFieldAccessorTable
                .ensureFieldAccessorsInitialized(ChatMessage.class, ChatMessageBuilder.class);
    }

    /**
     * Public, static and not final, so anything that reassigns it changes parsing for every user
     * of getParserForType.
     */
    public static Parser<ChatMessage> parser =
            new ChatMessageParser();

    @Override
    public Parser<ChatMessage> getParserForType() {
        return parser;
    }

    /**
     * One presence bit per field: bit 0 (0x1) for deviceInfo through bit 12 (0x1000) for extra; a
     * set bit means the field was read and will be written.
     */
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

    /**
     * Returns the payload as bytes; a String value (the "" default) is UTF-8 encoded once and the
     * ByteString is stored back into the field, so later calls skip the conversion.
     */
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

    /**
     * Defaults returned by getters while a presence bit is clear: zero numbers, empty strings,
     * EIS_deviceChat and EPT_ios.
     */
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

    /**
     * Cache for isInitialized: -1 not yet checked, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Required fields are checked in order and the first missing one caches false; the nested
        // deviceInfo must then pass its own isInitialized check.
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
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Fills memoizedSerializedSize before any bytes are written, so the size is computed once
        // and reused afterwards.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, deviceInfo);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeInt32(2, version);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeInt32(3, flags);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeInt32(4, timestamp);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            // Only the enum's wire number is written, not its name.
            output.writeEnum(5, messageType.getNumber());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeInt32(6, status);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeBytes(11, getMessageBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeEnum(12, platform.getNumber());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.writeBytes(13, getNicknameBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            output.writeBytes(14, getDeviceNameBytes());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            output.writeUInt32(15, sequenceNumber);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            output.writeUInt32(16, channel);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            output.writeBytes(17, getExtraBytes());
        }
        // Unknown fields are appended after all known ones, so data this class could not interpret
        // round-trips unchanged.
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed; once set, it is returned as is and never recomputed, even if a
     * field is changed later.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Sums tag plus value length for each present field, e.g. only version = 1 set gives
        // computeInt32Size(2, 1) = 1 tag byte + 1 value byte = 2.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeMessageSize(1, deviceInfo);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeInt32Size(2, version);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeInt32Size(3, flags);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream
                    .computeInt32Size(4, timestamp);
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream
                    .computeEnumSize(5, messageType.getNumber());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream
                    .computeInt32Size(6, status);
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream
                    .computeBytesSize(11, getMessageBytes());
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream
                    .computeEnumSize(12, platform.getNumber());
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += CodedOutputStream
                    .computeBytesSize(13, getNicknameBytes());
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += CodedOutputStream
                    .computeBytesSize(14, getDeviceNameBytes());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            size += CodedOutputStream
                    .computeUInt32Size(15, sequenceNumber);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            size += CodedOutputStream
                    .computeUInt32Size(16, channel);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            size += CodedOutputStream
                    .computeBytesSize(17, getExtraBytes());
        }
        // Includes the unknown fields so the total matches exactly what writeTo emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static ChatMessageBuilder newBuilder()  {
        return ChatMessageBuilder.create();
    }

    public ChatMessageBuilder newBuilderForType()  {
        return newBuilder();
    }

    /**
     * Copies the prototype's present fields into a fresh builder through mergeFrom.
     */
    public static ChatMessageBuilder toBuilder(ChatMessage prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public ChatMessageBuilder toBuilder() {
        return toBuilder(this);
    }

    /**
     * The parent argument is ignored; the builder is created without any link to it.
     */
    protected ChatMessageBuilder
    newBuilder(GeneratedMessage.BuilderParent parent) {
        ChatMessageBuilder builder = new ChatMessageBuilder();
        return builder;
    }

    static {
        // Builds the shared empty instance through the no-init constructor, then applies the same
        // defaults the parsing constructor starts from.
        defaultInstance = new ChatMessage(true);
        defaultInstance.initFields();
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return newBuilder(parent);
    }
}
