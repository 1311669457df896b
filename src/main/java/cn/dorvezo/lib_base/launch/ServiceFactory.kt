/*
 * Holds one registered implementation for each of the five launch interfaces, so callers reach any
 * launcher through this single object. Each implementation must be assigned through its setter
 * before its getter is read. When nothing is set, the getter logs an error through Timber and then
 * throws a NullPointerException at the !! check.
 */
package cn.dorvezo.lib_base.launch

import timber.log.Timber

object ServiceFactory {
    /**
     * Null until registered, and read only through the matching property below.
     */
    private var mIDashCamService: IDashCamService? = null

    private var mIForkliftService: IForkliftService? = null

    private var mIStreamVisService: IStreamVisService? = null

    private var mIAdasCamService: IAdasCamService? = null

    private var mIRadarService: IRadarService? = null

    var dashCamService: IDashCamService
        get() {
            if (mIDashCamService == null) {
                Timber.e("Are you OK?")
            }

            return mIDashCamService!!
        }
        set(dashcam) {
            // Replaces any earlier registration, and the other four properties follow the same
            // pattern.
            mIDashCamService = dashcam
        }

    var forkliftService: IForkliftService
        get() {
            if (mIForkliftService == null) {
                Timber.e("Are you OK?")
            }

            return mIForkliftService!!
        }
        set(forklift) {
            mIForkliftService = forklift
        }

    var streamVisService: IStreamVisService
        get() {
            if (mIStreamVisService == null) {
                Timber.e("Are you OK?")
            }

            return mIStreamVisService!!
        }
        set(streamvis) {
            mIStreamVisService = streamvis
        }

    var adasCamService: IAdasCamService
        get() {
            if (mIAdasCamService == null) {
                Timber.e("Are you OK?")
            }

            return mIAdasCamService!!
        }
        set(adascam) {
            mIAdasCamService = adascam
        }

    var radarService: IRadarService
        get() {
            if (mIRadarService == null) {
                Timber.e("Are you OK?")
            }

            return mIRadarService!!
        }
        set(radar) {
            mIRadarService = radar
        }
}
