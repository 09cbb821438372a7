/*
 * Cache limits: a quarter of the maximum heap for memory (256 MiB gives 64 MiB) and 50 MiB for
 * disk.
 */
package com.selbetor.jl.jlyf.Glide;

public class ConfigConstants {

    public static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_CACHE_MEMORY_SIZE = MAX_HEAP_SIZE /4;
    public static final int MAX_CACHE_DISK_SIZE = 50 * 1024 * 1024;
}
