/*
 * Builds one TextView per string in setLabels, styled from the attributes read once in init, and
 * places them left to right, starting a new row when the next label would pass the content width.
 * The selection is kept as child positions in `selected`. setSelects and taps (click) change it
 * according to selectType, and refresh copies it onto each child's selected state, so a state-list
 * color or background can show it. onMeasure and onLayout run the same wrapping walk, so they must
 * stay in step or labels land outside the height that was reserved.
 */
package cn.dorvezo.inseecam.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import cn.dorvezo.inseecam.R

/**
 * Labels laid out in rows that wrap; a tap selects a label as selectType says
 * (NONE, SINGLE, SINGLE_IRREVOCABLY: one always stays selected, MULTI) and tells the listener.
 */
class LabelsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    fun interface OnLabelClickListener {
        fun onLabelClick(label: TextView, data: Any?, position: Int)
    }

    private val textColor: ColorStateList
    private val textSize: Float
    private val padding: Int
    private val lineMargin: Int
    private val wordMargin: Int
    private val labelBackground: Int
    private val selectType: Int
    /**
     * Child indexes in the order they were chosen, not sorted; selectLabels returns a sorted copy.
     */
    private val selected = ArrayList<Int>()
    private var listener: OnLabelClickListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LabelsView)
        textColor = a.getColorStateList(R.styleable.LabelsView_labelTextColor) ?: ColorStateList.valueOf(Color.BLACK)
        textSize = a.getDimension(R.styleable.LabelsView_labelTextSize, dp(14f))
        padding = a.getDimensionPixelSize(R.styleable.LabelsView_labelTextPadding, dp(6f).toInt())
        lineMargin = a.getDimensionPixelSize(R.styleable.LabelsView_lineMargin, dp(6f).toInt())
        wordMargin = a.getDimensionPixelSize(R.styleable.LabelsView_wordMargin, dp(6f).toInt())
        labelBackground = a.getResourceId(R.styleable.LabelsView_labelBackground, 0)
        // Without the attribute the mode is NONE (1): setSelects returns at once, and taps only
        // notify the listener.
        selectType = a.getInt(R.styleable.LabelsView_selectType, NONE)
        a.recycle()
    }

    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, resources.displayMetrics)

    /** The positions of the selected labels, in order. */
    val selectLabels: List<Int>
        get() = selected.sorted()

    fun setLabels(labels: List<String>) {
        // The old selection is dropped together with the old views, because its positions referred
        // to them.
        removeAllViews()
        selected.clear()
        labels.forEachIndexed { position, text ->
            val label = TextView(context).apply {
                this.text = text
                setTextColor(textColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                setPadding(padding, padding, padding, padding)
                gravity = Gravity.CENTER
                if (labelBackground != 0) setBackgroundResource(labelBackground)
                // The data tag is the label text; click hands it to the listener as `data`.
                setTag(R.id.tag_key_data, text)
                setTag(R.id.tag_key_position, position)
                setOnClickListener { click(position) }
            }
            addView(label)
        }
        // In SINGLE_IRREVOCABLY the first label starts selected, so the selection is never empty
        // once labels exist.
        if (selectType == SINGLE_IRREVOCABLY && labels.isNotEmpty()) setSelects(0)
    }

    fun setSelects(vararg positions: Int) {
        if (selectType == NONE) return
        selected.clear()
        // Modes other than MULTI keep only the first position given; e.g. setSelects(2, 5) under
        // SINGLE selects just 2.
        val take = if (selectType == MULTI) positions.toList() else positions.take(1)
        // Positions outside the children are dropped, so with 3 labels setSelects(4) leaves
        // nothing selected.
        take.filter { it in 0 until childCount }.forEach { selected.add(it) }
        refresh()
    }

    fun setOnLabelClickListener(listener: OnLabelClickListener) {
        this.listener = listener
    }

    private fun click(position: Int) {
        when (selectType) {
            // In SINGLE a second tap on the selected label clears it; a tap on another label
            // replaces it.
            SINGLE -> if (selected.contains(position)) selected.clear() else { selected.clear(); selected.add(position) }
            SINGLE_IRREVOCABLY -> { selected.clear(); selected.add(position) }
            // MULTI toggles: remove gives false when the position was not selected, and then it is
            // added. NONE matches no branch, so nothing changes but the listener is still called.
            MULTI -> if (!selected.remove(position)) selected.add(position)
        }
        refresh()
        // The position equals the child index because setLabels adds the children in list order.
        val label = getChildAt(position) as TextView
        listener?.onLabelClick(label, label.getTag(R.id.tag_key_data), position)
    }

    private fun refresh() {
        for (i in 0 until childCount) getChildAt(i).isSelected = selected.contains(i)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each label is measured against the view's full width at most, so a single label
            // cannot grow wider than the view.
            measureChild(child, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST), heightMeasureSpec)
            // x > 0 keeps at least one label on every row, even one wider than maxWidth. Example:
            // maxWidth 300, wordMargin 12 px, three labels 100 px wide. After two labels x is 224,
            // and 224 + 100 > 300, so the third label starts a new row.
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + lineMargin
                lineHeight = 0
            }
            x += child.measuredWidth + wordMargin
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        // The width is always the size given by the spec. The height is the rows, the line margins
        // between them and the padding, limited by the height spec.
        setMeasuredDimension(
            MeasureSpec.getSize(widthMeasureSpec),
            resolveSize(y + lineHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Uses the final bounds for the row width and the sizes from onMeasure.
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += lineHeight + lineMargin
                lineHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + wordMargin
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
    }

    companion object {
        const val NONE = 1
        const val SINGLE = 2
        const val SINGLE_IRREVOCABLY = 3
        const val MULTI = 4
    }
}
