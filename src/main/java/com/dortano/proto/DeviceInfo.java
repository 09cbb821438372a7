/*
 * Holds an id together with a presence bit for it, parses itself from a CodedInputStream and
 * writes itself back. The bit, set by the builder or by parsing tag 8, decides both isInitialized
 * and whether writeTo and getSerializedSize include field 1. Unknown fields read during parsing
 * are kept and written back after it.
 */
package com.dortano.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * A message with a required int id (field 1); the header of Envelope and ChatMessage.
 */
public final class DeviceInfo extends GeneratedMessage {
    DeviceInfo(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private DeviceInfo(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * The default instance has no id bit, so it is not initialized and serializes to zero bytes.
     */
    private static final DeviceInfo defaultInstance = new DeviceInfo(true);

    public static DeviceInfo getDefaultInstance() {
        return defaultInstance;
    }

    public DeviceInfo getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Loops over tags until the end of input (tag 0) or an end-group tag, which parseUnknownField
     * reports by returning false.
     */
    DeviceInfo(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                if (tag == 0) {
                    done = true;
                } else if (tag == 8) {
                    bitField0_ |= 0x00000001;
                    id = input.readInt32();
                } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                    done = true;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // The finally block runs before the exception leaves, so the unfinished message handed
            // back already holds the unknown fields read so far.
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        } finally {
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.deviceInfoFieldAccessorTable.ensureFieldAccessorsInitialized(
                DeviceInfo.class, DeviceInfoBuilder.class);
    }

    public static Parser<DeviceInfo> parser = new DeviceInfoParser();

    @Override
    public Parser<DeviceInfo> getParserForType() {
        return parser;
    }

    int bitField0_;
    int id;

    @Override
    public final boolean isInitialized() {
        return (bitField0_ & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, id);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // For example, id 5 takes 1 tag byte plus 1 varint byte, 2 in all, while a negative id is
        // sign-extended to a 10-byte varint, 11 in all. This must match what writeTo emits.
        int size = 0;
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputStream.computeInt32Size(1, id);
        }
        return size + getUnknownFields().getSerializedSize();
    }

    public static DeviceInfoBuilder newBuilder() {
        return DeviceInfoBuilder.create();
    }

    public DeviceInfoBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * For the default instance mergeFrom returns at once, so toBuilder yields an empty builder
     * without the id bit.
     */
    public DeviceInfoBuilder toBuilder() {
        return newBuilder().mergeFrom(this);
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return new DeviceInfoBuilder();
    }
}
