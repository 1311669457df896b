/*
 * Verifies a downloaded firmware file by its MD5; on a match it records and shows the local
 * version, fills the progress bar and sets the update button from a version comparison, otherwise
 * it resets to idle and shows a failure toast.
 */
package cn.dorvezo.streamvis.ui.fragment.firmware

import cn.dorvezo.lib_base.util.FileUtils
import cn.dorvezo.lib_i18n.R
import cn.dorvezo.streamvis.databinding.SvFirmwareFragmentBinding

import com.hjq.toast.ToastUtils

import java.io.File

internal fun SvFirmwareFragment.checkDownloadedFirmware(file: File) {
    val md5 = FileUtils.getFileMD5(file)
    // Compared ignoring case, so upper- and lower-case hex digests match.
    if (md5.equals(mRemoteFirmwareMd5, true)) {
        mStatus = SvFirmwareFragment.Status.DOWNLOADED
        mLocalFimwareName = file.name
        // Version runs from the first "v" up to the 4-character file extension
        mLocalFirmwareVersion = mLocalFimwareName.substring(
            mLocalFimwareName.indexOf("v"),
            mLocalFimwareName.length - 4
        )
        getViewBinding().progressUpdate.progress = 100
        getViewBinding().txtLocalFirmware.text =
            mLocalFirmwareVersion
        val buildIndex = mFirmware.indexOf("build")
        // Example: "v1.2.3_build5" gives buildIndex 7 and "1.2.3", dropping the first character
        // and the separator before "build".
        val remoteVersion = if (buildIndex > 0) mFirmware.substring(1, buildIndex - 1) else mFirmware.substring(1)
        // Drops the leading "v" so both sides compare as bare version text.
        val firmwareOld = mLocalFirmwareVersion.substring(1)
        updateBtnUpdateStats(compareNewVersion(remoteVersion, firmwareOld))
    } else {
        mStatus = SvFirmwareFragment.Status.IDLE
        getViewBinding().txtStatus.text = ""
        ToastUtils.show(
            getString(
                R.string.toast_download_firmware_failed,
                "check md5 error!"
            )
        )
        updateBtnUpdateStats(false)
    }
}
