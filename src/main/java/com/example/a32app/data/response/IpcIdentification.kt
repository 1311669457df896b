/*
 * Immutable identity record of non-null string identifiers, an Int board value and a webuiFull
 * flag.
 */
package com.example.a32app.data.response

data class IpcIdentification(
    val serialNo: String,
    val firmware: String,
    val hardware: String,
    val sversion: String,
    val customer: String,
    val articleNum: String,
    val spSerialNum: String,
    val uuid: String,
    val bootUuid: String,
    val board: Int,
    val webuiFull: Boolean,
)
