package cn.dorvezo.lib_db.entity

import androidx.room.Entity

/**
 * One row per server_ip and username, so inserting the same account again replaces its earlier row.
 */
@Entity(tableName = "cms_history_info", primaryKeys = ["server_ip", "username"])
data class CmsHistoryInfo (
    val server_ip: String,
    val username: String,
    val password: String
)
