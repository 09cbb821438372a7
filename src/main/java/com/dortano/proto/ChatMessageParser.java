/*
 * Turns a protobuf stream into a ChatMessage through its stream constructor. AbstractParser's
 * parseFrom methods call this and then reject a message whose isInitialized() is false.
 */
package com.dortano.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

final class ChatMessageParser extends AbstractParser<ChatMessage> {
    @Override
    public ChatMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return new ChatMessage(input, extensionRegistry);
    }
}
