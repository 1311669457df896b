/*
 * Holds one checklist entry for data-bound lists: a fixed index, abbreviation and check item, plus
 * a mutable description, photo path and status flags.
 */
package cn.dorvezo.dashcam.data.brv

import androidx.databinding.BaseObservable

data class ChecklistItemModel(
    val index: Int,
    val abbre: String = "", //缩写
    val checkItem: String = "", //检查项
    var describeText: String = "", //描述内容

    var picPath: String = "", //照片的路径
    var isException: Boolean = false, //是否异常
    var isOK: Boolean = false, //是否正常
    var isSelectPic: Boolean = false, //是否选择图片

    var isShowTextAndPic: Boolean = false, //是否显示文字和图片

    var isFinished: Boolean = false,
) : BaseObservable() {


}
