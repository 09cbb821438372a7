package com.dortano.proto;

import com.google.protobuf.gg;

/**
 * Read access shared by Ack and its builder.
 */
public interface AckOrBuilder extends
        gg {
}
