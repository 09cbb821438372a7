/*
 * Turns a protobuf stream into a DeviceInfoRequest by passing it to the message's stream
 * constructor. The inherited parseFrom methods then reject the result if its isInitialized() is
 * false.
 */
package com.dortano.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class DeviceInfoRequestParser extends AbstractParser<DeviceInfoRequest> {
    @Override
    public DeviceInfoRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new DeviceInfoRequest(input, extensionRegistry);
    }
}
