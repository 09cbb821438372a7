/*
 * Parses an Envelope by handing the stream to its stream constructor. The inherited parseFrom
 * methods then check the result's isInitialized() and throw if it is false.
 */
package com.dortano.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class EnvelopeParser extends AbstractParser<Envelope> {
    @Override
    public Envelope parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new Envelope(input, extensionRegistry);
    }
}
