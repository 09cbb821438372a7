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
 * A message with a required Ping header (field 1), a required byte payload (field 2) and an
 * optional server type (field 3). Instances are immutable once built or parsed.
 */
public final class DeviceInfoRequest extends em
        implements DeviceInfoRequestOrBuilder {
    // Use DeviceInfoRequest.newBuilder() to construct.
    private DeviceInfoRequest(eo<?> builder) {
        super(builder);
        this.unknownFields = builder.d();
    }

    /**
     * Builds the shared default instance only; the static block below fills its fields after
     * construction.
     */
    private DeviceInfoRequest(boolean noInit) {
        this.unknownFields = hw.b();
    }

    private static final DeviceInfoRequest defaultInstance = new DeviceInfoRequest(true);

    static {
        defaultInstance.initFields();
    }

    public static DeviceInfoRequest getDefaultInstance() {
        return defaultInstance;
    }

    public DeviceInfoRequest getDefaultInstanceForType() {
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
     * Parses fields until tag 0 or until an unknown-field handler reports end of group; fields not
     * listed here are kept as unknown fields.
     */
    private DeviceInfoRequest(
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
                    // Tag 0 means the input is exhausted, so parsing stops normally.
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
                    // Tag 10 is field 1, length-delimited. A header seen more than once is merged
                    // into the earlier value.
                    case 10: {
                        PingBuilder subBuilder = null;
                        if (((bitField0_ & 0x00000001) == 0x00000001)) {
                            subBuilder = header.toBuilder();
                        }
                        header = input.a(Ping.parser, extensionRegistry);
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
                    // Tag 24 is field 3 as a varint. An unmatched number leaves hasType() false
                    // and keeps the default type.
                    case 24: {
                        int rawValue = input.o();
                        ServerType value = ServerType.valueOf(rawValue);
                        if (value == null) {
                            // Unrecognized enum numbers are kept as unknown fields.
                            unknownFields.a(3, rawValue);
                        } else {
                            bitField0_ |= 0x00000004;
                            type = value;
                        }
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
        return ProtoDescriptors.fieldAccessorTable8.a(
                DeviceInfoRequest.class, DeviceInfoRequestBuilder.class);
    }

    public static gp<DeviceInfoRequest> parser = new DeviceInfoRequestParser();

    @Override
    public gp<DeviceInfoRequest> a_() {
        return parser;
    }

    int bitField0_;
    Ping header;

    public boolean hasHeader() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    public Ping getHeader() {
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

    private void initFields() {
        header = Ping.getDefaultInstance();
        payload = ByteString.EMPTY;
        type = ServerType.EDDT_manufatureSvr;
    }

    /**
     * Caches the result: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // Header and payload are required; type may be absent.
        if (isInitialized != -1) return isInitialized == 1;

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
        // Fields are written in field-number order, followed by unknown fields.
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.d(3, type.a());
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
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += com.google.protobuf.o
                    .h(3, type.a());
        }
        size += d().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Throws if the bytes are malformed or required fields are missing.
     */
    public static DeviceInfoRequest parseFrom(byte[] data)
            throws fl {
        return parser.b(data);
    }

    public static DeviceInfoRequestBuilder newBuilder() {
        return DeviceInfoRequestBuilder.create();
    }

    public DeviceInfoRequestBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public gc v() {
        return newBuilderForType();
    }

    public static DeviceInfoRequestBuilder newBuilderFrom(DeviceInfoRequest prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public DeviceInfoRequestBuilder toBuilder() {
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

    protected DeviceInfoRequestBuilder newBuilderWith(eq parent) {
        return new DeviceInfoRequestBuilder(parent);
    }

}
