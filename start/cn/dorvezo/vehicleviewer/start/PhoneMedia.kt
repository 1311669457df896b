package cn.dorvezo.vehicleviewer.start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

/**
 * The phone's media store (the provider behind MediaStore, which Robolectric leaves out): an
 * inserted picture or video gets a row whose file lies in the shared storage under its
 * RELATIVE_PATH (DCIM by default) with its DISPLAY_NAME; the app writes the file through the row.
 */
class PhoneMedia : ContentProvider() {
    /** The files of the rows inserted. */
    val files = LinkedHashMap<Uri, File>()

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(Environment.getExternalStorageDirectory(),
            values?.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: Environment.DIRECTORY_DCIM).apply { mkdirs() }
        val row = ContentUris.withAppendedId(uri, files.size + 1L)
        files[row] = File(dir, values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "${files.size + 1}")
        return row
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(files[uri] ?: throw FileNotFoundException(uri.toString()), ParcelFileDescriptor.parseMode(mode))

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
