/*
 * Builds an Envelope from a DeviceInfo header and a byte payload, tracked by bits 0x1 and 0x2 of
 * bitField0_. The setters and mergeFrom set bits and call onChanged, and buildPartial copies both
 * fields and the mask into a new Envelope.
 */
package com.dortano.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

public final class EnvelopeBuilder extends GeneratedMessage.Builder<EnvelopeBuilder> implements EnvelopeOrBuilder {
    private int bitField0_;
    /**
     * Unset fields keep these defaults: the DeviceInfo default instance, which has no id, and an
     * empty payload.
     */
    private DeviceInfo header = DeviceInfo.getDefaultInstance();
    private ByteString payload = ByteString.EMPTY;

    EnvelopeBuilder() {
    }

    static EnvelopeBuilder create() {
        return new EnvelopeBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.envelopeFieldAccessorTable.ensureFieldAccessorsInitialized(Envelope.class, EnvelopeBuilder.class);
    }

    @Override
    public Envelope getDefaultInstanceForType() {
        return Envelope.getDefaultInstance();
    }

    @Override
    public Envelope build() {
        Envelope result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Envelope buildPartial() {
        Envelope result = new Envelope(this);
        result.header = header;
        result.payload = payload;
        result.bitField0_ = bitField0_;
        onBuilt();
        return result;
    }

    public EnvelopeBuilder mergeFrom(Envelope other) {
        if (other == Envelope.getDefaultInstance()) return this;
        // For example, merging an Envelope whose mask is 0x2 replaces only the payload and leaves
        // a header set earlier in place.
        if ((other.bitField0_ & 0x00000001) != 0) {
            header = other.header;
        }
        if ((other.bitField0_ & 0x00000002) != 0) {
            payload = other.payload;
        }
        bitField0_ |= other.bitField0_;
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }

    /**
     * Unlike ChatMessageBuilder.setDeviceInfo, this takes a built DeviceInfo rather than a
     * builder. No build() check runs here, so a DeviceInfo without an id is stored as given.
     */
    public EnvelopeBuilder setHeader(DeviceInfo value) {
        header = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
    }

    public EnvelopeBuilder setPayload(ByteString value) {
        payload = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
    }
}
