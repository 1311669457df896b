package cn.dorvezo.lib_aop.singleclick.annotation

/**
 * Marks a click handler that should ignore clicks repeated within [value] ms.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick(val value: Long = 1000)
