/*
 * Envelope wraps a DeviceInfo header as field 1 and a byte payload as field 2, tracking presence
 * in bitField0_. The stream constructor fills both fields and their bits. writeTo and
 * getSerializedSize cover only the set fields, plus the unknown fields. Besides requiring both
 * fields, isInitialized also requires the header itself to be initialized, so a missing field
 * inside the header makes the whole envelope incomplete. Results are cached because instances are
 * immutable.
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

public final class Envelope extends GeneratedMessage
        implements EnvelopeOrBuilder {
    // Use Envelope.newBuilder() to construct.
    Envelope(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private Envelope(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private static final Envelope defaultInstance = new Envelope(true);

    static {
        defaultInstance.initFields();
    }

    public static Envelope getDefaultInstance() {
        return defaultInstance;
    }

    public Envelope getDefaultInstanceForType() {
        return defaultInstance;
    }

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Defaults are set first, so fields that never appear in the stream keep them and their bits
     * stay clear.
     */
    Envelope(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type. Tag 0
                // means the input is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        // Any other tag is kept as an unknown field. A false return ends the loop.
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        DeviceInfoBuilder subBuilder = null;
                        // When field 1 repeats, the later header is merged into the one already
                        // read.
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = header.toBuilder();
                        }
                        header = input.readMessage(DeviceInfo.parser, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(header);
                            header = subBuilder.buildPartial();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    case 18: {
                        // A repeated payload is simply overwritten by the last one.
                        bitField0_ |= 0x00000002;
                        payload = input.readBytes();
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
            // Set in finally, so the unfinished message on an exception includes unknown fields
            // read before the error.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return ProtoDescriptors.envelopeFieldAccessorTable.ensureFieldAccessorsInitialized(
                Envelope.class, EnvelopeBuilder.class);
    }

    public static Parser<Envelope> parser = new EnvelopeParser();

    @Override
    public Parser<Envelope> getParserForType() {
        return parser;
    }

    /**
     * Bit 0x1 is header and 0x2 is payload.
     */
    int bitField0_;
    DeviceInfo header;

    public boolean hasHeader() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public DeviceInfo getHeader() {
        return header;
    }

    ByteString payload;

    public boolean hasPayload() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public ByteString getPayload() {
        return payload;
    }

    /**
     * DeviceInfo's default instance and an empty payload.
     */
    private void initFields() {
        header = DeviceInfo.getDefaultInstance();
        payload = ByteString.EMPTY;
    }

    /**
     * -1 means not yet checked; 0 and 1 cache false and true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        if (!hasHeader()) {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!hasPayload()) {
            memoizedIsInitialized = 0;
            return false;
        }
        // The check goes one level deeper: a present header that is itself incomplete also fails,
        // and that result is cached as 0.
        if (!getHeader().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Caches the header's size before writeMessage prefixes the header with that length.
        getSerializedSize();
        // Only fields whose bit is set are written, in field-number order.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeMessage(1, header);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, payload);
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

        // Example: a header of serialized size 4 and a 10-byte payload. The header costs 1 + 1 + 4
        // = 6, the payload 1 + 1 + 10 = 12, for a total of 18 with no unknown fields.
        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            size += CodedOutputStream
                    .computeMessageSize(1, header);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += CodedOutputStream
                    .computeBytesSize(2, payload);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static EnvelopeBuilder newBuilder() {
        return EnvelopeBuilder.create();
    }

    public EnvelopeBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Merges the prototype into a fresh builder.
     */
    public static EnvelopeBuilder newBuilderFrom(Envelope prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public EnvelopeBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return newBuilderWith(parent);
    }

    protected EnvelopeBuilder newBuilderWith(GeneratedMessage.BuilderParent parent) {
        return new EnvelopeBuilder();
    }

}
