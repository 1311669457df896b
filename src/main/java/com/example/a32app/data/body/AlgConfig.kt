/*
 * Request body wrapper holding the list of PdsConf outlines to send.
 */
package com.example.a32app.data.body

data class AlgConfig(
    val pdsConf: List<PdsConf>
)
