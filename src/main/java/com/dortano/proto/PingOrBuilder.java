/*
 * Read-only view of Ping fields, shared with its builder.
 */
package com.dortano.proto;

import com.google.protobuf.MessageOrBuilder;

public interface PingOrBuilder extends
        MessageOrBuilder {
}
