package cn.dorvezo.cmsclient.data.response

/**
 * Holds a single non-null Int; renaming MenuOn also renames its getMenuOn accessor.
 */
data class MenuOnConfig(
    val MenuOn: Int,
)
