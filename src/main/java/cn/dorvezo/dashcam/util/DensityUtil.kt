/*
 * Converts between dp and px using the display density, formats millisecond durations as clock
 * text, formats byte counts with a unit suffix, and computes a file's MD5 as hex. Every function
 * is stateless, and none of them depends on the others.
 */
package cn.dorvezo.dashcam.util

import android.content.Context

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Formatter
import java.util.Locale

import kotlin.jvm.JvmStatic

import timber.log.Timber

object DensityUtil {
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    @JvmStatic
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5f before truncating rounds to the nearest pixel for non-negative input, e.g.
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    @JvmStatic
    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Uses the same rounding: 100px at density 3 gives 33.33 + 0.5, which truncates to 33.
        return (pxValue / scale + 0.5f).toInt()
    }

    @JvmStatic
    fun conversionTime(time: Int): String {
        // A new Formatter is made on each call because format() appends to its buffer, so a shared
        // one would join the results.
        val formatter = Formatter(Locale.getDefault())

        // The input is milliseconds, and the fraction of a second is dropped. For example 3725000
        // gives hour 1, minute 2, second 5, so "1:02:05", while 65000 gives "01:05".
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

    @JvmStatic
    fun getFormatSize(size: Double): String {
        // The size is in bytes. Each step divides by 1024, and the first unit whose next step is
        // below 1 is used, rounded half-up to two decimals. For example 1536 gives "1.50K", and
        // anything under 1024 gives "0K".
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "0K"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result1 = BigDecimal(kiloByte)
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte)
            return (result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M")
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result3 = BigDecimal(gigaByte)
            return (result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB")
        }
        // At 1024 GB and above the value stays in TB, since there is no larger unit.
        val result4 = BigDecimal(teraBytes)
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }

    /**
     * 计算文件的MD5值
     */
    fun getFileMd5(path: String): String {
        val file = File(path)
        // A missing path or a directory is logged and gives "", the same result as a read or
        // digest failure.
        if (!file.isFile) {
            Timber.e("$path 不是文件")
            return ""
        }
        var digest: MessageDigest? = null
        var fis: FileInputStream? = null
        val buffer = ByteArray(1024)
        var len: Int
        try {
            digest = MessageDigest.getInstance("MD5")
            fis = FileInputStream(file)
            // The file is read in 1 KB chunks, and only the bytes actually read go into the
            // digest, until read returns -1 at end of file.
            while (fis.read(buffer, 0, 1024).also { len = it } != -1) digest.update(
                buffer,
                0,
                len
            )
            fis.close()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        } catch (e: IOException) {
            e.printStackTrace()
            // On a read error the stream is closed here, and any error from close is ignored.
            try {
                fis?.close()
            } catch (_: IOException) {
            }
            return ""
        }
        // Signum 1 makes the digest a positive number, and %032x pads it with leading zeros so the
        // result is always 32 hex characters.
        val bigInt = BigInteger(1, digest!!.digest())
        return String.format("%032x", bigInt)
    }
}
