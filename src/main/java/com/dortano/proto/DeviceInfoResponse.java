/*
 * DeviceInfoResponse mirrors the request layout but uses an Ack header: field 1 is the header,
 * field 2 a byte payload and field 3 a ServerType, each with a bit in bitField0_. Parsing sets
 * values and bits from the stream. Serialization emits only the fields whose bits are set, then
 * the unknown fields. A response without both header and payload reports itself as not
 * initialized. Computed sizes and check results are cached on the immutable instance.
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

import java.io.IOException;

public final class DeviceInfoResponse extends GeneratedMessage
        implements DeviceInfoResponseOrBuilder {
    // Use DeviceInfoResponse.newBuilder() to construct.
    DeviceInfoResponse(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private DeviceInfoResponse(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final DeviceInfoResponse defaultInstance = new DeviceInfoResponse(true);

    static {
        defaultInstance.initFields();
    }

    public static DeviceInfoResponse getDefaultInstance() {
        return defaultInstance;
    }

    public DeviceInfoResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * initFields runs first, so any field missing from the stream is left at its default with its
     * bit clear.
     */
    DeviceInfoResponse(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. Tag 24 is field
                // 3 as a varint. Tag 0 ends the input.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Tags outside the three fields are stored for re-emission. A false return
                        // ends parsing.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        AckBuilder subBuilder = null;
                        // A second occurrence of field 1 merges into the header read earlier,
                        // through a builder made from it.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = header.toBuilder();
                        }
                        header = input.readMessage(Ack.parser, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(header);
                            header = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        // Each new field 2 replaces the previous payload.
                        bitField0_ |= 0x00000002;
                        payload = input.readBytes();
                        break;
                    }
                    case 24: {
                        int rawValue = input.readEnum();
                        ServerType value = ServerType.valueOf(rawValue);
                        // The type bit stays clear and type is left unchanged.
                        if (value == null) {
                            // Unrecognized enum numbers are kept as unknown fields.
                            unknownFields.mergeVarintField(3, rawValue);
                        } else {
                            bitField0_ |= 0x00000004;
                            type = value;
                        }
                        break;
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(
                    e.getMessage()).setUnfinishedMessage(this);
        } finally {
            // Built in finally, so even a failed parse attaches the unknown fields read so far to
            // the unfinished message.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.deviceInfoResponseFieldAccessorTable.ensureFieldAccessorsInitialized(
                DeviceInfoResponse.class, DeviceInfoResponseBuilder.class);
    }

    public static Parser<DeviceInfoResponse> parser = new DeviceInfoResponseParser();

    @Override
    public Parser<DeviceInfoResponse> getParserForType() {
        return parser;
    }

    /**
     * Bit 0x1 marks header, 0x2 payload and 0x4 type. The has-methods read these bits; the getters
     * ignore them.
     */
    int bitField0_;
    Ack header;

    public boolean hasHeader() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public Ack getHeader() {
        return header;
    }

    ByteString payload;

    public boolean hasPayload() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public ByteString getPayload() {
        return payload;
    }

    ServerType type;

    public boolean hasType() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public ServerType getType() {
        return type;
    }

    /**
     * Ack's default instance, an empty payload and EDDT_manufatureSvr are the starting values.
     */
    private void initFields() {
        header = Ack.getDefaultInstance();
        payload = ByteString.EMPTY;
        type = ServerType.EDDT_manufatureSvr;
    }

    /**
     * -1 means not yet checked; 0 and 1 cache false and true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // Header and payload are required; type is optional.
        if (!hasHeader()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPayload()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Calling this first caches the header's size, which writeMessage needs for the length
        // prefix.
        getSerializedSize();
        // Written in field-number order, skipping fields whose bit is clear.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, header);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, payload);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            // The enum goes out as its numeric value.
            output.writeEnum(3, type.getNumber());
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Example: an empty Ack header and a 2-byte payload, with type unset. The header costs 1 +
        // 1 + 0 = 2, the payload 1 + 1 + 2 = 4, for a total of 6.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeMessageSize(1, header);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeBytesSize(2, payload);
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream
                    .computeEnumSize(3, type.getNumber());
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static DeviceInfoResponseBuilder newBuilder() {
        return DeviceInfoResponseBuilder.create();
    }

    public DeviceInfoResponseBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Merges the prototype into a new empty builder.
     */
    public static DeviceInfoResponseBuilder newBuilderFrom(DeviceInfoResponse prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public DeviceInfoResponseBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return newBuilderWith(parent);
    }

    protected DeviceInfoResponseBuilder newBuilderWith(GeneratedMessage.BuilderParent parent) {
        return new DeviceInfoResponseBuilder();
    }

}
