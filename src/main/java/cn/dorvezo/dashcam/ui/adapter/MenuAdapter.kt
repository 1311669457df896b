/*
 * Builds one row per ItemPicSrc, each a radio group with two labelled options, and sends every
 * group's check changes to the single listener passed in. That listener tells rows apart by the
 * group's tag, which holds the adapter position set during binding.
 */
package cn.dorvezo.dashcam.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import cn.dorvezo.dashcam.R
import cn.dorvezo.dashcam.data.brv.ItemPicSrc

class MenuAdapter(context: Context?, private var itemPicSrcs: ArrayList<ItemPicSrc>, private var radioGroupListener: RadioGroup.OnCheckedChangeListener) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val radioGroupOptions: RadioGroup = itemView.findViewById(R.id.radio_group_options)
        private val radioButtonOption1: RadioButton = itemView.findViewById(R.id.radio_button_option_1)
        private val radioButtonOption2: RadioButton = itemView.findViewById(R.id.radio_button_option_2)

        fun setOptions(itemPicSrc: ItemPicSrc, position: Int) {
            // The tag is rewritten on each bind, so a recycled row reports its current position
            // rather than the one it was created for.
            radioGroupOptions.tag = position
            radioButtonOption1.text = itemPicSrc.optionA
            radioButtonOption2.text = itemPicSrc.optionB
            radioGroupOptions.setOnCheckedChangeListener(radioGroupListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = inflater.inflate(R.layout.choosepic_rv_radiogroup_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setOptions(itemPicSrcs[position], position)
    }

    override fun getItemCount(): Int {
        // The row count follows the list held by reference, so changes to that list show only
        // after the adapter is notified.
        return itemPicSrcs.size
    }


}
