/*
 * BaseAdapter for a single-choice list in which each row shows one string from the given list in a
 * check box. Only the row whose index equals selectPosition is checked. Callers set that index
 * with setSP and must refresh the list themselves, since setSP does not notify observers.
 */
package cn.dorvezo.forklift.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import cn.dorvezo.forklift.R

class RadioListAdapter(context: Context, mList: ArrayList<String>): BaseAdapter() {
    var context: Context
    var selectionList: ArrayList<String>
    var mInflater: LayoutInflater
    /**
     * -1 leaves every row unchecked, since no position equals it.
     */
    var selectPosition = -1

    init {
        this.context = context
        selectionList = mList
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
    fun setSP(position: Int) {
        selectPosition = position
    }
    override fun getCount(): Int {
        return selectionList.size
    }

    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder?
        var view: View? = null
        // A row is inflated only when no view is recycled, and its holder is stored in the view
        // tag; recycled views read the holder back to skip findViewById.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.fk_radio_list_item, parent, false)
            holder = ViewHolder()
            holder.selection = view!!.findViewById(R.id.selection)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        holder!!.selection!!.text = selectionList[position]
        if (selectPosition == position) {
            holder!!.selection!!.isChecked = true
        } else {
            holder!!.selection!!.isChecked = false
        }
        return view
    }
}
