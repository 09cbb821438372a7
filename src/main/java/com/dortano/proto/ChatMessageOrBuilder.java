package com.dortano.proto;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read access shared by ChatMessage and its builder.
 */
public interface ChatMessageOrBuilder extends
        MessageOrBuilder {
}
