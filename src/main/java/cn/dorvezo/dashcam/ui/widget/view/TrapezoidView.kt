/*
 * Shows an editable four-corner outline over the view and lets the user drag corners sideways.
 * setPoints keeps the caller's own four-point list, ordered left-top, right-top, right-bottom,
 * left-bottom, so drags edit those objects and getPoints returns that same list. Each draw strokes
 * a closed path through the corners, then draws circles on them. A DOWN grabs a corner within
 * dp2px(15) of the finger, each MOVE may change only that corner's x, and UP releases it.
 */
package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cn.dorvezo.lib_base.R
import cn.dorvezo.lib_base.ext.util.dp2px
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class TrapezoidView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "[VV TrapezoidView]"
        private const val TOUCH_POINT_CATCH_DISTANCE = 15f

        private const val POINT_RADIUS = 10
        private const val BOTTOM_POINT_RADIUS = 15

        // 顺序左上开始，左上、右上、右下、左下
        private const val P_LT = 0
        /**
         * These indices also pick entries of DragPointType.values() in getPointType, so the enum's
         * first four constants must keep this same corner order.
         */
        private const val P_RT = 1
        private const val P_RB = 2
        private const val P_LB = 3
    }

    /**
     * 点的边框画笔
     */
    private val mPointPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.yellow)
        strokeWidth = dp2px(1).toFloat()
        style = Paint.Style.STROKE
    }
    /**
     * 点的填充画笔
     */
    private val mPointFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.yellow)
        style = Paint.Style.FILL
        // Alpha 175 of 255 makes the fill see-through under the stroke ring.
        alpha = 175
    }
    /**
     * 连线画笔
     */
    private val mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(R.color.yellow)
        strokeWidth = dp2px(1).toFloat()
        style = Paint.Style.STROKE
    }

    /**
     * 文字画笔
     */
    private val mTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 10f
        color = context.resources.getColor(R.color.colorDorvezo)
    }

    /**
     * 拖动的点
     */
    private var mDraggingPoint: PointF? = null

    /**
     * 梯形点线的Path
     */
    private val mPointLinePath = Path()

    /**
     * 当前选择区域的点集合
     */
    private var mPoints: ArrayList<PointF> = ArrayList(4)

    /**
     * 实际绘制区域尺寸
     */
    private var mActWidth = 0
    private var mActHeight = 0
    private var mActLeft = 0
    private var mActTop = 0

    /**
     * 拖拽类型
     */
    enum class DragPointType {
        /**
         * 点类型
         */
        LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM, TOP, RIGHT, BOTTOM, LEFT
    }

    /**
     * 触屏事件
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var b = true
        // A null event matches no branch, so it only triggers a redraw and is reported as handled.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                //只要这里点下屏幕
                mDraggingPoint = getNearbyPoint(event)
                // b stays true for every event except a DOWN that lands on a corner. In that case
                // the base View handling still runs, and the event is kept because a corner is held.
                b = mDraggingPoint == null
            }
            MotionEvent.ACTION_MOVE -> {
                //点拖动，只处理点选中的
                mDraggingPoint?.let {
                    toPointSize(it, event)
                }
            }
            MotionEvent.ACTION_UP -> {
                mDraggingPoint = null
            }
        }

        invalidate()
        return b || super.onTouchEvent(event) || mDraggingPoint != null
    }

    /**
     * 绘制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bounds are refreshed on each draw and read by toPointSize, so a drag before the first
        // draw clamps every x and y to 0.
        getPosition()
        onDrawTrapezoid(canvas)
    }

    /**
     * 获取实际绘制尺寸
     */
    private fun getPosition() {
        mActWidth = width
        mActHeight = height
        mActLeft = 0
        mActTop = 0
    }

    /**
     * 设置显示点
     */
    fun setPoints(points: ArrayList<PointF>) {
        // A list whose size is not four is ignored without a redraw, leaving the previous points
        // in place.
        if (checkPoints(points)) {
            mPoints = points
            invalidate()
        }
    }
    /**
     * 获取点
     */
    fun getPoints() : ArrayList<PointF> {
        return mPoints
    }

    /**
     * 获取附近的点
     */
    private fun getNearbyPoint(event: MotionEvent): PointF? {
        if (checkPoints(mPoints)) {
            for (f in mPoints) {
                // Corners are tested in list order, so when two overlap the lower index is
                // grabbed.
                if (isTouchPoint(f, event)) return f
            }
        }
        return null
    }

    /**
     * 触动点距离
     */
    private fun isTouchPoint(p: PointF, event: MotionEvent) : Boolean {
        // A straight-line distance from the finger to the corner strictly below dp2px(15) counts
        // as a hit.
        return sqrt((event.x - p.x).pow(2) + (event.y - p.y).pow(2)) < dp2px(15)
    }

    /**
     * 触动点距离
     */
    private fun isTouchPoint(p: PointF, p1: PointF) : Boolean {
        return sqrt((p.x - p1.x).pow(2) + (p.y - p1.y).pow(2)) < dp2px(15)
    }

    /**
     * draw
     */
    private fun onDrawTrapezoid(canvas: Canvas) {
        // 画线
        onDrawLines(canvas)
        // 画点 最后加
        onDrawPoints(canvas)
    }

    /**
     * 画线
     */
    private fun onDrawLines(canvas: Canvas) {
        resetPointPath()?.let {
            canvas.drawPath(it, mLinePaint)
        }
    }

    /**
     * 画点
     */
    private fun onDrawPoints(canvas: Canvas) {
        if (!checkPoints(mPoints)) {
            return
        }

        for (i in 0..3) {
            val it = mPoints[i]
            when(i) {
                P_RB, P_LB -> {
                    // Fill first, then stroke on top, with the larger radius for both bottom
                    // corners.
                    canvas.drawCircle(it.x, it.y, dp2px(BOTTOM_POINT_RADIUS).toFloat(), mPointFillPaint)
                    canvas.drawCircle(it.x, it.y, dp2px(BOTTOM_POINT_RADIUS).toFloat(), mPointPaint)
                }
                else -> {
                    canvas.drawCircle(it.x, it.y, dp2px(POINT_RADIUS).toFloat(), mPointFillPaint)
                    canvas.drawCircle(it.x, it.y, dp2px(POINT_RADIUS).toFloat(), mPointPaint)
                }
            }
        }
    }

    /**
     * 重置点的线
     */
    private fun resetPointPath(): Path? {
        if (!checkPoints(mPoints)) {
            return null
        }

        // The single Path is reused every frame, so it must be cleared or old outlines would pile
        // up.
        mPointLinePath.reset()
        val ltP = mPoints[P_LT]
        val rtP = mPoints[P_RT]
        val rbP = mPoints[P_RB]
        val lbP = mPoints[P_LB]
        mPointLinePath.moveTo(ltP.x, ltP.y)
        mPointLinePath.lineTo(rtP.x, rtP.y)
        mPointLinePath.lineTo(rbP.x, rbP.y)
        mPointLinePath.lineTo(lbP.x, lbP.y)
        mPointLinePath.close()

        return mPointLinePath
    }

    /**
     * 按触摸位置移动拖动的点（只改X轴）
     */
    private fun toPointSize(dragPointF: PointF, event: MotionEvent) {
        val pointType = getPointType(dragPointF) ?: return

        // The finger is clamped into the bounds first; for example, with a 1080 px wide view a
        // touch at x = 1200 gives afterX = 1080, and one at x = -5 gives 0.
        val realX = max(event.x, mActLeft.toFloat())
        val realX1 = min(realX, mActLeft + mActWidth.toFloat())
        val afterX = realX1 - mActLeft // 限定点在长宽内

        val realY = max(event.y, mActTop.toFloat())
        val realY1 = min(realY, mActTop + mActHeight.toFloat())
        val afterY = realY1 - mActTop // 限定点在长宽内

        when (pointType) {
            DragPointType.LEFT_TOP -> {
                // Left-top stays more than dp2px(10) left of right-top, and the finger must be
                // more than dp2px(40) above left-bottom; if dp2px(10) is 30 and right-top x is
                // 500, afterX must be below 470 or the move is dropped.
                if (mPoints[P_RT].x - afterX > dp2px(10) && mPoints[P_LB].y - afterY > dp2px(40)) {
                    dragPointF.x = afterX
                }
            }
            // 左下点
            DragPointType.LEFT_BOTTOM -> {
                // The finger must still be within dp2px(15) of the corner's current spot, so a
                // fast jump is ignored, and the corner must stay more than dp2px(20) left of the
                // right-bottom one.
                if (isTouchPoint(mDraggingPoint!!, PointF(afterX, afterY)) && (mPoints[P_RB].x - afterX > dp2px(20))) {
                    dragPointF.x = afterX
                }
            }
            DragPointType.RIGHT_TOP -> {
                // 只针对X轴
                if (afterX - mPoints[P_LT].x > dp2px(10) && mPoints[P_LB].y - afterY > dp2px(40)) {
                    dragPointF.x = afterX
                }
            }
            // 右下点
            DragPointType.RIGHT_BOTTOM -> {
                // Mirrors the left-bottom rule: the finger must be near the corner, which must
                // stay more than dp2px(20) right of the left-bottom corner.
                if (isTouchPoint(mDraggingPoint!!, PointF(afterX, afterY)) && (afterX - mPoints[P_LB].x > dp2px(20))) {
                    dragPointF.x = afterX
                }
            }
            else -> {}
        }
    }

    /**
     * 获取现在处理拖动点的类型
     */
    private fun getPointType(dragPointF: PointF): DragPointType? {
        if (checkPoints(mPoints)) {
            mPoints.forEachIndexed { index, pointF ->
                if (dragPointF == pointF) {
                    // Index 0 to 3 maps to LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM, LEFT_BOTTOM; a point
                    // not in the list yields null, so toPointSize does nothing.
                    return DragPointType.values()[index]
                }
            }
        }
        return null
    }

    /**
     * 校验点数组
     */
    private fun checkPoints(ps: ArrayList<PointF>?): Boolean {
        // Every indexed read of mPoints is guarded by this size check, so a wrong-sized list is
        // never indexed.
        return ps != null && ps.size == 4
    }
}
