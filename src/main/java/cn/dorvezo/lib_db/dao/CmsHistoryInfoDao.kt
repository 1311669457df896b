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
     * Returns one row per username saved for that server_ip.
     */
    @Query("SELECT * FROM cms_history_info WHERE server_ip=:serverIp")
    fun foundHistoryInfoByIP(serverIp:String):List<CmsHistoryInfo>
    @Delete
    fun deleteHistoryInfo(info: CmsHistoryInfo)
    /**
     * REPLACE overwrites the entry with the same server_ip and username, so each account on a
     * server keeps only one history row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCmsHistoryInfo(info: CmsHistoryInfo): Long
}
