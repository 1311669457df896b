package cn.dorvezo.cmsclient.data.response

/**
 * The generated toString prints every property, including FtpPassword and AwsSecretKey.
 * FileTransferPort and FileTransfersPort are separate properties.
 */
data class DorvezoPortInfo(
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
    val AwsSecretKey: String,

)
