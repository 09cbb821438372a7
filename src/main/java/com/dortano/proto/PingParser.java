/*
 * Lets protobuf's parse methods build a Ping: parsePartialFrom hands the coded input and extension
 * registry to a Ping constructor, and AbstractParser's parseFrom methods call it and then check
 * the result is initialized.
 */
package com.dortano.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class PingParser extends AbstractParser<Ping> {
    @Override
    public Ping parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new Ping(input, extensionRegistry);
    }
}
