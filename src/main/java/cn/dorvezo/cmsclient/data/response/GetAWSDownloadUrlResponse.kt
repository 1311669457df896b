package cn.dorvezo.cmsclient.data.response

data class GetAWSDownloadUrlResponse(
    val Request: Boolean,
    val Url: String
)
