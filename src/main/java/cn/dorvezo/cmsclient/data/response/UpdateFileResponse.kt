/*
 * Pairs a user name with a list of UpdateFileItem entries.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

data class UpdateFileResponse(
    @SerializedName("UserName") val userName: String,
    @SerializedName("UpdateFileList") val updateFileList: List<UpdateFileItem>
)
