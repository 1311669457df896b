/*
 * A user name plus update entries, read by Gson from the key UpdateFileList.
 */
package cn.dorvezo.vehicleviewer.data.respository

import com.google.gson.annotations.SerializedName

data class UpdateFileResponse(
    val UserName: String,
    @SerializedName("UpdateFileList") val updateFileList: List<UpdateFileItem>
)
