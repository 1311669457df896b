/*
 * Keeps lines in the order added and draws them in that order on each onDraw, so later lines paint
 * over earlier ones; adding or clearing invalidates the view so it redraws.
 */
package com.example.a32app.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * Draws the lines it is given, each with its own paint.
 */
class LinesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val lines = mutableListOf<Line>()

    fun addLine(line: Line) {
        lines.add(line)
        invalidate()
    }

    fun clearLines() {
        lines.clear()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Coordinates are in this view's own pixels.
        lines.forEach { canvas.drawLine(it.startX, it.startY, it.endX, it.endY, it.paint) }
    }
}
