/*
 * Room entity for dash_cam, holding one username and password per company key.
 */
package cn.dorvezo.lib_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dash_cam")
data class DashcamInfo (
    @PrimaryKey
    val company: String,
    val username:String,
    val password: String
)
