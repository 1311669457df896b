/*
 * Lists the update files returned for a user by the update query endpoint.
 */
package cn.dorvezo.inseecam.data.response

data class UpdateFileResponse(
    val UserName: String,
    val UpdateFileList: List<UpdateFileItem>
)
