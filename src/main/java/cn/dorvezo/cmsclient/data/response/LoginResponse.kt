/*
 * Gson builds this login reply from JSON: outcome flag and code, session and client ids, then
 * addresses, ports, credentials and version numbers for several services.
 */
package cn.dorvezo.cmsclient.data.response

import com.google.gson.annotations.SerializedName

/**
 * The first six properties have no SerializedName, so their keys are the camelCase names under
 * Gson's default naming; FileTransferPort and FileTransfersPort are separate keys. Gson skips this
 * constructor, so a missing key leaves a String null or an Int zero despite non-null types.
 */
data class LoginResponse(
    val success: Boolean,
    val resultCode: Int,
    val sessionId: Long,
    val cmsClientId: Int,
    val username: String,
    val controlServerIp: String,
    val controlServerPort: Int,
    @SerializedName("FtpAddress") val ftpAddress: String,
    @SerializedName("FtpPort") val ftpPort: Int,
    @SerializedName("FtpUsername") val ftpUsername: String,
    @SerializedName("FtpPassword") val ftpPassword: String,
    @SerializedName("UploadCloudFlag") val uploadCloudFlag: Int,
    @SerializedName("SelfHttpPort") val selfHttpPort: Int,
    @SerializedName("WebServerPort") val webServerPort: Int,
    @SerializedName("SelfHttpsPort") val selfHttpsPort: Int,
    @SerializedName("HttpTransferPort") val httpTransferPort: Int,
    @SerializedName("FileTransferPort") val fileTransferPort: Int,
    @SerializedName("FileSavePort") val fileSavePort: Int,
    @SerializedName("StreamPort") val streamPort: Int,
    @SerializedName("FileTransfersPort") val fileTransfersPort: Int,
    @SerializedName("FileSavesPort") val fileSavesPort: Int,
    @SerializedName("StreamsPort") val streamsPort: Int,
    @SerializedName("DriverIdVersion") val driverIdVersion: Int,
    @SerializedName("AlarmFenseVersion") val alarmFenseVersion: Int,
    @SerializedName("AwsHost") val awsHost: String,
    @SerializedName("AwsBaseBucket") val awsBaseBucket: String,
    @SerializedName("AwsAccessKey") val awsAccessKey: String,
    @SerializedName("AwsSecretKey") val awsSecretKey: String
)
