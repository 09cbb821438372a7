/*
 * Read-only view of Envelope fields, shared with its builder.
 */
package com.dortano.proto;

import com.google.protobuf.MessageOrBuilder;

public interface EnvelopeOrBuilder extends
        MessageOrBuilder {
}
