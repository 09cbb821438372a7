/*
 * Read-only view of Ack fields, shared with its builder.
 */
package com.dortano.proto;

import com.google.protobuf.MessageOrBuilder;

public interface AckOrBuilder extends
        MessageOrBuilder {
}
