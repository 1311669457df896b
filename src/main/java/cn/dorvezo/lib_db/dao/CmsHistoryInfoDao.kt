package cn.dorvezo.lib_db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import cn.dorvezo.lib_db.entity.CmsHistoryInfo

@Dao
interface  CmsHistoryInfoDao {
    @Query("SELECT * FROM cms_history_info")
    fun loadAllHistoryInfo(): List<CmsHistoryInfo>
    /**
     * Returns at most one row, since server_ip is the primary key.
     */
    @Query("SELECT * FROM cms_history_info WHERE server_ip=:serverIp")
    fun foundHistoryInfoByIP(serverIp:String):List<CmsHistoryInfo>
    @Delete
    fun deleteHistoryInfo(info: CmsHistoryInfo)
    /**
     * REPLACE overwrites any entry with the same server_ip, so each server keeps only one history
     * row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCmsHistoryInfo(info: CmsHistoryInfo): Long
}
