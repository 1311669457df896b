package cn.dorvezo.lib_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per company, and Room maps each field to a column with the same name.
 */
@Entity(tableName = "map_info")
data class MapInfo (
    @PrimaryKey
    val company: String,
    val MapType: Int,
    val BingKey:String,
    val isDefault:Int
)
