/*
 * Holds two image URLs, optionA and optionB, as mutable strings.
 */
package cn.dorvezo.dashcam.data.brv

class ItemPicSrc(
    var optionA: String = "", //图片a的地址，url
    var optionB: String = "", //图片b的地址，url
){}
