package com.dortano.proto;

import com.google.protobuf.gg;

/**
 * Read access shared by Ping and its builder.
 */
public interface PingOrBuilder extends
        gg {
}
