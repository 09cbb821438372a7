/*
 * Turns a protobuf stream into a DeviceInfoResponse through that message's stream constructor. The
 * parseFrom methods inherited from AbstractParser call this and then reject an uninitialized
 * result.
 */
package com.dortano.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class DeviceInfoResponseParser extends AbstractParser<DeviceInfoResponse> {
    @Override
    public DeviceInfoResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new DeviceInfoResponse(input, extensionRegistry);
    }
}
