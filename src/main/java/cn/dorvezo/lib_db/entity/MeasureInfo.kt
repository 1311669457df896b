/*
 * Room entity for measure_info, mapping each company to an Int measureType stored in the
 * MeasureType column.
 */
package cn.dorvezo.lib_db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "measure_info")
data class MeasureInfo (
    @PrimaryKey
    val company: String,
    @ColumnInfo(name = "MeasureType") val measureType: Int

)
