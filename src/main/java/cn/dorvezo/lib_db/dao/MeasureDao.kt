/*
 * Holds the measure type per company in measure_info. A lookup returns null when nothing is saved,
 * and an insert overwrites an earlier row for that company.
 */
package cn.dorvezo.lib_db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dorvezo.lib_db.entity.MeasureInfo

@Dao
interface  MeasureDao {
    @Query("SELECT * FROM measure_info WHERE company=:key LIMIT 1")
    fun loadMeasureInfo(key:String): MeasureInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeasureInfo(measureInfo: MeasureInfo): Long
}
