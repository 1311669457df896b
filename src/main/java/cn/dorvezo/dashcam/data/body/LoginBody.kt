/*
 * Pairs the usr and pwd strings into one immutable data value.
 */
package cn.dorvezo.dashcam.data.body

data class LoginBody(
    val usr:String ,
    val pwd:String
)
