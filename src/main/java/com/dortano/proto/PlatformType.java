package com.dortano.proto;

/**
 * Protocol enum; only the value the code names is known.
 */
public enum PlatformType {
    EPT_ios(0);

    private final int value;

    PlatformType(int value) {
        this.value = value;
    }

    public final int getNumber() {
        return value;
    }

    /**
     * Returns null for a number with no constant.
     */
    public static PlatformType valueOf(int value) {
        for (PlatformType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return null;
    }
}
