/*
 * Wraps the device identification block returned by the recorder's sysinfo endpoint.
 */
package cn.dorvezo.inseecam.data.response

data class DVRResponse(
    val dvrIdentification: DvrIdentification
)
