package com.dortano.proto;

import com.google.protobuf.gg;

/**
 * Read access shared by Envelope and its builder.
 */
public interface EnvelopeOrBuilder extends
        gg {
}
