package cn.dorvezo.forklift.data.response

/**
 * Ai is a val, so the reference cannot be reassigned after construction.
 */
data class SystemBody(
    val Ai: AiBody
)
