/*
 * Glide module that replaces the default caches with a 50 MiB disk cache named glide_cache in the
 * app's internal cache directory, a memory cache and a bitmap pool, and that prefers ARGB_8888
 * decoding.
 */
package com.selbetor.jl.jlyf.Glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class GlideConfigModule implements GlideModule {

    @Override public void applyOptions(Context context, GlideBuilder builder) {
        builder .setDiskCache( new InternalCacheDiskCacheFactory( context, "glide_cache", ConfigConstants.MAX_CACHE_DISK_SIZE ) );
        builder.setMemoryCache(new LruResourceCache(ConfigConstants.MAX_CACHE_MEMORY_SIZE));
        // The pool gets the same quarter-heap budget as the memory cache, so together they may use
        // half the heap.
        builder.setBitmapPool(new LruBitmapPool(ConfigConstants.MAX_CACHE_MEMORY_SIZE));
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override public void registerComponents(Context context, Glide glide) {
    }
}
