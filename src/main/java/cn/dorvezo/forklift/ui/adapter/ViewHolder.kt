/*
 * Holds the check box of one radio list row for reuse.
 */
package cn.dorvezo.forklift.ui.adapter

import androidx.appcompat.widget.AppCompatCheckBox

class ViewHolder {
    /**
     * 单选按钮 对象
     */
    var selection: AppCompatCheckBox? = null
}
