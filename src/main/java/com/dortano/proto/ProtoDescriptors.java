package com.dortano.proto;

import com.google.protobuf.dk;
import com.google.protobuf.dv;
import com.google.protobuf.ew;

public final class ProtoDescriptors {
    public static dv getFileDescriptor() {
        return fileDescriptor;
    }

    static dk descriptor1;
    static ew fieldAccessorTable1;

    static dk descriptor2;
    static ew fieldAccessorTable2;

    static dk descriptor3;
    static ew fieldAccessorTable3;

    static dk descriptor4;
    static ew fieldAccessorTable4;

    static dk descriptor5;
    static ew fieldAccessorTable5;

    static dk descriptor6;
    static ew fieldAccessorTable6;

    static dk descriptor7;
    static ew fieldAccessorTable7;

    static dk descriptor8;
    static ew fieldAccessorTable8;

    static dk descriptor9;
    static ew fieldAccessorTable9;

    static dk descriptor10;
    static ew fieldAccessorTable10;

    static dk descriptor11;
    static ew fieldAccessorTable11;

    static dk descriptor12;
    static ew fieldAccessorTable12;

    static dv fileDescriptor;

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
        dv.a(descriptorData, new dv[0], assigner);
    }
}
