/*
 * Draws a vertical list of strings as a wheel. The item at index mSelected sits in the middle row,
 * in the larger size and the start colour, and its neighbours are drawn smaller in the end colour.
 * Dragging counts the whole item heights moved since the finger went down and shifts the selection
 * by that many, clamped to the list. Replacing data clamps the selection so that it stays a valid
 * index.
 */
package cn.dorvezo.streamvis.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.dorvezo.streamvis.R

/**
 * A vertical wheel of text items; the item in the centre is the selection. Dragging moves the
 * wheel by whole items.
 */
class StringScrollPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var data: List<CharSequence> = ArrayList()
        set(value) {
            field = value
            // For example, with mSelected 7 and a new list of 5 items the selection becomes 4; an
            // empty list gives 0.
            mSelected = mSelected.coerceIn(0, (value.size - 1).coerceAtLeast(0))
            invalidate()
        }

    private var mSelected = 0
    private var mVisibleItemCount = 3
    private var mStartColor = Color.BLACK
    private var mEndColor = Color.GRAY
    private var mMaxTextSize = 0f
    private var mMinTextSize = 0f
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private var mDownY = 0f
    private var mDownSelected = 0

    init {
        // scaledDensity turns the 20 and 14 defaults into pixel sizes that follow the user's font
        // scale.
        val density = resources.displayMetrics.scaledDensity
        context.obtainStyledAttributes(attrs, R.styleable.ScrollPickerView).apply {
            mVisibleItemCount = getInt(R.styleable.ScrollPickerView_spv_visible_item_count, 3)
            recycle()
        }
        context.obtainStyledAttributes(attrs, R.styleable.StringScrollPicker).apply {
            mStartColor = getColor(R.styleable.StringScrollPicker_spv_start_color, Color.BLACK)
            mEndColor = getColor(R.styleable.StringScrollPicker_spv_end_color, Color.GRAY)
            mMaxTextSize = getDimension(R.styleable.StringScrollPicker_spv_max_text_size, 20 * density)
            mMinTextSize = getDimension(R.styleable.StringScrollPicker_spv_min_text_size, 14 * density)
            recycle()
        }
    }

    /**
     * Gives an empty string when the list is empty.
     */
    val selectedItem: CharSequence
        get() = data.getOrElse(mSelected) { "" }

    fun getSelectedPosition(): Int = mSelected

    fun setSelectedPosition(position: Int) {
        // Out-of-range positions are ignored rather than clamped.
        if (position < 0 || position >= data.size) return
        mSelected = position
        invalidate()
    }

    private fun itemHeight(): Float = height.toFloat() / mVisibleItemCount

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        val itemHeight = itemHeight()
        val center = mVisibleItemCount / 2
        for (row in 0 until mVisibleItemCount) {
            // With 3 visible rows center is 1, so rows 0 to 2 show mSelected - 1 to mSelected + 1;
            // indices past either end leave that row blank.
            val index = mSelected - center + row
            if (index < 0 || index >= data.size) continue
            val selected = index == mSelected
            mPaint.color = if (selected) mStartColor else mEndColor
            mPaint.textSize = if (selected) mMaxTextSize else mMinTextSize
            // ascent is negative, so subtracting half of descent + ascent moves the baseline down
            // far enough to centre the glyphs in the row.
            val y = itemHeight * row + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2
            canvas.drawText(data[index].toString(), width / 2f, y, mPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the drag.
                parent?.requestDisallowInterceptTouchEvent(true)
                mDownY = event.y
                mDownSelected = mSelected
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val itemHeight = itemHeight()
                if (itemHeight > 0 && data.isNotEmpty()) {
                    // toInt truncates toward zero: with 40 px rows, moving the finger up 90 px
                    // gives +2 and moving it down 30 px gives 0.
                    val moved = ((mDownY - event.y) / itemHeight).toInt()
                    setSelectedPosition((mDownSelected + moved).coerceIn(0, data.size - 1))
                }
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
            }
        }
        // Returning true for every event keeps the move and up events coming to this view.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
