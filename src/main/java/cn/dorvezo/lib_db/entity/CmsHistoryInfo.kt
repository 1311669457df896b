package cn.dorvezo.lib_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per server_ip, so inserting the same server replaces the earlier row.
 */
@Entity(tableName = "cms_history_info")
data class CmsHistoryInfo (
    @PrimaryKey
    val server_ip: String,
    val username: String,
    val password: String
)
