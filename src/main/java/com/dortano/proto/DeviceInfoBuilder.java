/*
 * Collects the id for a DeviceInfo. setId stores it and sets the presence bit, and buildPartial
 * copies both into a new message, whose isInitialized checks that bit.
 */
package com.dortano.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

public final class DeviceInfoBuilder extends GeneratedMessage.Builder<DeviceInfoBuilder> {
    private int bitField0_;
    private int id = 0;

    DeviceInfoBuilder() {
    }

    static DeviceInfoBuilder create() {
        return new DeviceInfoBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.deviceInfoFieldAccessorTable.ensureFieldAccessorsInitialized(DeviceInfo.class, DeviceInfoBuilder.class);
    }

    @Override
    public DeviceInfo getDefaultInstanceForType() {
        return DeviceInfo.getDefaultInstance();
    }

    /**
     * For example, newBuilder().setId(7).build() yields id 7 with the bit set.
     * newBuilder().build() throws UninitializedMessageException because setId was never called,
     * even though id defaults to 0.
     */
    @Override
    public DeviceInfo build() {
        DeviceInfo result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public DeviceInfo buildPartial() {
        DeviceInfo result = new DeviceInfo(this);
        result.id = id;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
    }

    public DeviceInfoBuilder mergeFrom(DeviceInfo other) {
        if (other == DeviceInfo.getDefaultInstance()) return this;
        if ((other.bitField0_ & 0x00000001) != 0) {
            id = other.id;
        }
        // Bits are ORed, so a merge can add the id bit but never clears one set earlier.
        bitField0_ |= other.bitField0_;
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    public DeviceInfoBuilder setId(int value) {
        id = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }
}
