package cn.dorvezo.vehicleviewer.start

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore

/**
 * The phone's media store (authority `media`), as far as apps read it: a query of its files lists
 * the photos in the phone's DCIM and Pictures folders (the camera app's photos among them), newest
 * first, with the columns asked for.
 */
class PhoneMedia : ContentProvider() {
    override fun onCreate() = true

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
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
