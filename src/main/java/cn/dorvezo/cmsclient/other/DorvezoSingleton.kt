package cn.dorvezo.cmsclient.other

import dorvezo.kato.vv.Dorvezo

/**
 * Holds the one Dorvezo (native login and reconnect handles) of the process. It is made on first
 * use; after setDorvezoNull (leaving the CMS client) the next use makes a fresh one.
 */
class DorvezoSingleton private constructor() {
    private var mDorvezo: Dorvezo? = null

    val dorvezo: Dorvezo
        @Synchronized get() = mDorvezo ?: Dorvezo().also { mDorvezo = it }

    @Synchronized
    fun setDorvezoNull() {
        mDorvezo = null
    }

    companion object {
        private val instance = DorvezoSingleton()

        fun get(): DorvezoSingleton = instance
    }
}
