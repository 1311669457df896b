/*
 * Room data-access interface for the cms_client table, where server_ip is the primary key. Rows
 * can be read all at once or by server, inserted without overwriting an existing server, then
 * updated or deleted.
 */
package cn.dorvezo.lib_db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import cn.dorvezo.lib_db.entity.CmsClientInfo

@Dao
interface  CmsClientDao {
    @Query("SELECT * FROM cms_client")
    fun loadAllCmsClient(): List<CmsClientInfo>

    @Update
    fun updateCmsClientInfo(cmsClientInfo: CmsClientInfo)

    /**
     * Returns null when no row has this server_ip. Since server_ip is the primary key, at most one
     * row can match.
     */
    @Query("SELECT * FROM cms_client WHERE server_ip=:serverIp LIMIT 1")
    fun foundCmsClient(serverIp:String): CmsClientInfo?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertCmsClientInfo(cmsClientInfo: CmsClientInfo): Long

    /**
     * Room deletes by primary key, so only the argument's server_ip decides which row goes.
     */
    @Delete
    fun deleteDevice(cmsClientInfo: CmsClientInfo)
}
