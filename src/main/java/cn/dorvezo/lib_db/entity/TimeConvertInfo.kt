/*
 * Room entity mapping each company to its isConvert Int flag.
 */
package cn.dorvezo.lib_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "time_convert_info")
data class TimeConvertInfo (
    @PrimaryKey
    val company: String,
    val isConvert: Int

)
