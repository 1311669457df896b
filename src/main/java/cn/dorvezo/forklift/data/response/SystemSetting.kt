package cn.dorvezo.forklift.data.response

/**
 * System is a val, so the nested SystemBody reference is fixed once built.
 */
data class SystemSetting (
    val System:SystemBody
)
