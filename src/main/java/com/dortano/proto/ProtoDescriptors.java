package com.dortano.proto;

import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;

public final class ProtoDescriptors {
    public static FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    static Descriptor descriptor1;
    static FieldAccessorTable fieldAccessorTable1;

    static Descriptor descriptor2;
    static FieldAccessorTable fieldAccessorTable2;

    static Descriptor descriptor3;
    static FieldAccessorTable fieldAccessorTable3;

    static Descriptor descriptor4;
    static FieldAccessorTable fieldAccessorTable4;

    static Descriptor descriptor5;
    static FieldAccessorTable fieldAccessorTable5;

    static Descriptor descriptor6;
    static FieldAccessorTable fieldAccessorTable6;

    static Descriptor descriptor7;
    static FieldAccessorTable fieldAccessorTable7;

    static Descriptor descriptor8;
    static FieldAccessorTable fieldAccessorTable8;

    static Descriptor descriptor9;
    static FieldAccessorTable fieldAccessorTable9;

    static Descriptor descriptor10;
    static FieldAccessorTable fieldAccessorTable10;

    static Descriptor descriptor11;
    static FieldAccessorTable fieldAccessorTable11;

    static Descriptor descriptor12;
    static FieldAccessorTable fieldAccessorTable12;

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
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], assigner);
    }
}
