/*
 * Saves and loads stream_vis_info rows keyed by company. Inserting a row for a company that
 * already has one replaces it instead of raising a conflict.
 */
package cn.dorvezo.lib_db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dorvezo.lib_db.entity.StreamVisInfo

@Dao
interface  StreamVisInfoDao {
    @Query("SELECT * FROM stream_vis_info")
    fun loadStreamVisInfo(): List<StreamVisInfo>

    /**
     * REPLACE writes all seven settings together, so callers must pass every field, not only the
     * changed one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertStreamVisInfo(info: StreamVisInfo): Long
}
