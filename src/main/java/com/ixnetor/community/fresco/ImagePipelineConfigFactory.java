/*
 * Builds one Fresco ImagePipelineConfig on the first call and returns that same instance on every
 * later call. It enables downsampling, bounds the bitmap memory cache by size, and puts the disk
 * cache under the app's cache directory.
 */
package com.ixnetor.community.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco 图片管线配置：默认网络层（HttpURLConnection），缓存大小取自 ConfigConstants。
 */
public class ImagePipelineConfigFactory {
    private static ImagePipelineConfig config;

    public static ImagePipelineConfig getOkHttpImagePipelineConfig(Context context) {
        // Only the first call's context is used; later calls ignore their argument and get the
        // stored config.
        if (config == null) {
            config = ImagePipelineConfig.newBuilder(context)
                    .setDownsampleEnabled(true)
                    .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                        @Override
                        public MemoryCacheParams get() {
                            // Fresco reads these arguments as cache size, entry count, eviction
                            // queue size, eviction queue entries and largest entry. Only the two
                            // byte sizes are bounded; the counts are left at Integer.MAX_VALUE.
                            return new MemoryCacheParams(ConfigConstants.MAX_MEMORY_CACHE_SIZE, Integer.MAX_VALUE,
                                    ConfigConstants.MAX_MEMORY_CACHE_SIZE, Integer.MAX_VALUE, Integer.MAX_VALUE);
                        }
                    })
                    .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                            .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                            .setBaseDirectoryName("image_cache")
                            .setMaxCacheSize(ConfigConstants.MAX_DISK_CACHE_SIZE)
                            .build())
                    .build();
        }
        return config;
    }
}
