/*
 * Keeps one map_info row per company. loadMapInfo returns every row, and inserting an existing
 * company replaces its row.
 */
package cn.dorvezo.lib_db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dorvezo.lib_db.entity.MapInfo

@Dao
interface  MapInfoDao {
    @Query("SELECT * FROM map_info")
    fun loadMapInfo(): List<MapInfo>

    /**
     * The return value is the rowid Room reports for the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMapInfo(mapInfo: MapInfo): Long
}
