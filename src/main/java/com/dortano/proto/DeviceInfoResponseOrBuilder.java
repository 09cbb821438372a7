package com.dortano.proto;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by DeviceInfoResponse and its builder.
 */
public interface DeviceInfoResponseOrBuilder extends
        MessageOrBuilder {
}
