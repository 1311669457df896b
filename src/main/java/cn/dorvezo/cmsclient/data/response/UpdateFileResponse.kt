package cn.dorvezo.cmsclient.data.response

/**
 * Generated equality compares UpdateFileList element by element, not by list identity.
 */
data class UpdateFileResponse(
    val UserName: String,
    val UpdateFileList: List<UpdateFileItem>
)
