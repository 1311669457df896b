// Stand-in for the BRV library (not served): the item animations the callers choose.
package com.drake.brv.annotaion

enum class AnimationType {
    ALPHA,
    SLIDE_RIGHT,
}
