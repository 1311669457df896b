/*
 * Draws the outline of a quadrilateral over the whole view, over its left half or over its right
 * half, chosen by a seat value, in one of three calibration colours. initSeat fixes the four
 * corner points from the view's current width and height. onDraw rebuilds a closed path from those
 * points and sets the paint colour from the current Color value on every draw. Until initSeat has
 * filled the points, nothing is drawn.
 */
package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View

import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_base.ext.util.dp2px

import java.util.ArrayList

import timber.log.Timber

class CalibratDmsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Holds either zero corners or four corners in clockwise order, starting at the top-left;
     * onDraw skips drawing when it is empty.
     */
    private val points = ArrayList<PointF>(4)


    private var seat = Seat.SKIP
    private var color = Color.GREEN
    private val path =
        Path()

    private val paint =
        Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // The paint is set once to a thin, anti-aliased outline; only its colour changes later, in
        // resetPaint.
        paint.strokeWidth = dp2px(1)
        paint.style = Paint.Style.STROKE
    }


    enum class Color {
        GREEN,
        YELLOW,
        RED
    }

    enum class Seat {
        RIGHT, LEFT, SKIP
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (points.size <= 0) {
            return
        }

        //重置路径和颜色
        resetPath()
        resetPaint()
        canvas.drawPath(path, paint)
    }

    /**
     * This uses the current width and height, so it should be called after layout; with a size of
     * 0, every corner collapses to the origin. It does not itself request a redraw.
     */
    fun initSeat(seat: Seat) {
        this.seat = seat
        initPoint()
    }

    /**
     * invalidate schedules a redraw, in which resetPaint applies the new colour.
     */
    fun setColor(color: Color) {
        this.color = color
        invalidate()
    }

    private fun initPoint() {
        // Clearing the list first means repeated calls replace the corners rather than adding to
        // them.
        if (points.size != 0) {
            points.clear()
        }

        Timber.d("x,y:$x,$y  w,h:$width,$height")
        when (seat) {
            // With width 200 and height 100, RIGHT gives the corners (100,0), (200,0), (200,100)
            // and (100,100).
            Seat.RIGHT -> {
                points.add(0, PointF(width / 2f, 0f))
                points.add(1, PointF(width.toFloat(), 0f))
                points.add(2, PointF(width.toFloat(), height.toFloat()))
                points.add(3, PointF(width / 2f, height.toFloat()))
            }
            Seat.LEFT -> {
                points.add(0, PointF(0f, 0f))
                points.add(1, PointF(width / 2f, 0f))
                points.add(2, PointF(width / 2f, height.toFloat()))
                points.add(3, PointF(0f, height.toFloat()))
            }
            // SKIP covers the whole view.
            Seat.SKIP -> {
                points.add(0, PointF(0f, 0f))
                points.add(1, PointF(width.toFloat(), 0f))
                points.add(2, PointF(width.toFloat(), height.toFloat()))
                points.add(3, PointF(0f, height.toFloat()))
            }
        }
    }

    private fun resetPath() {
        path.reset()
        // Starts at the first corner, draws lines to the others in list order, and closes back to
        // the first. This needs at least one point, which onDraw checks before calling it.
        path.moveTo(points[0].x, points[0].y)
        points.forEachIndexed { index, pointF ->
            if (index == 0) {
                return@forEachIndexed
            }
            path.lineTo(pointF.x, pointF.y)
        }
        path.close()
    }

    private fun resetPaint() {
        // The colour is looked up from resources on each draw, so a call to setColor takes effect
        // at the next onDraw.
        when (color) {
            Color.GREEN -> paint.color = resources.getColor(R.color.calibration_green)
            Color.YELLOW -> paint.color = resources.getColor(R.color.calibration_yellow)
            Color.RED -> paint.color = resources.getColor(R.color.calibration_red)
        }
    }


}
