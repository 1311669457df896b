package cn.dorvezo.forklift.data.body

/**
 * Body of POST /driverInfoRemove: the driver is named by name, the only value the Auth list passes.
 */
data class RemoveDriverInfoBody(
    val name: String
)
