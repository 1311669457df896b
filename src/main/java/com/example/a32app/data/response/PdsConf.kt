/*
 * Response copy of the body PdsConf: one flat Float outline list.
 */
package com.example.a32app.data.response

data class PdsConf(
    val pdRoiOutline: List<Float>
)
