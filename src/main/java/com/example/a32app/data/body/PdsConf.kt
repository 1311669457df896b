/*
 * Holds one region outline as a flat list of Float values.
 */
package com.example.a32app.data.body

data class PdsConf(
    val pdRoiOutline: List<Float>,
)
