/*
 * Wraps the driver list that Gson fills from the driverlist key.
 */
package cn.dorvezo.forklift.data.response

data class DriverInfo(
    val driverlist: List<DriverItem>
)
