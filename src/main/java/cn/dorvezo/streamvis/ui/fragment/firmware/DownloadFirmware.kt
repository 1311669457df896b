/*
 * Fetches the firmware named by the fragment's remote URL over the given Network into the firmware
 * folder, and reuses an already saved file when its MD5 matches the expected hash. UI work
 * (cellular status, progress, the final check and the error toast) is switched to the main thread,
 * while file and network work stays on the caller's dispatcher. A downloaded file that fails the
 * MD5 check is deleted and turned into an IOException, so that failure also ends in
 * showNetworkErrorToast. The finally block unregisters the fragment's download network callback
 * however the call ends.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import android.net.Network
import cn.dorvezo.lib_base.base.BaseApp
import cn.dorvezo.lib_base.util.FileUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 下载固件
 */
internal suspend fun downloadFirmware(
    fragment: SvFirmwareFragment,
    network: Network,
) {
    Timber.d("固件下载协程开启")
    withContext(Dispatchers.Main) {
        fragment.showUseCellularStatus()
    }
    try {
        // 获取文件名
        val fileName: String = fragment.mRemoteFirmwareUrl.substring(fragment.mRemoteFirmwareUrl.lastIndexOf("/") + 1)
        // 获取固件文件夹，不存在，则创建
        val fwDir = File(BaseApp.firmware697Dir)
        if (!fwDir.exists()) {
            if (!fwDir.mkdir()) {
                Timber.e("mkdir failed")
            }
        }
        // 在固件文件夹中以fileName定位文件
        val f = File(fwDir, fileName)
        val isDownload: Boolean
        if (!f.exists()) {// 文件不存在，需进行下载
            Timber.d("固件${fileName}不存在，需进行下载")
            isDownload = true
        } else {// 文件存在
            // The comparison ignores case, so upper- and lower-case hex digests both match.
            if (FileUtils.getFileMD5(f)
                    .equals(fragment.mRemoteFirmwareMd5, ignoreCase = true)
            ) {// 并且md5相等，无需下载
                Timber.d("固件${fileName}已存在，并且md5相等，无需下载")
                isDownload = false
            } else {// md5不相等，需进行下载
                Timber.d("固件${fileName}已存在，但是md5不相等，删除，需进行下载")
                f.delete()
                isDownload = true
            }
        }
        if (isDownload) {
            val url = URL(fragment.mRemoteFirmwareUrl)
            // Opening through network sends the request over that Network instead of the default
            // one.
            val connection = network.openConnection(url) as HttpURLConnection
            try {
                connection.connect()
                val fileLength = connection.contentLength
                // A size mismatch is only logged; the MD5 check after the download decides whether
                // the file is kept.
                if (fileLength != fragment.mRemoteFileSize) {
                    Timber.e("固件大小不一致：$fileLength ${fragment.mRemoteFileSize}")
                }
                BufferedInputStream(connection.inputStream).use { inputStream ->
                    FileOutputStream(f).use { fos ->
                        val buffer = ByteArray(1024)
                        var haveRead = 0L
                        var bytesRead = inputStream.read(buffer)
                        while (bytesRead != -1) {
                            haveRead += bytesRead
                            // haveRead is a Long, so the product is taken before dividing, e.g.
                            // 512 of 2048 bytes gives 25.
                            val progress = ((haveRead * 100).toDouble() / fileLength).toInt()
                            withContext(Dispatchers.Main) {
                                fragment.showDownloadProgress(progress)
                            }
                            fos.write(buffer, 0, bytesRead)
                            bytesRead = inputStream.read(buffer)
                        }
                        fos.flush()
                        fos.close()
                        inputStream.close()
                    }
                }
            } finally {
                connection.disconnect()
            }
            if (!FileUtils.getFileMD5(f)
                    .equals(fragment.mRemoteFirmwareMd5, ignoreCase = true)
            ) {// 下载完成后md5不相等，删除
                Timber.e("固件${fileName}下载完成，但是md5不相等")
                f.delete()
                // The corrupt file is deleted first so the next attempt downloads again, and the
                // throw sends control to the catch so showNetworkErrorToast runs.
                throw IOException("firmware md5 mismatch")
            }
        }
        // Reached both when the saved file already matched and after a download that passed the
        // MD5 check.
        withContext(Dispatchers.Main) {
            fragment.checkDownloadedFirmware(f)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            fragment.showNetworkErrorToast()
        }
    } finally {
        // Runs after success, network errors and an MD5 failure alike.
        fragment.mConnectivityManager.unregisterNetworkCallback(fragment.mDownloadNetworkCallback)
        Timber.d("固件下载协程结束")
    }
}
