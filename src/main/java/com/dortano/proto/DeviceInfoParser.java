/*
 * Turns a stream into a DeviceInfo through its stream constructor. parsePartialFrom itself does no
 * initialization check, so a stream without field 1 yields a DeviceInfo without an id.
 */
package com.dortano.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class DeviceInfoParser extends AbstractParser<DeviceInfo> {
    @Override
    public DeviceInfo parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new DeviceInfo(input, extensionRegistry);
    }
}
