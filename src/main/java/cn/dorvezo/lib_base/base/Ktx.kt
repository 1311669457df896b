package cn.dorvezo.lib_base.base

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import cn.dorvezo.lib_base.ext.lifecycle.KtxActivityManger

/**
 * Ktx.app is read once, on first access, and then cached.
 */
val appContext: Application by lazy { Ktx.app }

/**
 * Started by the system before Application.onCreate (declared in the manifest), it keeps the
 * application for [appContext] and starts [KtxActivityManger].
 */
class Ktx : ContentProvider() {

    companion object {
        lateinit var app: Application

        /** Keeps [application] and starts following its activities. */
        fun init(application: Application) {
            app = application
            KtxActivityManger.init(application)
        }
    }

    override fun onCreate(): Boolean {
        init(context!!.applicationContext as Application)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?,
                       selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?,
                        selectionArgs: Array<String>?): Int = 0
}
