/*
 * Holds the protobuf file descriptor and one field accessor table per message type; the static
 * initializer hands the serialized descriptor pieces to
 * FileDescriptor.internalBuildGeneratedFileFrom with no dependencies and a DescriptorAssigner
 * callback that receives the built descriptor.
 */
package com.dortano.proto;

import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class ProtoDescriptors {
    public static FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * This class never assigns these tables itself; ChatMessage reads
     * chatMessageFieldAccessorTable for reflective field access, so it must be set before then.
     */
    static FieldAccessorTable pingFieldAccessorTable;
    static FieldAccessorTable deviceInfoFieldAccessorTable;
    static FieldAccessorTable ackFieldAccessorTable;
    static FieldAccessorTable envelopeFieldAccessorTable;
    static FieldAccessorTable chatMessageFieldAccessorTable;
    static FieldAccessorTable deviceInfoRequestFieldAccessorTable;
    static FieldAccessorTable deviceInfoResponseFieldAccessorTable;

    static FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {
                "",
                "",
                "",
                "",
                "",
                "",
                ""};
        DescriptorAssigner assigner = new DescriptorAssigner();
        // The empty array means the descriptor declares no imported files.
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    }
}
