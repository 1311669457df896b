/*
 * Keeps one current code and shows, in the text view, the first item that starts with it. The
 * popup and its adapter are built anew each time it opens, so they read mItems as it is at that
 * moment. The arrow image turns 180 degrees while the popup shows and back to 0 when it is
 * dismissed. Choosing a row takes the code from the row text and redraws the text the same way
 * setCurCode does, then tells the listener.
 */
package cn.dorvezo.streamvis.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.PopupWindow
import cn.dorvezo.streamvis.R
import cn.dorvezo.streamvis.databinding.DropdownListItemBinding
import cn.dorvezo.streamvis.databinding.DropdownlistPopupwindowBinding
import cn.dorvezo.streamvis.databinding.DropdownlistViewBinding

/**
 * Drop-down list of items that start with a code (the country list: "US United States"). It shows
 * the current code's item; tapping it opens the list, and choosing an item sets its code and tells
 * the listener.
 */
class XCDropDownListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    interface OnSelectedListener {
        fun onSelected(selectValue: String?)
    }

    private val mBinding = DropdownlistViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var mItems = ArrayList<String>()
    private var mCurCode: String? = null
    private var mListener: OnSelectedListener? = null
    private var mPopup: PopupWindow? = null

    init {
        mBinding.compound.setOnClickListener {
            // A popup dismissed by a tap outside no longer shows, though mPopup still holds it, so
            // the next tap opens a new one.
            if (mPopup?.isShowing == true) closePopup() else showPopup()
        }
    }

    fun setItemsData(items: ArrayList<String>) {
        // The list is kept as passed, not copied. The text is redone in case the code was set
        // before the items.
        mItems = items
        showCurCode()
    }

    fun setCurCode(code: String) {
        mCurCode = code
        showCurCode()
    }

    fun getCurCode(): String? = mCurCode

    fun setOnSelectedListener(listener: OnSelectedListener) {
        mListener = listener
    }

    private fun showCurCode() {
        val code = mCurCode ?: return
        // Prefix match, first hit wins: with code "US" and items ["UA Ukraine", "US United
        // States"] it shows "US United States". With no match the bare code shows, and a null code
        // leaves the text as it is.
        mBinding.text.text = mItems.firstOrNull { it.startsWith(code) } ?: code
    }

    /**
     * Text before the first space, so "US United States" gives "US"; an item without a space is
     * its own code.
     */
    private fun codeOf(item: String): String = item.substringBefore(" ")

    private fun showPopup() {
        val popup = DropdownlistPopupwindowBinding.inflate(LayoutInflater.from(context))
        popup.listView.adapter = object : BaseAdapter() {
            override fun getCount(): Int = mItems.size
            override fun getItem(position: Int): Any = mItems[position]
            override fun getItemId(position: Int): Long = position.toLong()
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                val item = if (convertView == null) DropdownListItemBinding.inflate(LayoutInflater.from(context), parent, false)
                else DropdownListItemBinding.bind(convertView)
                item.tv.text = mItems[position]
                return item.root
            }
        }
        // The order matters: the text is updated and the popup closed before the listener hears
        // the new code.
        popup.listView.setOnItemClickListener { _, _, position, _ ->
            mCurCode = codeOf(mItems[position])
            showCurCode()
            closePopup()
            mListener?.onSelected(mCurCode)
        }
        // Sized to this view's width and focusable, so a tap outside dismisses it and the dismiss
        // listener turns the arrow back.
        mPopup = PopupWindow(popup.root, width, LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { mBinding.imgDownUp.rotation = 0f }
            showAsDropDown(this@XCDropDownListView)
        }
        mBinding.imgDownUp.rotation = 180f
    }

    private fun closePopup() {
        mPopup?.dismiss()
        mPopup = null
    }
}
