/*
 * Array adapter for a spinner whose drop-down marks one chosen row with its own colour and bold
 * text. Callers store that row's index with setSelectedPosition, and getDropDownView applies the
 * styling as each row is built.
 */
package cn.dorvezo.cmsclient.ui.adapter.dvr

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.annotation.ArrayRes
import androidx.annotation.LayoutRes
import androidx.annotation.NonNull

import cn.dorvezo.cmsclient.R

/**
 * 描述　: 用于下拉框的ArrayAdapter
 */
class CmsDvrSpinnerAdapter<T>(
    context: Context,
    @LayoutRes textViewResId: Int,
    @NonNull datas: Array<T>
) : ArrayAdapter<T>(context, textViewResId, datas) {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private var selectedPosition = -1

    /**
     * Only stores the index and redraws nothing, so rows already built keep their look until the
     * drop-down builds them again.
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val currentView = super.getDropDownView(position, convertView, parent)
        if (currentView is TextView) {
            // Both branches set colour and boldness because a recycled convertView could otherwise
            // keep another row's style. Rows that are not a TextView are returned untouched.
            if (selectedPosition == position) {
                currentView.setTextColor(context.getColor(R.color.spinnerColor1))
                currentView.paint.isFakeBoldText = true
            } else {
                currentView.setTextColor(context.getColor(R.color.spinnerColor2))
                currentView.paint.isFakeBoldText = false
            }
        }
        return currentView
    }

    companion object {
        fun createFromResource(
            context: Context,
            @ArrayRes textArrayResId: Int,
            @LayoutRes textViewResId: Int
        ): CmsDvrSpinnerAdapter<CharSequence> {
            // Wraps the text array so the adapter is typed CharSequence.
            val strings = context.resources.getTextArray(textArrayResId)
            return CmsDvrSpinnerAdapter(context, textViewResId, strings)
        }
    }
}
