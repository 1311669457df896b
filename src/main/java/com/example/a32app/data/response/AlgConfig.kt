/*
 * Response-side mirror of the body AlgConfig, holding a list of PdsConf.
 */
package com.example.a32app.data.response

data class AlgConfig(
    val pdsConf: List<PdsConf>
)
