package cn.dorvezo.dashcam.data.response

/**
 * 磁盘分区 Raw 字段
 */
data class StorageStatus(
    val diskId: Int,
    val diskname: String,
    val available: String,
    val total: String,
    val block1: String,
    val block2: String,
    val block3: String,
    val block4: String
)
