/*
 * Ack is a protobuf message with no declared fields, so every byte it reads goes into its
 * unknown-field set and is written back unchanged. Instances come from a builder, from the
 * stream-parsing constructor, or as the single shared default instance. The size and
 * initialization answers are cached in fields, because an instance does not change after
 * construction.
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

public final class Ack extends GeneratedMessage
        implements AckOrBuilder {
    // Use Ack.newBuilder() to construct.
    Ack(GeneratedMessage.Builder<?> builder) {
        super(builder);
        this.unknownFields = builder.getUnknownFields();
    }

    private Ack(boolean noInit) {
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    /**
     * Shared empty instance. It is built with the no-init constructor and then passed through
     * initFields in the static block, the same first step every parsed instance takes.
     */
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

    private final UnknownFieldSet unknownFields;

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        return this.unknownFields;
    }

    /**
     * Reads tags until tag 0, which marks the end of input, or until parseUnknownField returns
     * false. Ack declares no fields, so every nonzero tag takes the default branch.
     */
    Ack(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        initFields();
        UnknownFieldSet.Builder unknownFields =
                UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(input, unknownFields,
                                extensionRegistry, tag)) {
                            done = true;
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
            // Runs even when parsing throws. The unfinished message attached to the exception
            // therefore still holds the unknown fields read before the failure.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        // Links reflection to the descriptor table in ProtoDescriptors.
        // ensureFieldAccessorsInitialized needs both the message class and the builder class to
        // set up its accessors.
        return ProtoDescriptors.ackFieldAccessorTable.ensureFieldAccessorsInitialized(
                Ack.class, AckBuilder.class);
    }

    public static Parser<Ack> parser = new AckParser();

    @Override
    public Parser<Ack> getParserForType() {
        return parser;
    }

    private void initFields() {
    }

    /**
     * -1 means not yet checked; 0 and 1 cache false and true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1) return isInitialized == 1;

        // With no required fields, the first check always caches true.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Fills the size cache before writing, in the same order the other messages here use.
        getSerializedSize();
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not yet computed. The message is immutable, so the first result stays valid. An Ack
     * parsed from empty input has size 0.
     */
    private int memoizedSerializedSize = -1;

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    public static AckBuilder newBuilder() {
        return AckBuilder.create();
    }

    public AckBuilder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starts from an empty builder and merges the prototype into it, so the returned builder can
     * be changed without affecting the prototype.
     */
    public static AckBuilder newBuilderFrom(Ack prototype) {
        return newBuilder().mergeFrom(prototype);
    }

    public AckBuilder toBuilder() {
        return newBuilderFrom(this);
    }

    @Override
    protected Message.Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
        return newBuilderWith(parent);
    }

    protected AckBuilder newBuilderWith(GeneratedMessage.BuilderParent parent) {
        return new AckBuilder();
    }

}
