/*
 * Collects ChatMessage fields and builds the message. Each setter or merge stores a value and sets
 * that field's bit in bitField0_. buildPartial copies every field plus the bit mask into a new
 * ChatMessage, so the mask, not the value, tells which fields are present. Only the sequence
 * number and the device info have setters; the other fields arrive through mergeFrom.
 */
package com.dortano.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

public final class ChatMessageBuilder extends GeneratedMessage.Builder<ChatMessageBuilder> implements ChatMessageOrBuilder {
    /**
     * There is one presence bit per field in declaration order: 0x1 deviceInfo, 0x2 version, 0x4
     * flags, and so on up to 0x1000 extra, thirteen bits in all.
     */
    private int bitField0_;
    /**
     * These defaults are used when a field was never set. They are copied into the built message
     * all the same, with the field's bit left clear.
     */
    private DeviceInfo deviceInfo = DeviceInfo.getDefaultInstance();
    private int version = 0;
    private int flags = 0;
    private int timestamp = 0;
    private MessageType messageType = MessageType.EIS_deviceChat;
    private int status = 0;
    /**
     * Text fields are held as Object and passed by reference in buildPartial and mergeFrom.
     */
    private Object message = "";
    private PlatformType platform = PlatformType.EPT_ios;
    private Object nickname = "";
    private Object deviceName = "";
    private int sequenceNumber = 0;
    private int channel = 0;
    private Object extra = "";
    // magic and checksum belong to another version of ChatMessage, which has no field for them:
    // they stay on the builder and are not sent.
    private int magic;
    private int checksum;

    ChatMessageBuilder() {
    }

    static ChatMessageBuilder create() {
        return new ChatMessageBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.chatMessageFieldAccessorTable.ensureFieldAccessorsInitialized(ChatMessage.class, ChatMessageBuilder.class);
    }

    @Override
    public ChatMessage getDefaultInstanceForType() {
        return ChatMessage.getDefaultInstance();
    }

    @Override
    public ChatMessage build() {
        ChatMessage result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public ChatMessage buildPartial() {
        ChatMessage result = new ChatMessage(this);
        result.deviceInfo = deviceInfo;
        result.version = version;
        result.flags = flags;
        result.timestamp = timestamp;
        result.messageType = messageType;
        result.status = status;
        result.message = message;
        result.platform = platform;
        result.nickname = nickname;
        result.deviceName = deviceName;
        result.sequenceNumber = sequenceNumber;
        result.channel = channel;
        result.extra = extra;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
    }

    public ChatMessageBuilder mergeFrom(ChatMessage other) {
        if (other == ChatMessage.getDefaultInstance()) return this;
        // For example, a message whose bitField0_ is 0x401 copies only deviceInfo and
        // sequenceNumber. The builder's mask then gains 0x401 and keeps its own earlier bits,
        // since merged bits are ORed in and never cleared.
        if ((other.bitField0_ & 0x00000001) != 0) {
            deviceInfo = other.deviceInfo;
        }
        if ((other.bitField0_ & 0x00000002) != 0) {
            version = other.version;
        }
        if ((other.bitField0_ & 0x00000004) != 0) {
            flags = other.flags;
        }
        if ((other.bitField0_ & 0x00000008) != 0) {
            timestamp = other.timestamp;
        }
        if ((other.bitField0_ & 0x00000010) != 0) {
            messageType = other.messageType;
        }
        if ((other.bitField0_ & 0x00000020) != 0) {
            status = other.status;
        }
        if ((other.bitField0_ & 0x00000040) != 0) {
            message = other.message;
        }
        if ((other.bitField0_ & 0x00000080) != 0) {
            platform = other.platform;
        }
        if ((other.bitField0_ & 0x00000100) != 0) {
            nickname = other.nickname;
        }
        if ((other.bitField0_ & 0x00000200) != 0) {
            deviceName = other.deviceName;
        }
        if ((other.bitField0_ & 0x00000400) != 0) {
            sequenceNumber = other.sequenceNumber;
        }
        if ((other.bitField0_ & 0x00000800) != 0) {
            channel = other.channel;
        }
        if ((other.bitField0_ & 0x00001000) != 0) {
            extra = other.extra;
        }
        bitField0_ |= other.bitField0_;
        // Unknown fields from other are merged too, so fields this builder has no slot for survive
        // a merge.
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    public ChatMessageBuilder setSequenceNumber(int value) {
        sequenceNumber = value;
        bitField0_ |= 0x00000400;
        onChanged();
        return this;
    }

    public ChatMessageBuilder setDeviceInfo(DeviceInfoBuilder builderForValue) {
        // build() throws UninitializedMessageException when the given DeviceInfo builder has no
        // id, so this method can only set the header to an initialized DeviceInfo.
        deviceInfo = builderForValue.build();
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    /**
     * Unlike the other setters, these two neither touch bitField0_ nor call onChanged.
     */
    public ChatMessageBuilder setMagic(int value) {
        magic = value;
        return this;
    }

    public ChatMessageBuilder setChecksum(int value) {
        checksum = value;
        return this;
    }
}
