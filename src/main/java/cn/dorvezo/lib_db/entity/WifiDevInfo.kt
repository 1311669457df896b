/*
 * Room entity for the device table; device_name is the key that DeviceDao looks up.
 */
package cn.dorvezo.lib_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "device")
data class WifiDevInfo (
    @PrimaryKey
    val device_name: String,
    val device_pwd: String
)
