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

import java.io.IOException;

/**
 * A message with a required DeviceInfo header (field 1) and a required byte payload (field 2).
 * Instances are immutable once built or parsed.
 */
public final class Envelope extends em
        implements EnvelopeOrBuilder {
    // Use Envelope.newBuilder() to construct.
    private Envelope(eo<?> builder) {
        super(builder);
        this.unknownFields = builder.d();
    }

    /**
     * Builds the shared default instance only; the static block below fills its fields after
     * construction.
     */
    private Envelope(boolean noInit) {
        this.unknownFields = hw.b();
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

    @Override
    public gb x() {
        return getDefaultInstanceForType();
    }

    private final hw unknownFields;

    @Override
    public final hw
    d() {
        return this.unknownFields;
    }

    /**
     * Parses until tag 0 or end of group; any field other than 1 or 2 is kept as an unknown field.
     */
    private Envelope(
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
                    // Tag 10 is field 1, length-delimited. Repeated headers are merged into one.
                    case 10: {
                        DeviceInfoBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = header.toBuilder();
                        }
                        header = input.a(DeviceInfo.parser, extensionRegistry);
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(header);
                            header = subBuilder.i();
                        }
                        bitField0_ |= 0x00000001;
                        break;
                    }
                    // Tag 18 is field 2, length-delimited; the last occurrence wins.
                    case 18: {
                        bitField0_ |= 0x00000002;
                        payload = input.m();
                        break;
                    }
                }
            }
        } catch (fl e) {
            throw e.a(this);
        } catch (IOException e) {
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
        return ProtoDescriptors.fieldAccessorTable5.a(
                Envelope.class, EnvelopeBuilder.class);
    }

    public static gp<Envelope> parser = new EnvelopeParser();

    @Override
    public gp<Envelope> a_() {
        return parser;
    }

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

    private void initFields() {
        header = DeviceInfo.getDefaultInstance();
        payload = ByteString.EMPTY;
    }

    /**
     * Caches the result: -1 means not yet computed, 0 false, 1 true.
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
        // Unlike the request and response types, this also requires the nested header to be
        // initialized.
        if (!getHeader().isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.o output)
            throws IOException {
        // Computes and caches sizes first, so nested lengths are known before bytes are written.
        getSerializedSize();
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.b(1, header);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.a(2, payload);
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
                    .e(1, header);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            size += com.google.protobuf.o
                    .c(2, payload);
        }
        size += d().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static EnvelopeBuilder newBuilder() {
        return EnvelopeBuilder.create();
    }

    public EnvelopeBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public gc v() {
        return newBuilderForType();
    }

    public static EnvelopeBuilder newBuilderFrom(Envelope prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public EnvelopeBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    public ge w() {
        return toBuilder();
    }

    @Override
    protected gc b(eq parent) {
        return newBuilderWith(parent);
    }

    protected EnvelopeBuilder newBuilderWith(eq parent) {
        return new EnvelopeBuilder(parent);
    }

}
