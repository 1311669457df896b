package cn.dorvezo.cmsclient.data.response

/**
 * The property names, with their mixed casing, double as JSON keys because none has a
 * SerializedName. Renaming any property, even just changing its case, breaks parsing of that
 * field.
 */
data class LoginResponse(
    val success: Boolean,
    val resultCode: Int,
    val sessionId: Long,
    val cmsClientId: Int,
    val username: String,
    val controlServerIp: String,
    val controlServerPort: Int,
    val FtpAddress: String,
    val FtpPort: Int,
    val FtpUsername: String,
    val FtpPassword: String,
    val UploadCloudFlag: Int,
    val SelfHttpPort: Int,
    val WebServerPort: Int,
    val SelfHttpsPort: Int,
    val HttpTransferPort: Int,
    val FileTransferPort: Int,
    val FileSavePort: Int,
    val StreamPort: Int,
    val FileTransfersPort: Int,
    val FileSavesPort: Int,
    val StreamsPort: Int,
    val DriverIdVersion: Int,
    val AlarmFenseVersion: Int,
    val AwsHost: String,
    val AwsBaseBucket: String,
    val AwsAccessKey: String,
    val AwsSecretKey: String
)
