package com.dortano.proto;

/**
 * Protocol enum; only the value the code names is known.
 */
public enum MessageType {
    EIS_deviceChat(0);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return value;
    }

    /**
     * Returns null for a number with no constant.
     */
    public static MessageType valueOf(int value) {
        for (MessageType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
