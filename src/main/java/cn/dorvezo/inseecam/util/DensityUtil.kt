/*
 * Standalone conversions with no shared state: dp to pixels, milliseconds to clock text, a byte
 * count to a size with a unit, and a file's MD5 as hex.
 */
package cn.dorvezo.inseecam.util

import android.content.Context
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.security.MessageDigest
import java.util.Formatter
import java.util.Locale

object DensityUtil {
    /**
     * dp to px, rounded to the nearest pixel.
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values; 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Milliseconds as "m:ss"-style text: 125000 gives "02:05", 3725000 gives "1:02:05".
     */
    @JvmStatic
    fun conversionTime(time: Int): String {
        val formatter = Formatter(Locale.getDefault())
        // Fractions of a second are dropped, so 1999 ms gives "00:01".
        var second = time / 1000
        val hour = second / 3600
        val minute = second / 60 % 60
        second %= 60
        return if (hour > 0) {
            formatter.format("%d:%02d:%02d", hour, minute, second).toString()
        } else {
            formatter.format("%02d:%02d", minute, second).toString()
        }
    }

    /**
     * A size in bytes as text with two decimals: 1536 gives "1.50K"; under 1 KiB gives "0K".
     */
    @JvmStatic
    fun getFormatSize(size: Number): String {
        // Each step divides by 1024 and stops at the first unit whose value is below 1024.
        // Example: 5,000,000 bytes is 4882.81 K, so the result is "4.77M".
        val kiloByte = size.toDouble() / 1024
        if (kiloByte < 1) {
            return "0K"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            // BigDecimal takes the double's exact binary value, and HALF_UP then rounds it to two
            // places.
            return BigDecimal(kiloByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "K"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            return BigDecimal(megaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "M"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            return BigDecimal(gigaByte).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB"
        }
        return BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB"
    }

    /**
     * The MD5 of a file as 32 lower-case hex characters, or "" when it can't be read.
     */
    fun getFileMd5(path: String): String {
        val file = File(path)
        if (!file.isFile) {
            Timber.e("$path is not a file")
            return ""
        }
        val digest = MessageDigest.getInstance("MD5")
        try {
            FileInputStream(file).use { fis ->
                val buffer = ByteArray(1024)
                var len: Int
                // Reads the file in 1024-byte chunks, feeding each into the digest until read
                // returns -1.
                while (fis.read(buffer, 0, 1024).also { len = it } != -1) digest.update(buffer, 0, len)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return ""
        }
        // BigInteger(1, …) reads the digest as a positive number, and %032x restores the leading
        // zeros the number loses, so the result is always 32 characters.
        return String.format("%032x", BigInteger(1, digest.digest()))
    }
}
