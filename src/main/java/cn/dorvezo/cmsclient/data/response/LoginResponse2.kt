/*
 * Carries a login reply: its outcome, result code, session and client ids, username, and the
 * control server address.
 */
package cn.dorvezo.cmsclient.data.response

data class LoginResponse2 (
    val success: Boolean,
    val resultCode: Int,
    val sessionId: Long,
    val cmsClientId: Int,
    val username: String,
    val controlServerIp: String,
    val controlServerPort: Int

)
