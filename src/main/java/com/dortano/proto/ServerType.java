package com.dortano.proto;

/**
 * Protocol enum; only the value the code names is known.
 */
public enum ServerType {
    EDDT_manufatureSvr(0);

    private final int value;

    ServerType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return value;
    }

    /**
     * Returns null for a number with no constant.
     */
    public static ServerType valueOf(int value) {
        for (ServerType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
