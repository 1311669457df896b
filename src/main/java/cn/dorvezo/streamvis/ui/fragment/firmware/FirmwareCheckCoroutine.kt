/*
 * Checks a remote update server for firmware newer than the device's own, over one given Android
 * network. It marks the fragment as checking, downloads the update list, picks the first entry
 * matching the device's hardware type or description, and compares versions. It then shows either
 * an update-offer dialog or a no-newer-firmware dialog on the main thread. Whatever happens, the
 * outer finally restores the idle state and unregisters the network callback.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import android.net.Network
import com.hjq.toast.ToastUtils
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * 检测固件协程，记得用完后返回到`IDLE`
 */
suspend fun SvFirmwareFragment.checkFirmwareOnNetwork(network: Network) {
    Timber.d("固件检查协程开启")
    // Status flags are written on the main thread before any network work, so UI code reading them
    // sees CHECKING for the whole request.
    withContext(Dispatchers.Main) {
        mMobile = true
        mStatus = SvFirmwareFragment.Status.CHECKING
    }
    try {
        // The host comes from the system property "server.host", falling back to the built-in
        // default; the port is fixed at 6060.
        val queryUrl = "http://${System.getProperty("server.host", "dvr.firmware-update.example")}:6060/QueryAllUpdateFiles/100?SessionId=xxxx&UserName=DEMO"
        val url = URL(queryUrl)
        val baos = ByteArrayOutputStream()
        var isp: InputStream
        val buf = ByteArray(1024)
        var len: Int
        var conn: HttpURLConnection? = null
        var retUrl = ""
        var md5 = ""
        var retVersion = ""
        var filesize = 0
        try {
            var ret = false
            // Opening through the passed Network sends the request over that specific network
            // instead of the default route.
            conn = network.openConnection(url) as HttpURLConnection
            // A 5-second connect or read timeout surfaces as an IOException, which the catch below
            // turns into the no-network toast.
            conn.connectTimeout = 5 * 1000
            conn.readTimeout = 5 * 1000
            conn.requestMethod = "GET"
            if (conn.responseCode == 200) {
                isp = conn.inputStream
                isp.use {
                    // Copies the body in 1024-byte chunks until read returns -1.
                    while (isp.read(buf).also { len = it } != -1) {
                        baos.write(buf, 0, len)
                    }
                }
                isp.close()
                baos.close()
                val result = baos.toByteArray()
                //            返回结果
                val rsp = String(result, StandardCharsets.UTF_8)
                // A missing "UpdateFileList" key or malformed JSON throws a JSONException, which
                // is only logged, with no dialog.
                val jsonobj = JSONObject(rsp).getJSONArray("UpdateFileList")
                Timber.d("mHardwareType: $mHardwareType $mHardware")
                for (i in 0 until jsonobj.length()) {
                    val j = jsonobj.getJSONObject(i)
                    val eventDeviceType = j.getInt("DeviceType")
                    val desc = j.getString("Description")
                    // An entry matches if the hardware type is positive and equals DeviceType, or
                    // if Description equals mHardware; the break below keeps only the first match.
                    if ((mHardwareType > 0 && mHardwareType == eventDeviceType) || mHardware == desc) {
                        retUrl = j.getString("Url")
                        retVersion = j.getString("Version")
                        filesize = j.getInt("FileSize")
                        md5 = j.getString("Md5")
                        val buildIndex = mFirmware.indexOf("build")
                        // Drops the first character and everything from the character before
                        // "build": "V1.2.3_build5" has buildIndex 7, giving substring(1, 6) =
                        // "1.2.3".
                        val localversion = if (buildIndex > 0) mFirmware.substring(1, buildIndex - 1) else mFirmware.substring(1)
                        val remoteversion = retVersion.substring(1)
                        if (compareNewVersion(localversion, remoteversion)) {
                            ret = true
                        }
                        break
                    }
                }
                // If no entry matched, retVersion stays empty and filesize 0, so the no-newer
                // dialog shows an empty version.
                withContext(Dispatchers.Main) {
                    dismissLoading()
                    viewBinding.txtRemoteFirmware .text = retVersion
                    if (ret) {
                        mTxtAskForTitle.text = getString(cn.dorvezo.lib_i18n.R.string.dialog_discover_latest_firmware_title)
                        // Bytes to megabytes, e.g. 1048576 becomes 1.0.
                        val filesizeMb = filesize.toFloat() / (1024 * 1024)
                        mTxtAskForDetail.text = getString(
                            cn.dorvezo.lib_i18n.R.string.dialog_discover_latest_firmware_content,
                            retVersion, filesizeMb
                        )
                        mAskForAlert.show()
                        // The download details are stored only in the update branch, for use after
                        // the user answers the dialog.
                        mRemoteFirmwareUrl = retUrl
                        mRemoteFirmwareMd5 = md5
                        mRemoteFileSize = filesize
                        mAskForMode = 1
                    } else {
                        mTxtNotifyTitle.text = getString(cn.dorvezo.lib_i18n.R.string.dialog_no_newer_firmware_title)
                        val filesizeMb = filesize.toFloat() / (1024 * 1024)
                        mTxtNotifyDetail.text = getString(
                            cn.dorvezo.lib_i18n.R.string.dialog_no_newer_firmware_content,
                            retVersion, filesizeMb
                        )
                        mNotifyAlert.show()
                    }
                }
            } else {
                // Any non-200 response is reported with the same toast as a network failure.
                withContext(Dispatchers.Main) {
                    ToastUtils.show(cn.dorvezo.lib_i18n.R.string.about_app_toast_check_no_network)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            withContext(Dispatchers.Main){
                ToastUtils.show(cn.dorvezo.lib_i18n.R.string.about_app_toast_check_no_network)
            }
        } catch (e: JSONException) {
            Timber.e(e)
        } finally {
            // Releases the connection on success, on a caught exception or on an uncaught one.
            conn?.disconnect()
        }
    } finally {
        // Runs on every exit path, re-enabling the check button, returning to IDLE and removing
        // mCheckNetworkCallback.
        withContext(Dispatchers.Main){
            dismissLoading()
            updateBtnCheckStatus(true)
            mStatus = SvFirmwareFragment.Status.IDLE
            mConnectivityManager.unregisterNetworkCallback(mCheckNetworkCallback)
            Timber.d("协程结束")
        }
    }

}
