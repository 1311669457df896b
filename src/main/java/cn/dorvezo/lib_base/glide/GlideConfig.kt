/*
 * Sets Glide's global caches and default request options while Glide builds its instance: a
 * size-capped disk cache in a glide folder under the app cache directory, a memory cache and
 * bitmap pool sized from Glide's computed defaults, and placeholder and error drawables applied to
 * each request.
 */
package cn.dorvezo.lib_base.glide

import android.content.Context
import cn.dorvezo.lib_base.R
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import java.io.File

class GlideConfig : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 定义缓存大小和策略
        val cacheFile = File(context.cacheDir, "glide")
        // A plain file at this path would stop mkdirs from creating the folder, so it is removed
        // first.
        if (cacheFile.exists() && cacheFile.isFile) {
            cacheFile.delete()
        }
        if (!cacheFile.exists()) {
            cacheFile.mkdirs()
        }
        // 磁盘缓存空间
        val diskCacheSizeBytes: Long = (IMAGE_DISK_CACHE_MAX_SIZE).toLong()
        // 设置磁盘缓存目录自定义为应用内部缓存
        builder.setDiskCache(DiskCache.Factory { DiskLruCacheWrapper.create(cacheFile, diskCacheSizeBytes) })
        // 以默认计算的内存缓存大小为基准
        val calculator = MemorySizeCalculator.Builder(context).build()
        // Computed from device memory and screen size, so these defaults vary per device.
        val defaultMemoryCacheSize = calculator.memoryCacheSize
        val defaultBitmapPoolSize = calculator.bitmapPoolSize

        // 调整内存缓存大小为默认大小的1.2倍
        val customMemoryCacheSize = (defaultMemoryCacheSize * 1.2).toLong()
        builder.setMemoryCache(LruResourceCache(customMemoryCacheSize))

        // 调整Bitmap池缓存大小为默认大小的1.2倍
        val customBitmapPoolSize = (defaultBitmapPoolSize * 1.2).toLong()
        builder.setBitmapPool(LruBitmapPool(customBitmapPoolSize))

        // 请求选项，如占位图、加载错误图等
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.image_loading_ic)
            .error(R.drawable.image_error_ic)
        builder.setDefaultRequestOptions(requestOptions)
    }

    companion object {
        /**
         * This is 524,288,000 bytes, still within Int range before the Long conversion.
         */
        private const val IMAGE_DISK_CACHE_MAX_SIZE = 500 * 1024 * 1024  //缓存500M
    }

}
