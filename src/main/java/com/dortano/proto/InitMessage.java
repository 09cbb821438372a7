/*
 * Parses in a single pass over the tags with no builder: the header is read in place and every
 * other field is skipped.
 */
package com.dortano.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The init request a WL_WEIXIN_AIR meter sends (command 10003): a Ping header (field 1); the other
 * fields are skipped. Read only.
 */
public final class InitMessage {
    private Ping header = Ping.getDefaultInstance();

    public Ping getHeader() {
        return header;
    }

    public static InitMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        InitMessage result = new InitMessage();
        CodedInputStream input = CodedInputStream.newInstance(data);
        try {
            // Empty input gives no tags, so the result keeps the Ping default instance as its
            // header. A second field 1 replaces the first rather than merging with it.
            for (int tag = input.readTag(); tag != 0; tag = input.readTag()) {
                // Tag 10 is field 1 with length-delimited wire type ((1 << 3) | 2).
                if (tag == 10) {
                    result.header = input.readMessage(Ping.parser, null);
                } else if (!input.skipField(tag)) {
                    // skipField returns false on an end-group tag, which ends the scan.
                    break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            throw e;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
        return result;
    }
}
