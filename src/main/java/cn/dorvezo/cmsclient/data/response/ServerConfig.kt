package cn.dorvezo.cmsclient.data.response

/**
 * Each EnableNameN flag pairs with ServerNameN by suffix, and flags stay raw Ints.
 */
data class ServerConfig(
    val ServerDescibe: String,
    val ServerIP: String,
    val Port: Int,
    val ServerName1: String,
    val EnableName1: Int,
    val ServerName2: String,
    val EnableName2: Int,
    val ServerName3: String,
    val EnableName3: Int
)
