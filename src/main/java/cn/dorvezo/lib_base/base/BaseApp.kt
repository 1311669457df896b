package cn.dorvezo.lib_base.base

import android.app.Application
import android.content.Context
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import com.hjq.language.MultiLanguages
import org.videolan.libvlc.LibVLC

open class BaseApp : Application(){

    private var mFactory: ViewModelProvider.Factory? = null

    override fun attachBaseContext(base: Context) {
        // super receives the context returned by MultiLanguages.attach rather than base, so
        // resources resolved through this Application use the locale that call applies.
        super.attachBaseContext(MultiLanguages.attach(base))
    }

    override fun onCreate() {
        super.onCreate()
        Ktx.init(this)
        // Paths are set first. Application.onCreate runs before any activity or service is
        // created, so those can read the companion paths.
        initPath()
        initVLC()
    }

    private fun initPath(){
        // getExternalFilesDir returns null when external storage is unavailable, and !! then fails
        // startup. The appended subfolders are not created here.
        snapshotDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.absolutePath
        recordDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.absolutePath
        firmwareDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/Firmware"
        apkDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/Apk"
        crashDir = getExternalFilesDir("Crash")!!.absolutePath
        // The system may clear externalCacheDir, so logs here can disappear.
        logDir = externalCacheDir!!.absolutePath + "/Log"
        dashcamVideoDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/DashcamVideo"
        dashcamDVIRPic = getExternalFilesDir("DVIRPic")!!.absolutePath
        dashcamDVIRZip = getExternalFilesDir("DVIRZip")!!.absolutePath
        cmsclientVideoDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/CmsClientVideo"
        firmware662Dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/Firmware662"
        firmware650Dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/Firmware650"
        firmware897Dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/Firmware897"
        firmware697Dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/Firmware697"
        svPicDir = getExternalFilesDir("SvVideo")!!.absolutePath
        svVdoDir = getExternalFilesDir("SvPic")!!.absolutePath
        radarDir = getExternalFilesDir("Radar")!!.absolutePath
    }

    private fun initVLC(){
        // A single LibVLC instance is shared through the companion. It is null until onCreate
        // runs.
        libVLC = LibVLC(this)
    }


    private fun getAppFactory(): ViewModelProvider.Factory{
        if (mFactory == null){
            mFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        return mFactory!!
    }

    companion object{
        /**
         * Reading any of these before initPath throws UninitializedPropertyAccessException.
         */
        lateinit var snapshotDir : String
        lateinit var recordDir : String
        lateinit var firmwareDir : String
        @Deprecated("\u7981\u6b62\u901a\u8fc7\u670d\u52a1\u5668\u65b9\u5f0f\u5347\u7ea7APP")
        lateinit var apkDir : String
        lateinit var crashDir : String
        lateinit var logDir : String
        lateinit var dashcamVideoDir : String
        lateinit var dashcamDVIRPic : String
        lateinit var dashcamDVIRZip: String
        lateinit var cmsclientVideoDir: String
        lateinit var svFirmwareDir: String
        lateinit var firmware650Dir : String
        lateinit var firmware662Dir : String
        lateinit var firmware697Dir : String
        lateinit var firmware897Dir : String
        lateinit var svPicDir: String
        lateinit var svVdoDir: String
        lateinit var radarDir: String

        var libVLC : LibVLC? = null
    }
}
