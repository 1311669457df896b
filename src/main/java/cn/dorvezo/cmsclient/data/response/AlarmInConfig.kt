package cn.dorvezo.cmsclient.data.response

/**
 * Equality also compares the nested Setup through SetupConfig's own equals.
 */
data class AlarmInConfig(
    val AlarmDescribe: String,
    val OutVol1: Int,
    val OutVol2: Int,
    val OutBuzz: Int,
    val DispChn: Int,
    val Setup: SetupConfig
)
