/*
 * Room entity for map_info, one row per company. mapType and bingKey are stored under the column
 * names set by @ColumnInfo, not under the property names.
 */
package cn.dorvezo.lib_db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "map_info")
data class MapInfo (
    @PrimaryKey
    val company: String,
    @ColumnInfo(name = "MapType") val mapType: Int,
    @ColumnInfo(name = "BingKey") val bingKey:String,
    val isDefault:Int
)
