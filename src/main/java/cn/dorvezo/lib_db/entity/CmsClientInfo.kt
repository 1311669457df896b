/*
 * Room entity for cms_client, holding one username and password per server_ip.
 */
package cn.dorvezo.lib_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cms_client")
data class CmsClientInfo (
    @PrimaryKey
    val server_ip: String,
    val username: String,
    val password: String
)
