/*
 * Builds Ack messages, which hold no fields in this builder. Building wraps the builder in a new
 * Ack, and merging copies only unknown fields.
 */
package com.dortano.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

public final class AckBuilder extends GeneratedMessage.Builder<AckBuilder> implements AckOrBuilder {
    AckBuilder() {
    }

    static AckBuilder create() {
        return new AckBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.ackFieldAccessorTable.ensureFieldAccessorsInitialized(Ack.class, AckBuilder.class);
    }

    @Override
    public Ack getDefaultInstanceForType() {
        return Ack.getDefaultInstance();
    }

    @Override
    public Ack build() {
        // Callers that must not send an incomplete message use build. buildPartial returns the Ack
        // without checking it.
        Ack result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Ack buildPartial() {
        Ack result = new Ack(this);
        onBuilt();
        return result;
    }

    public AckBuilder mergeFrom(Ack other) {
        // Merging the shared default instance is skipped by identity, so it merges no unknown
        // fields and calls no onChanged.
        if (other == Ack.getDefaultInstance()) return this;
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }
}
