/*
 * Turns a protobuf stream into an Ack through Ack's stream constructor. The parseFrom methods
 * inherited from AbstractParser call this and then reject an uninitialized result.
 */
package com.dortano.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class AckParser extends AbstractParser<Ack> {
    @Override
    public Ack parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new Ack(input, extensionRegistry);
    }
}
