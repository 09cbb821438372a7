package com.dortano.proto;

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
 * A message with no declared fields. Anything on the wire is kept as unknown fields and written
 * back out.
 */
public final class Ack extends em
        implements AckOrBuilder {
    // Use Ack.newBuilder() to construct.
    private Ack(eo<?> builder) {
        super(builder);
        this.unknownFields = builder.d();
    }

    private Ack(boolean noInit) {
        this.unknownFields = hw.b();
    }

    private static final Ack defaultInstance = new Ack(true);

    static {
        defaultInstance.initFields();
    }

    public static Ack getDefaultInstance() {
        return defaultInstance;
    }

    public Ack getDefaultInstanceForType() {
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
     * Every non-zero tag goes to the unknown-field handler, since no fields are declared.
     */
    private Ack(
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
        return ProtoDescriptors.fieldAccessorTable3.a(
                Ack.class, AckBuilder.class);
    }

    public static gp<Ack> parser = new AckParser();

    @Override
    public gp<Ack> a_() {
        return parser;
    }

    private void initFields() {
    }

    private byte memoizedIsInitialized = -1;

    /**
     * With no required fields this is always true once computed.
     */
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(com.google.protobuf.o output)
            throws IOException {
        getSerializedSize();
        d().writeTo(output);
    }

    private int memoizedSerializedSize = -1;

    /**
     * The size is just the size of the unknown fields, so an empty Ack is 0 bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        size += d().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static AckBuilder newBuilder() {
        return AckBuilder.create();
    }

    public AckBuilder newBuilderForType() {
        return newBuilder();
    }

    @Override
    public gc v() {
        return newBuilderForType();
    }

    public static AckBuilder newBuilderFrom(Ack prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public AckBuilder toBuilder() {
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

    protected AckBuilder newBuilderWith(eq parent) {
        return new AckBuilder(parent);
    }

}
