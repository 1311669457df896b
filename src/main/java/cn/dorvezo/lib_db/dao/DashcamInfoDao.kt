/*
 * Reads and writes the dash_cam row for a company. company is the primary key, so each company
 * holds at most one entry.
 */
package cn.dorvezo.lib_db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dorvezo.lib_db.entity.DashcamInfo

@Dao
interface  DashcamInfoDao {
    /**
     * Null when the company has no saved row. Inserting a row for the same company replaces the
     * old row rather than failing.
     */
    @Query("SELECT * FROM dash_cam WHERE company=:key LIMIT 1")
    fun foundDashcamInfo(key:String): DashcamInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDashcamInfo(dashcamInfo: DashcamInfo): Long
}
