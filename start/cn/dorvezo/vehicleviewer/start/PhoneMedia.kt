package cn.dorvezo.vehicleviewer.start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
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
 * A query of its files lists the photos in the phone's DCIM and Pictures folders (the camera app's
 * photos among them), newest first, with the columns asked for.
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

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val root = Environment.getExternalStorageDirectory()
        val photos = listOf(Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES)
            .flatMap { root.resolve(it).walk().filter { f -> f.isFile && f.extension.lowercase() in setOf("jpg", "jpeg", "png") }.toList() }
            .sortedByDescending { it.lastModified() }
        val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA)
        return MatrixCursor(columns).apply {
            photos.forEachIndexed { i, photo ->
                addRow(columns.map { column ->
                    when (column) {
                        MediaStore.MediaColumns._ID -> i + 1L
                        MediaStore.MediaColumns.DATA -> photo.absolutePath
                        MediaStore.MediaColumns.DISPLAY_NAME -> photo.name
                        MediaStore.MediaColumns.DATE_MODIFIED -> photo.lastModified() / 1000
                        MediaStore.MediaColumns.MIME_TYPE -> if (photo.extension.lowercase() == "png") "image/png" else "image/jpeg"
                        MediaStore.MediaColumns.SIZE -> photo.length()
                        MediaStore.Files.FileColumns.MEDIA_TYPE -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        else -> 0
                    }
                })
            }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
}
