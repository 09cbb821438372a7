package com.dortano.proto;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by DeviceInfoRequest and its builder.
 */
public interface DeviceInfoRequestOrBuilder extends
        MessageOrBuilder {
}
