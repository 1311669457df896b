/*
 * Glide bitmap transformation that redraws each loaded image into an ARGB_8888 bitmap of the same
 * size with rounded corners. transform ignores the requested output size and hands the source to
 * roundCrop. roundCrop reuses a pooled bitmap when one is available and paints the source through
 * a shader as a rounded rectangle. The corner radius is fixed in pixels at construction, and it
 * also goes into the disk cache key.
 */
package cn.dorvezo.inseecam.other

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

internal class GlideRoundTransform(dp: Int = 4) : BitmapTransformation() {
    /**
     * Converts dp to pixels with the system display density; for example, dp 4 at density 2.75
     * gives a radius of 11.0.
     */
    private val radius: Float = (Resources.getSystem().displayMetrics.density * dp)

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // outWidth and outHeight are unused, so the result always keeps the source's own
        // dimensions.
        return roundCrop(pool, toTransform)
    }

    private fun roundCrop(pool: BitmapPool, source: Bitmap): Bitmap {
        // Asks the pool for a reusable bitmap of the source size, and allocates a new one only
        // when that get returns null.
        var result: Bitmap? = pool[source.width, source.height, Bitmap.Config.ARGB_8888]
        if (result == null) {
            result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        }

        val canvas = Canvas(result!!)
        val paint = Paint()
        // The shader samples the source directly, and the rectangle below spans exactly the source
        // bounds, so every painted pixel maps one-to-one. Anti-aliasing smooths the curved edges.
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val rectF = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key joins the class name and the radius, so radius 11.0 and radius 8.0 get separate
        // disk cache entries. Any new drawing parameter must also go into this key, or cached
        // images drawn with old settings would be reused.
        messageDigest.update((javaClass.name + radius).toByteArray(Charsets.UTF_8))
    }
}
