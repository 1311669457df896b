/*
 * Pairs an IpcIdentification with an AlgConfig in one response object.
 */
package com.example.a32app.data.response

data class ConfigResponse(
    val ipcIdentification: IpcIdentification,
    val algConfig: AlgConfig,
)
