package com.dortano.proto;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.ExtensionRegistry;

/**
 * Keeps the file descriptor built from ProtoDescriptors' descriptor data. That data is empty, so
 * there are no message descriptors to assign: reflection over the messages (toString, equals,
 * getAllFields) is not available, while building, writing and parsing work.
 */
final class DescriptorAssigner implements FileDescriptor.InternalDescriptorAssigner {
    @Override
    public ExtensionRegistry assignDescriptors(FileDescriptor root) {
        ProtoDescriptors.fileDescriptor = root;
        return null;
    }
}
