/*
 * Top-level reply whose driverinfo key nests the DriverInfo list wrapper.
 */
package cn.dorvezo.forklift.data.response

data class GetDriverInfoListResponse (
    val driverinfo:DriverInfo
)
