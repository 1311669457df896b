/*
 * Saves and lists time_convert_info rows, one per company. A repeated company overwrites its
 * earlier flag through REPLACE.
 */
package cn.dorvezo.lib_db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dorvezo.lib_db.entity.TimeConvertInfo

@Dao
interface  TimeConvertDao {
    @Query("SELECT * FROM time_convert_info")
    fun loadTimeConvertInfo(): List<TimeConvertInfo>

    /**
     * Unlike the other insert methods here, this one returns no rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTimeConvert(timeConvertInfo: TimeConvertInfo)
}
