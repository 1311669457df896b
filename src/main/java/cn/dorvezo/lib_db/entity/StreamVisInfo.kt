/*
 * Room entity for stream_vis_info: one row per company, holding the video file length and six
 * settings, all stored as Int columns.
 */
package cn.dorvezo.lib_db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stream_vis_info")
data class StreamVisInfo (
    @PrimaryKey
    val company: String,
    val video_file_length: Int,
    val  show_cursor: Int,
    val  auto_quality: Int,
    val  use_udp: Int,
    val  dont_remind: Int,
    val  dont_remind2: Int,
    val  dont_remind3: Int
)
