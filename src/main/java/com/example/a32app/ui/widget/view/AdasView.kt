/*
 * Edits eight points on a touch overlay and draws them as three coloured bands: green along the
 * top, yellow in the middle and a closed red shape at the bottom. mPoints holds pixel coordinates
 * and stays empty until setPoints supplies exactly eight, so drawing, hit testing and export do
 * nothing before then. On a down event the first point within 15dp is picked. Each move hands the
 * clamped position to movePoints, which enforces spacing limits and copies y to the paired point,
 * and up releases it. Drawing rewrites the x of the four inner points so they stay on the side
 * edges, and getPointsRatio exports the points as percentages of the view size.
 */
package com.example.a32app.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Adas 视图
 */
class AdasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "AdasView"

        /**
         * Circle radius for the top and middle points, converted with dp2px at draw time.
         */
        private const val POINT_RADIUS = 15 // 点的半径（dp）
        /**
         * Larger circle radius used for P_RB and P_LB, the two points that only slide sideways.
         */
        private const val POINT_BOTTOM_RADIUS = 20 // 下面两个点的半径（dp）

        /**
         * Indices into mPoints; the order must match DragPointType, because getPointType turns an
         * index into an enum entry by ordinal.
         */
        private const val P_LT = 0 // 左上角点
        private const val P_RT = 1 // 右上角点
        private const val P_ROT = 2 // 一号车右上角点
        private const val P_ROB = 3 // 一号车右下角点
        private const val P_RB = 4 // 右下角点
        private const val P_LB = 5 // 左下角点
        private const val P_LOB = 6 // 一号车左下角点
        private const val P_LOT = 7 // 一号车左上角点
    }

    // 点 LT(0), RT(1), ROT(2), ROB(3), RB(4), LB(5), LOB(6), LOT(7)

    private var mDraggingPoint: PointF? = null // 正在拖拽的点
    /**
     * Starts empty despite the capacity of 8, so checkPoints fails until setPoints replaces it;
     * the PointF objects in it are edited in place by both dragging and drawing.
     */
    private var mPoints = ArrayList<PointF>(8) // 点的集合
    private val mGreenPath = Path() // 绿色路径
    private val mYellowPath = Path() // 黄色路径
    private val mRedPath = Path() // 红色路径

    private val mPointLinePath = Path() // 点的路径
    private val mTopPath = Path() // 上面路径
    private val mBottomPath = Path() // 下面路径


    /**
     * Only blocks movePoints; a down on a point is still captured and consumed while this is
     * false.
     */
    private var canMove = true

    /**
     * 点的画笔
     */
    private val mPointPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Like mPointFillPaint, its colour is reassigned before every circle in onDrawPoints.
        color = Color.YELLOW
        strokeWidth = 1.dp2px.toFloat()
        style = Paint.Style.STROKE
    }

    /**
     * 点的填充画笔
     */
    private val mPointFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        style = Paint.Style.FILL
    }

    /**
     * 线的画笔
     */
    private val mLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        strokeWidth = 3.dp2px.toFloat()
        style = Paint.Style.STROKE
    }

    /**
     * 绿色线的画笔
     */
    private val mGreenLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GREEN
        strokeWidth = 3.dp2px.toFloat()
        style = Paint.Style.STROKE
    }

    /**
     * 黄色线的画笔
     */
    private val mYellowLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.YELLOW
        strokeWidth = 3.dp2px.toFloat()
        style = Paint.Style.STROKE
    }

    /**
     * 红色线的画笔
     */
    private val mRedLinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = 3.dp2px.toFloat()
        style = Paint.Style.STROKE
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        onDrawAdasView(canvas)
    }

    /**
     * Returns true for every event except a down that misses all points, which falls back to the
     * View default; move and up keep the initial true.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var isNotConsumedTouchEvent = true
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Holds a reference to the PointF inside mPoints, so movePoints edits the stored
                // point directly.
                mDraggingPoint = getNearbyPoint(event!!)
                isNotConsumedTouchEvent = mDraggingPoint != null
            }

            MotionEvent.ACTION_MOVE -> {
                mDraggingPoint?.let {
                    movePoints(it, event!!)
                }
            }

            MotionEvent.ACTION_UP -> {
                // Clearing here makes later moves no-ops until the next down hits a point.
                mDraggingPoint = null
            }
        }
        // Redraws after every event, including misses, so the derived inner-point x values are
        // refreshed after each drag step.
        invalidate()
        return isNotConsumedTouchEvent || super.onTouchEvent(event)
    }


    /**
     * 设置八个点
     * @param points 点的集合
     */
    fun setPoints(points: ArrayList<PointF>) {
        // A list of any other size is ignored without error and the current points stay.
        if (checkPoints(points)) {
            // The caller's list is kept by reference, so later drags and redraws change the PointF
            // objects the caller passed in.
            mPoints = points
            invalidate()
        }
    }

    /**
     * 设置是否可以移动
     * @param can 是否可以移动
     */
    fun canTouch(can: Boolean) {
        this.canMove = can
    }

    /**
     * Returns sixteen comma-separated integers, x then y for each point in index order, each a
     * truncated percentage of the view size, or null before eight points are set.
     */
    fun getPointsRatio(): String? {
        if (!checkPoints(mPoints)) {
            return null
        }
        var ratio: String = ""
        mPoints.forEach {
            val xRatio = it.x / width
            val yRatio = it.y / height
            // Example: x 540 in a 1080-wide view gives 50; a point at 0.999 of the width truncates
            // to 99 rather than rounding up.
            ratio += ("," + (xRatio * 100).toInt() + "," + ((yRatio) * 100).toInt())
        }

        // Drops the leading comma added by the first iteration.
        return ratio.substring(1)
    }


    private fun onDrawAdasView(canvas: Canvas) {
        // Lines come before points, so the paths use the inner-point x values written by the
        // previous onDrawPoints call, while the circles drawn this frame use the freshly computed
        // ones.
        onDrawLines(canvas)
        onDrawPoints(canvas)

    }

    /**
     * Each reset*Path returns null without eight points, so nothing is drawn then.
     */
    private fun onDrawLines(canvas: Canvas) {
        val greenPath = resetGreenPath()
        greenPath?.let {
            canvas.drawPath(greenPath, mGreenLinePaint)
        }
        val yellowPath = resetYellowPath()
        yellowPath?.let {
            canvas.drawPath(yellowPath, mYellowLinePaint)
        }
        val redPath = resetRedPath()
        redPath?.let {
            canvas.drawPath(redPath, mRedLinePaint)
        }
    }

    /**
     * Applies one move event to the dragged point; a position that breaks its limits is dropped
     * entirely rather than clamped to the nearest allowed value.
     */
    private fun movePoints(point: PointF, event: MotionEvent) {

        if (!canMove) return

        // Returns when the point is no longer found by value in mPoints, for example after
        // setPoints swapped in a new list.
        val dragPointType = getPointType(point) ?: return
        // Clamping keeps x within 0..width. y is kept within 0..height the
        // same way.
        val x = min(
            max(event.x, 0f), width.toFloat()
        )
        val y = min(
            max(event.y, 0f), height.toFloat()
        )

        when (dragPointType) {
            // Moving LT also sets RT.y, keeping the top edge level. LT must stay more than 30dp
            // left of RT and 30dp above LOT; at density 2 with RT.x 500, x must be under 440.
            DragPointType.LEFT_TOP -> { // 左上
                if (x < (mPoints[P_RT].x - 30.dp2px) && y < (mPoints[P_LOT].y - 30.dp2px)) {
                    point.x = x
                    point.y = y
                    mPoints[P_RT].y = y
                }
            }

            DragPointType.RIGHT_TOP -> { // 右上
                if (x > (mPoints[P_LT].x + 30.dp2px) && y < (mPoints[P_ROT].y - 30.dp2px)) {
                    point.x = x
                    point.y = y
                    mPoints[P_LT].y = y
                }
            }

            // Only y changes here; x is recomputed in onDrawPoints from the right edge. LOT gets
            // the same y so the yellow top line stays level.
            DragPointType.RIGHT_ONE_TOP -> { // 一号车右上
                if (y > (mPoints[P_RT].y + 30.dp2px) && y < (mPoints[P_ROB].y - 30.dp2px)) {
                    point.y = y
                    mPoints[P_LOT].y = y
                }

            }

            // Needs 40dp clearance above RB rather than 30dp, and copies y to LOB.
            DragPointType.RIGHT_ONE_BOTTOM -> { // 一号车右下
                if (y > (mPoints[P_ROT].y + 30.dp2px) && y < (mPoints[P_RB].y - 40.dp2px)) {
                    point.y = y
                    mPoints[P_LOB].y = y
                }
            }

            // Bottom corners only slide along x, and take a step only when the new position is
            // within 20dp of the current point, so a swipe that jumps further in one event is
            // ignored.
            DragPointType.RIGHT_BOTTOM -> { // 右下
                if (isTouchPoint(mDraggingPoint!!, PointF(x, y)) && x > (mPoints[P_LB].x + 30.dp2px)) {
                    point.x = x
                }
            }

            DragPointType.LEFT_BOTTOM -> {// 左下
                if (isTouchPoint(mDraggingPoint!!, PointF(x, y)) && x < (mPoints[P_RB].x - 30.dp2px)) {
                    point.x = x
                }
            }

            // Checked against LB, where the right-hand counterpart checks RB; y is copied to ROB.
            DragPointType.LEFT_ONE_BOTTOM -> { // 一号车左下
                if (y < (mPoints[P_LB].y - 40.dp2px) && y > (mPoints[P_LOT].y + 30.dp2px)) {
                    point.y = y
                    mPoints[P_ROB].y = y
                }
            }

            // Mirror of RIGHT_ONE_TOP, bounded by LT and LOB and copying y to ROT.
            DragPointType.LEFT_ONE_TOP -> { // 一号车左上
                if (y > (mPoints[P_LT].y + 30.dp2px) && y < (mPoints[P_LOB].y - 30.dp2px)) {
                    point.y = y
                    mPoints[P_ROT].y = y
                }
            }
        }

    }


    /**
     * Matches by PointF equality, which compares coordinates, so when two points coincide the
     * lower index wins.
     */
    private fun getPointType(point: PointF): DragPointType? {
        if (checkPoints(mPoints)) {
            for (i in 0 until 8) {
                if (point == mPoints[i]) {
                    // Relies on the enum order matching the P_ constants.
                    return DragPointType.values()[i]
                }
            }
        }

        return null
    }

    /**
     * Also writes into mPoints: before drawing, it moves points 7 and 6 onto the line from 0 to 5,
     * and points 2 and 3 onto the line from 1 to 4, keeping their y.
     */
    private fun onDrawPoints(canvas: Canvas) {
        if (!checkPoints(mPoints)) return

        // p7 在0到5的延长线上
        val ratio5_0 =
            (mPoints[7].y - mPoints[0].y) / (mPoints[5].y - mPoints[0].y)
        // Example: p0 (100,0), p5 (0,400) and p7.y 100 give ratio 0.25 and x = 0.25 × (0 − 100) +
        // 100 = 75. If p0 and p5 share a y, the zero denominator yields a non-finite x.
        mPoints[7].x =
            ratio5_0 * (mPoints[5].x - mPoints[0].x) + mPoints[0].x
        // p6 在0到5的延长线上
        val ratio5_1 =
            (mPoints[6].y - mPoints[0].y) / (mPoints[5].y - mPoints[0].y)
        mPoints[6].x =
            ratio5_1 * (mPoints[5].x - mPoints[0].x) + mPoints[0].x
        // p2 在1到4的延长线上
        val ratio3_2 =
            (mPoints[2].y - mPoints[1].y) / (mPoints[4].y - mPoints[1].y)
        // Same interpolation along the right edge from p1 to p4.
        mPoints[2].x = ratio3_2 * (mPoints[4].x - mPoints[1].x) + mPoints[1].x
        // p3 在1到4的延长线上
        val ratio3_3 =
            (mPoints[3].y - mPoints[1].y) / (mPoints[4].y - mPoints[1].y)
        mPoints[3].x = ratio3_3 * (mPoints[4].x - mPoints[1].x) + mPoints[1].x


        // Both shared paints get their colour set per point; the filled circle is drawn first,
        // then the outline in the same colour.
        for (i in 0 until 8) {
            val point = mPoints[i]
            when (i) {
                P_LT, P_RT -> { // 绿色
                    mPointFillPaint.color = Color.GREEN
                    mPointPaint.color = Color.GREEN
                    canvas.drawCircle(
                        point.x, point.y, POINT_RADIUS.dp2px.toFloat(), mPointFillPaint
                    )
                    canvas.drawCircle(
                        point.x, point.y, POINT_RADIUS.dp2px.toFloat(), mPointPaint
                    )
                }

                P_ROT, P_LOT -> { // 黄色
                    mPointFillPaint.color = Color.YELLOW
                    mPointPaint.color = Color.YELLOW
                    canvas.drawCircle(
                        point.x, point.y, POINT_RADIUS.dp2px.toFloat(), mPointFillPaint
                    )
                    canvas.drawCircle(
                        point.x, point.y, POINT_RADIUS.dp2px.toFloat(), mPointPaint
                    )
                }

                P_ROB, P_LOB -> { // 红色
                    mPointFillPaint.color = Color.RED
                    mPointPaint.color = Color.RED
                    canvas.drawCircle(
                        point.x, point.y, POINT_RADIUS.dp2px.toFloat(), mPointFillPaint
                    )
                    canvas.drawCircle(
                        point.x, point.y, POINT_RADIUS.dp2px.toFloat(), mPointPaint
                    )
                }

                // Bottom corners use the larger radius, but the touch hit test still uses 15dp
                // regardless of circle size.
                P_RB, P_LB -> {
                    mPointFillPaint.color = Color.RED
                    mPointPaint.color = Color.RED
                    canvas.drawCircle(
                        point.x, point.y, POINT_BOTTOM_RADIUS.dp2px.toFloat(), mPointFillPaint
                    )
                    canvas.drawCircle(
                        point.x, point.y, POINT_BOTTOM_RADIUS.dp2px.toFloat(), mPointPaint
                    )
                }
            }
        }
    }


    /**
     * 重置点的路径
     */
    private fun resetPointPath(): Path? {
        // Builds the closed outer quadrilateral LT, RT, RB, LB in the reused mPointLinePath; the
        // inner points are not part of it.
        if (!checkPoints(mPoints)) return null
        mPointLinePath.reset()

        val p0 = mPoints[P_LT]
        val p1 = mPoints[P_RT]

        val p2 = mPoints[P_RB]
        val p3 = mPoints[P_LB]

        mPointLinePath.moveTo(p0.x, p0.y)
        mPointLinePath.lineTo(p1.x, p1.y)
        mPointLinePath.lineTo(p2.x, p2.y)
        mPointLinePath.lineTo(p3.x, p3.y)
        mPointLinePath.close() // 闭合路径

        return mPointLinePath
    }


    /**
     * Open three-segment line from LOT up to LT, across to RT and down to ROT; the reused path is
     * reset first so segments from earlier frames do not accumulate.
     */
    private fun resetGreenPath(): Path? {
        if (!checkPoints(mPoints)) return null
        // 绿色的线
        mGreenPath.reset()
        mGreenPath.moveTo(mPoints[P_LOT].x, mPoints[P_LOT].y)
        mGreenPath.lineTo(mPoints[P_LT].x, mPoints[P_LT].y)
        mGreenPath.lineTo(mPoints[P_RT].x, mPoints[P_RT].y)
        mGreenPath.lineTo(mPoints[P_ROT].x, mPoints[P_ROT].y)
        return mGreenPath
    }

    /**
     * Open line LOB to LOT to ROT to ROB, sharing the LOT–ROT edge with the green path.
     */
    private fun resetYellowPath(): Path? {
        if (!checkPoints(mPoints)) return null
        // 黄色的线
        mYellowPath.reset()
        mYellowPath.moveTo(mPoints[P_LOB].x, mPoints[P_LOB].y)
        mYellowPath.lineTo(mPoints[P_LOT].x, mPoints[P_LOT].y)
        mYellowPath.lineTo(mPoints[P_ROT].x, mPoints[P_ROT].y)
        mYellowPath.lineTo(mPoints[P_ROB].x, mPoints[P_ROB].y)
        return mYellowPath
    }

    /**
     * Closed shape LB, LOB, ROB, RB; close() adds the bottom edge from RB back to LB.
     */
    private fun resetRedPath(): Path? {
        if (!checkPoints(mPoints)) return null
        mRedPath.reset()
        mRedPath.moveTo(mPoints[P_LB].x, mPoints[P_LB].y)
        mRedPath.lineTo(mPoints[P_LOB].x, mPoints[P_LOB].y)
        mRedPath.lineTo(mPoints[P_ROB].x, mPoints[P_ROB].y)
        mRedPath.lineTo(mPoints[P_RB].x, mPoints[P_RB].y)
        mRedPath.close()
        return mRedPath
    }

    /**
     * 获取触摸位置附近的点
     * @param event 事件
     * @return 附近的点，没有则为 null
     */
    private fun getNearbyPoint(event: MotionEvent): PointF? {
        // Scans in index order and returns the first point within range, so overlapping circles
        // resolve to the lower index.
        if (checkPoints(mPoints)) {
            for (point in mPoints) {
                if (isTouchPoint(point, event)) return point
            }
        }
        return null
    }

    /**
     * 判断触摸位置是否在点的范围内
     * @param p 点
     * @param event 事件
     * @return 是否触摸到该点
     */
    private fun isTouchPoint(p: PointF, event: MotionEvent): Boolean {
        val distanceFromPoint = sqrt(
            (event.x - p.x).pow(2) + (event.y - p.y).pow(2)
        )
        // The 15dp threshold equals POINT_RADIUS but is written out, so changing the constant does
        // not change the hit area.
        return distanceFromPoint < 15.dp2px
    }

    /**
     * 判断两点距离是否在范围内
     * @param p 点
     * @param p1 点
     * @return 是否在范围内
     */
    private fun isTouchPoint(p: PointF, p1: PointF): Boolean {
        val distanceFromPoint = sqrt(
            (p.x - p1.x).pow(2) + (p.y - p1.y).pow(2)
        )
        // Used by the bottom-corner drags to cap how far one move event may carry the point.
        return distanceFromPoint < 20.dp2px
    }

    /**
     * 检查点的数量是否为 8
     * @param points 点
     * @return 点是否有效
     */
    private fun checkPoints(points: ArrayList<PointF>?): Boolean = points?.size == 8

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.75, 15dp is 41.25
     * + 0.5 = 41.75, giving 41 px.
     */
    private val Int.dp2px: Int
        get() = (resources.displayMetrics.density * this + .5F).toInt()

    /**
     * Entry order is the index order of mPoints; getPointType maps by ordinal.
     */
    enum class DragPointType {
        LEFT_TOP,//左上角
        RIGHT_TOP,//右上角
        RIGHT_ONE_TOP,// 一号车右上
        RIGHT_ONE_BOTTOM,// 一号车右下
        RIGHT_BOTTOM,//右下角
        LEFT_BOTTOM,//左下角
        LEFT_ONE_BOTTOM,
        LEFT_ONE_TOP,
    }

}
