/*
 * Becomes the process-wide default uncaught-exception handler. On a crash, it collects device,
 * display and package details into an ordered map. It then appends the stack trace and its cause
 * chain and writes the text to a timestamped file under BaseApp.crashDir. Finally, it forwards the
 * exception to the handler that was the default before registration. Nothing happens unless
 * register is called.
 */
package cn.dorvezo.vehicleviewer.app.other

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import cn.dorvezo.lib_base.base.BaseApp
import timber.log.Timber
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.min

class CrashHandler private constructor(private val application: Application) :
    Thread.UncaughtExceptionHandler {

    companion object {
        fun register(application: Application){
            // 重写UncaughtExceptionHandler 用以监听程序崩溃
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(application))
        }
    }

    /**
     * This is read during construction, so it holds the previous default handler, or null if there
     * was none, in which case forwarding is skipped.
     */
    private val nextHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Insertion order fixes the line order in the log. A second crash in the same process
     * overwrites the same keys rather than adding more.
     */
    private val mCrashLog = LinkedHashMap<String, String>()

    init {
        // This rejects wrapping another CrashHandler, which would happen if register ran twice and
        // would make the crash handling run twice.
        if (this.javaClass.name == nextHandler?.javaClass?.name){
            throw IllegalStateException("are you ok?")
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // Device info must be filled before writing. Forwarding comes last so the file is already
        // saved when the previous handler runs.
        getInfo()
        writeCrashLog(e)
        nextHandler?.uncaughtException(t, e)
    }

    private fun getInfo() {
        val metrics = application.resources.displayMetrics

        val width = metrics.widthPixels
        val height = metrics.heightPixels
        // This is the smallest width in density-independent units. For example, 1080 x 1920 at
        // density 3.0 gives 360.0.
        val minWidth = min(width, height) / metrics.density

        mCrashLog.let {
            it["设备品牌"] = Build.BRAND
            it["设备型号"] = Build.MODEL
            it["屏幕大小"] = "$width x $height"
            it["屏幕密度"] = "${metrics.densityDpi}"
            it["密度像素"] = "${metrics.density}"
            it["最小宽度"] = "$minWidth"
            it["安卓版本"] = Build.VERSION.RELEASE
            it["API版本"] = "${Build.VERSION.SDK_INT}"
            // The first entry is the device's most preferred ABI.
            it["CPU架构"] = Build.SUPPORTED_ABIS[0]
        }
        try {
            // The times carry no year, only month, day, hour and minute.
            val timeFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
            val packageInfo = application.packageManager.run {
                getPackageInfo(application.packageName, PackageManager.GET_PERMISSIONS)
            }
            packageInfo.let {
                mCrashLog["首次安卓"] = timeFormat.format(Date(it.firstInstallTime))
                mCrashLog["最近安装"] = timeFormat.format(Date(it.lastUpdateTime))
                mCrashLog["崩溃时间"] = timeFormat.format(Date())
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun writeCrashLog(e: Throwable){
        val stringBuilder = StringBuilder()
        for (key in mCrashLog.keys) {
            stringBuilder.append("$key : ${mCrashLog[key]}")
            stringBuilder.append("\n")
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        e.printStackTrace(pw)
        var cause: Throwable? = e.cause
        // 循环着把所有的异常信息写入writer中
        while (cause != null) {
            cause.printStackTrace(pw)
            cause = cause.cause
        }
        pw.flush()
        pw.close()
        val result: String = sw.toString()
        // The device info lines come first, then this label, then the full trace text.
        stringBuilder.append("Exception:+\n")
        stringBuilder.append(result)
        saveToFile(stringBuilder.toString())
    }

    private fun saveToFile(message: String) {
        Timber.i("保存Crash日志到本地文件")
        val fileName =
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(Date()) + ".txt"

        val dir = File(BaseApp.crashDir)
        if (!dir.exists()) {
            Timber.i("${BaseApp.crashDir} 文件夹不存在，进行创建")
            // The result of mkdirs is not checked. If the directory still cannot be created,
            // FileWriter throws an IOException, which is caught below.
            dir.mkdirs()
        }
        val file = File(dir.absolutePath + File.separator + fileName)
        try {
            val writer = FileWriter(file)
            val bufferedWriter = BufferedWriter(writer)
            // use closes the BufferedWriter, which also closes the wrapped FileWriter, even if
            // write throws.
            bufferedWriter.use {
                bufferedWriter.write(message)
                bufferedWriter.flush()
            }
        } catch (e: IOException) {
            Timber.e("保存Crash日志发生异常")
            e.printStackTrace()
        }
    }

    private fun limitCrashFiles() {
        val allFiles = File(BaseApp.crashDir).listFiles()
        if (allFiles == null || allFiles.isEmpty()) return
        val list = allFiles.toMutableList()
        if (list.size > 1) {
            list.sortBy { it.lastModified() }
        }

        if (allFiles.size > 5) {
            Timber.i("Crash日志文件多余5个，删除")
            val overCount = allFiles.size - 5
            repeat(overCount) {
                allFiles[it].delete()
            }
        }
    }
}
