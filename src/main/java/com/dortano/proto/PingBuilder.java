/*
 * Builds Ping messages. The builder holds no field values, so buildPartial wraps the builder in a
 * new Ping and mergeFrom carries over only unknown fields.
 */
package com.dortano.proto;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.UninitializedMessageException;

public final class PingBuilder extends GeneratedMessage.Builder<PingBuilder> implements PingOrBuilder {
    PingBuilder() {
    }

    static PingBuilder create() {
        return new PingBuilder();
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return ProtoDescriptors.pingFieldAccessorTable.ensureFieldAccessorsInitialized(Ping.class, PingBuilder.class);
    }

    @Override
    public Ping getDefaultInstanceForType() {
        return Ping.getDefaultInstance();
    }

    @Override
    public Ping build() {
        // Whether build throws rests on Ping.isInitialized, a check that buildPartial skips.
        Ping result = buildPartial();
        if (!result.isInitialized()) {
            throw new UninitializedMessageException(result);
        }
        return result;
    }

    @Override
    public Ping buildPartial() {
        Ping result = new Ping(this);
        onBuilt();
        return result;
    }

    public PingBuilder mergeFrom(Ping other) {
        // Merging the shared default instance is skipped by identity, with no onChanged call.
        if (other == Ping.getDefaultInstance()) return this;
        mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
    }
}
