/*
 * Wraps one AlgConfig as the top-level body for setting outlines.
 */
package com.example.a32app.data.body

data class SetRoiBody(
    val algConfig: AlgConfig
)
