/*
 * Builds a DeviceInfoRequest from a Ping header, a byte payload and a ServerType, tracked by
 * presence bits 0x1, 0x2 and 0x4 in bitField0_. It has no setters, so its fields change only
 * through mergeFrom. buildPartial copies all three fields and the mask into a new message.
 */
package com.dortano.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

public final class DeviceInfoRequestBuilder extends GeneratedMessage.Builder<DeviceInfoRequestBuilder> implements DeviceInfoRequestOrBuilder {
    private int bitField0_;
    /**
     * Until a merge sets them, the header is the Ping default instance, the payload is empty and
     * the type is EDDT_manufatureSvr, all with their bits clear.
     */
    private Ping header = Ping.getDefaultInstance();
    private ByteString payload = ByteString.EMPTY;
    private ServerType type = ServerType.EDDT_manufatureSvr;

    DeviceInfoRequestBuilder() {
    }

    static DeviceInfoRequestBuilder create() {
        return new DeviceInfoRequestBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.deviceInfoRequestFieldAccessorTable.ensureFieldAccessorsInitialized(DeviceInfoRequest.class, DeviceInfoRequestBuilder.class);
    }

    @Override
    public DeviceInfoRequest getDefaultInstanceForType() {
        return DeviceInfoRequest.getDefaultInstance();
    }

    @Override
    public DeviceInfoRequest build() {
        DeviceInfoRequest result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public DeviceInfoRequest buildPartial() {
        DeviceInfoRequest result = new DeviceInfoRequest(this);
        result.header = header;
        result.payload = payload;
        result.type = type;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
    }

    public DeviceInfoRequestBuilder mergeFrom(DeviceInfoRequest other) {
        if (other == DeviceInfoRequest.getDefaultInstance()) return this;
        // For example, a message whose bitField0_ is 0x6 copies payload and type, keeps this
        // builder's header, and ORs 0x6 into the mask.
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
        // Unknown fields of other are merged after the known ones, so they are carried into the
        // next build.
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }
}
