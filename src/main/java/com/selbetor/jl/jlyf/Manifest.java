/*
 * Holds the name of the custom permission used for JPush messages.
 */
package com.selbetor.jl.jlyf;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selbetor.jl.jlyf.permission.JPUSH_MESSAGE";
    }
}
