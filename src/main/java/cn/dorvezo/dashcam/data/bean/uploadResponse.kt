/*
 * Upload reply whose Result is private, defaults to false and is read through getResult.
 */
package cn.dorvezo.dashcam.data.bean

class uploadResponse {
    private var Result: Boolean = false
    val status = 501
    val Reason = ""

    fun getResult(): Boolean {
        return Result
    }
}
