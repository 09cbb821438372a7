/*
 * Builds a DeviceInfoResponse from an Ack header, a byte payload and a ServerType. Each setter
 * stores its value, sets its presence bit (0x1 header, 0x2 payload, 0x4 type) and calls onChanged.
 * mergeFrom copies only the fields whose bit is set in the other message, and buildPartial copies
 * all three values along with the mask.
 */
package com.dortano.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

public final class DeviceInfoResponseBuilder extends GeneratedMessage.Builder<DeviceInfoResponseBuilder> implements DeviceInfoResponseOrBuilder {
    private int bitField0_;
    /**
     * The defaults are the Ack default instance, an empty payload and EDDT_manufatureSvr. They
     * reach the built message even when unset, and the mask tells an unset default from a set
     * value.
     */
    private Ack header = Ack.getDefaultInstance();
    private ByteString payload = ByteString.EMPTY;
    private ServerType type = ServerType.EDDT_manufatureSvr;

    DeviceInfoResponseBuilder() {
    }

    static DeviceInfoResponseBuilder create() {
        return new DeviceInfoResponseBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.deviceInfoResponseFieldAccessorTable.ensureFieldAccessorsInitialized(DeviceInfoResponse.class, DeviceInfoResponseBuilder.class);
    }

    @Override
    public DeviceInfoResponse getDefaultInstanceForType() {
        return DeviceInfoResponse.getDefaultInstance();
    }

    @Override
    public DeviceInfoResponse build() {
        DeviceInfoResponse result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public DeviceInfoResponse buildPartial() {
        DeviceInfoResponse result = new DeviceInfoResponse(this);
        result.header = header;
        result.payload = payload;
        result.type = type;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
    }

    public DeviceInfoResponseBuilder mergeFrom(DeviceInfoResponse other) {
        // Only the shared default instance is skipped, by identity. An equal but distinct empty
        // message still goes through the merge and calls onChanged.
        if (other == DeviceInfoResponse.getDefaultInstance()) return this;
        if ((other.bitField0_ & 0x00000001) != 0) {
            header = other.header;
        }
        if ((other.bitField0_ & 0x00000002) != 0) {
            payload = other.payload;
        }
        if ((other.bitField0_ & 0x00000004) != 0) {
            type = other.type;
        }
        bitField0_ |= other.bitField0_;
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    /**
     * Setting a value equal to the default still sets the bit, so the field counts as present.
     */
    public DeviceInfoResponseBuilder setHeader(Ack value) {
        header = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    public DeviceInfoResponseBuilder setPayload(ByteString value) {
        payload = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
    }

    public DeviceInfoResponseBuilder setType(ServerType value) {
        type = value;
        bitField0_ |= 0x00000004;
        onChanged();
        return this;
    }
}
