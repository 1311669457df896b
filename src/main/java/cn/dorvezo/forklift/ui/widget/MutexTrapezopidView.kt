/*
 * Draws a trapezoid split into three stacked bands, outlined in green, yellow and red, from eight
 * points, and lets the user drag those points with a finger. The caller hands over an eight-point
 * list and a direction code through setPoints; the view keeps that list and edits it in place, so
 * getPoints returns the same live object. On every draw, onDraw first runs dealPoints, which
 * slides the yellow and red top points onto the straight sides that run from the green top corners
 * to the red bottom corners. It then strokes the three paths and, while handles are shown, the
 * point circles. Touch handling picks a point on ACTION_DOWN, moves it under gap rules in
 * movePoints, and lets it go on ACTION_UP, while changeAreaDir turns every point a quarter turn
 * and steps the direction.
 */
package cn.dorvezo.forklift.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.pow
import kotlin.math.sqrt

import timber.log.Timber

/**
 * The direction in mAreaDir names the view edge that the red base faces. In BOTTOM the green top
 * edge has the smallest y and the red bottom points the largest, and each later direction is that
 * layout turned a quarter turn. That is why each branch in movePoints and dealPoints flips which
 * coordinate difference it tests.
 */
class MutexTrapezopidView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Order matches the point indices in mPoints
     */
    private enum class DragPointType {
        /**
         * getPointType turns an index into an entry with entries[i], so inserting or reordering an
         * entry here remaps every point.
         */
        GREEN_LEFT_TOP,
        GREEN_RIGHT_TOP,
        YELLOW_LEFT_TOP,
        YELLOW_RIGHT_TOP,
        RED_LEFT_TOP,
        RED_RIGHT_TOP,
        RED_LEFT_BOTTOM,
        RED_RIGHT_BOTTOM
    }

    /**
     * Radius in dp of the drawn handles. Twice this value, converted to px, is both the touch
     * radius in isTouchPoint and the minimum gap that movePoints keeps between neighbouring
     * points.
     */
    private val POINT_RADIUS = 10

    /**
     * Radius in dp for the two red bottom handles and for the point-to-point overload of
     * isTouchPoint; it has the same value as POINT_RADIUS, so all eight handles are drawn the same
     * size.
     */
    private val POINT_BOTTOM_RADIUS = 10

    private val TOUCH_POINT_RADIUS = 7

    /**
     * Indices into mPoints. Each value equals the ordinal of the DragPointType entry at the same
     * position, and getPointType relies on that.
     */
    private val P_GLT = 0
    private val P_GRT = 1
    private val P_YLT = 2
    private val P_YRT = 3
    private val P_RLT = 4
    private val P_RRT = 5
    private val P_RLB = 6
    private val P_RRB = 7

    /**
     * Which view edge the red base faces; setPoints and getAreaDir map it to and from the codes
     * 0..3 in declaration order.
     */
    private enum class AreaDir {
        BOTTOM, RIGHT , TOP, LEFT
    }

    /**
     * Only setPoints and changeAreaDir assign this field, so calling getAreaDir or changeAreaDir
     * before a successful setPoints throws UninitializedPropertyAccessException.
     */
    private lateinit var mAreaDir: AreaDir


    /**
     * 1 dp white outline drawn over each handle after mPointFillPaint has filled it.
     */
    private val mPointPaint = Paint()
    private val mPointFillPaint = Paint()
    /**
     * The three line paints differ only in color; each strokes 2 dp wide.
     */
    private val mGreenLinePaint = Paint()
    private val mYellowLinePaint = Paint()
    private val mRedLinePaint = Paint()

    /**
     * These Path objects are reused on every draw; the reset methods clear them and rebuild them
     * from mPoints.
     */
    private val mGreenPath = Path()
    private val mYellowPath = Path()
    private val mRedPath = Path()

    /**
     * Starts empty, since 8 is only the capacity, so checkPoints fails and nothing is drawn or
     * touchable until setPoints supplies eight points. setPoints replaces this list with the
     * caller's own, which drags and dealPoints then mutate in place.
     */
    private var mPoints = ArrayList<PointF>(8)

    /**
     * 当前手指拖动的点
     */
    private var mDraggingPoint: PointF? = null

    /**
     * 点在移动中
     */
    private var drawPoint = false

    /**
     * Gates movePoints only. setDrawPoint sets it together with drawPoint, but touch events change
     * drawPoint alone, so handles still appear during a press even when moving is off.
     */
    private var canMove = true

    init {
        mPointPaint.isAntiAlias = true
        mPointPaint.color = Color.WHITE
        mPointPaint.strokeWidth = dp2px(1f).toFloat()
        mPointPaint.style = Paint.Style.STROKE

        mPointFillPaint.isAntiAlias = true
        mPointFillPaint.color = 0x33ffffff
        mPointFillPaint.style = Paint.Style.FILL

        mGreenLinePaint.isAntiAlias = true
        mGreenLinePaint.color = Color.GREEN
        mGreenLinePaint.strokeWidth = dp2px(2f).toFloat()
        mGreenLinePaint.style = Paint.Style.STROKE

        mYellowLinePaint.isAntiAlias = true
        mYellowLinePaint.color = Color.YELLOW
        mYellowLinePaint.strokeWidth = dp2px(2f).toFloat()
        mYellowLinePaint.style = Paint.Style.STROKE

        mRedLinePaint.isAntiAlias = true
        mRedLinePaint.color = Color.RED
        mRedLinePaint.strokeWidth = dp2px(2f).toFloat()
        mRedLinePaint.style = Paint.Style.STROKE


    }

    /**
     * Turns the handles and dragging on or off together. ACTION_UP resets drawPoint to false, so
     * handles shown this way vanish when the next press ends, while canMove keeps its value.
     */
    fun setDrawPoint(state: Boolean) {
        drawPoint = state
        canMove = state
        invalidate()
    }

    /**
     * A list whose size is not eight is ignored entirely, direction included. The list is stored
     * by reference and not copied. Direction codes outside 0..3 leave mAreaDir as it was.
     */
    fun setPoints(points: ArrayList<PointF>, areaDir: Int) {
        if (checkPoints(points)) {
            mPoints = points
            when (areaDir) {
                0 -> mAreaDir = AreaDir.BOTTOM
                1 -> mAreaDir = AreaDir.RIGHT
                2 -> mAreaDir = AreaDir.TOP
                3 -> mAreaDir = AreaDir.LEFT
            }
            invalidate()
        }
    }

    /**
     * Returns the live list held by the view, with any positions changed by dragging, dealPoints
     * or changeAreaDir; edits made by the caller show up on the next draw.
     */
    fun getPoints():ArrayList<PointF>{
        return mPoints
    }
    /**
     * Inverse of the mapping in setPoints.
     */
    fun getAreaDir():Int{
        return when(mAreaDir){
            AreaDir.BOTTOM -> 0
            AreaDir.RIGHT -> 1
            AreaDir.TOP -> 2
            AreaDir.LEFT -> 3
        }
    }

    /**
     * Turns all eight points a quarter turn inside the view box and advances the direction BOTTOM
     * → RIGHT → TOP → LEFT → BOTTOM. With u = x/width and v = y/height, a point moves to (v·width,
     * (1−u)·height). In a 1000×500 view the corner (1000, 0) has u=1, v=0 and lands at (0, 0), and
     * (0, 0) lands at (0, 500).
     */
    fun changeAreaDir(){
        // Normalized coordinates are taken for every point before any entry is overwritten, so no
        // point is computed from one that was already turned. This needs eight points and a
        // laid-out view: if width or height is zero, the divisions give infinity or NaN.
        var P_GLT_X = mPoints[P_GLT].x / width
        var P_GLT_Y = mPoints[P_GLT].y / height
        var P_GRT_X = mPoints[P_GRT].x / width
        var P_GRT_Y = mPoints[P_GRT].y / height
        var P_YLT_X = mPoints[P_YLT].x / width
        var P_YLT_Y = mPoints[P_YLT].y / height
        var P_YRT_X = mPoints[P_YRT].x / width
        var P_YRT_Y = mPoints[P_YRT].y / height
        var P_RLT_X = mPoints[P_RLT].x / width
        var P_RLT_Y = mPoints[P_RLT].y / height
        var P_RRT_X = mPoints[P_RRT].x / width
        var P_RRT_Y = mPoints[P_RRT].y / height
        var P_RLB_X = mPoints[P_RLB].x / width
        var P_RLB_Y = mPoints[P_RLB].y / height
        var P_RRB_X = mPoints[P_RRB].x / width
        var P_RRB_Y = mPoints[P_RRB].y / height

        // The four branches are identical except for the direction they store next.
        when(mAreaDir){
            AreaDir.BOTTOM->{
                mAreaDir = AreaDir.RIGHT

                // Each entry becomes a new PointF, so a reference held from before, such as
                // mDraggingPoint during a drag, no longer matches any entry by identity, and
                // getPointType returns null for it.
                mPoints[P_GLT] = PointF(width * P_GLT_Y,height * (1-P_GLT_X))
                mPoints[P_GRT] = PointF(width * P_GRT_Y,height * (1-P_GRT_X))
                mPoints[P_YLT] = PointF(width * P_YLT_Y,height * (1-P_YLT_X))
                mPoints[P_YRT] = PointF(width * P_YRT_Y,height * (1-P_YRT_X))
                mPoints[P_RLT] = PointF(width * P_RLT_Y,height * (1-P_RLT_X))
                mPoints[P_RRT] = PointF(width * P_RRT_Y,height * (1-P_RRT_X))
                mPoints[P_RLB] = PointF(width * P_RLB_Y,height * (1-P_RLB_X))
                mPoints[P_RRB] = PointF(width * P_RRB_Y,height * (1-P_RRB_X))

                invalidate()
            }

            AreaDir.RIGHT -> {
                mAreaDir = AreaDir.TOP

                mPoints[P_GLT] = PointF(width * P_GLT_Y,height * (1-P_GLT_X))
                mPoints[P_GRT] = PointF(width * P_GRT_Y,height * (1-P_GRT_X))
                mPoints[P_YLT] = PointF(width * P_YLT_Y,height * (1-P_YLT_X))
                mPoints[P_YRT] = PointF(width * P_YRT_Y,height * (1-P_YRT_X))
                mPoints[P_RLT] = PointF(width * P_RLT_Y,height * (1-P_RLT_X))
                mPoints[P_RRT] = PointF(width * P_RRT_Y,height * (1-P_RRT_X))
                mPoints[P_RLB] = PointF(width * P_RLB_Y,height * (1-P_RLB_X))
                mPoints[P_RRB] = PointF(width * P_RRB_Y,height * (1-P_RRB_X))

                invalidate()
            }
            AreaDir.TOP -> {
                mAreaDir = AreaDir.LEFT

                mPoints[P_GLT] = PointF(width * P_GLT_Y,height * (1-P_GLT_X))
                mPoints[P_GRT] = PointF(width * P_GRT_Y,height * (1-P_GRT_X))
                mPoints[P_YLT] = PointF(width * P_YLT_Y,height * (1-P_YLT_X))
                mPoints[P_YRT] = PointF(width * P_YRT_Y,height * (1-P_YRT_X))
                mPoints[P_RLT] = PointF(width * P_RLT_Y,height * (1-P_RLT_X))
                mPoints[P_RRT] = PointF(width * P_RRT_Y,height * (1-P_RRT_X))
                mPoints[P_RLB] = PointF(width * P_RLB_Y,height * (1-P_RLB_X))
                mPoints[P_RRB] = PointF(width * P_RRB_Y,height * (1-P_RRB_X))

                invalidate()
            }
            AreaDir.LEFT -> {
                mAreaDir = AreaDir.BOTTOM

                mPoints[P_GLT] = PointF(width * P_GLT_Y,height * (1-P_GLT_X))
                mPoints[P_GRT] = PointF(width * P_GRT_Y,height * (1-P_GRT_X))
                mPoints[P_YLT] = PointF(width * P_YLT_Y,height * (1-P_YLT_X))
                mPoints[P_YRT] = PointF(width * P_YRT_Y,height * (1-P_YRT_X))
                mPoints[P_RLT] = PointF(width * P_RLT_Y,height * (1-P_RLT_X))
                mPoints[P_RRT] = PointF(width * P_RRT_Y,height * (1-P_RRT_X))
                mPoints[P_RLB] = PointF(width * P_RLB_Y,height * (1-P_RLB_X))
                mPoints[P_RRB] = PointF(width * P_RRB_Y,height * (1-P_RRB_X))

                invalidate()
            }
        }

    }


    /**
     * dealPoints runs first because the paths read the corrected yellow and red top coordinates.
     * It writes those values back into mPoints, so every draw can change the stored points.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        dealPoints()
        onDrawLines(canvas)
        onDrawPoints(canvas)
    }

    /**
     * Returns true for every action except an ACTION_DOWN that misses all handles. That case falls
     * through to super.onTouchEvent, and if that also returns false, the view gets no further
     * events of the gesture. event.action is compared unmasked, so multi-touch pointer actions
     * land in the else branch.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // When handles overlap, the first one in index order within the touch radius wins.
                mDraggingPoint = getNearbyPoint(event)
                result = mDraggingPoint != null
                if (result) {
                    drawPoint = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                result = true
                // movePoints returns without change when mDraggingPoint is null or is no longer an
                // entry of mPoints.
                movePoints(mDraggingPoint, event)
            }
            MotionEvent.ACTION_UP -> {
                result = true
                saveConfig()
                // Clearing the reference ends the drag; the point itself stays where it was moved.
                mDraggingPoint = null
                drawPoint = false
            }
            else -> {
                result = true
            }
        }
        // Redraws on every event, including moves that were rejected.
        invalidate()
        return result || super.onTouchEvent(event)
    }

    /**
     * 点移动
     * @param dragPoint 拖动的点
     * @param event 事件
     */
    private fun movePoints(dragPoint: PointF?, event: MotionEvent) {

        // Checked first, so setDrawPoint(false) blocks every kind of move.
        if (!canMove) return

        if (dragPoint == null) {
            return
        }


        // Identity lookup: dragPoint must be one of the PointF objects currently in mPoints.
        val type: DragPointType = getPointType(dragPoint) ?: return
        // The touch is already in view coordinates and is clamped to 0..width. y is treated the
        // same way with height.
        var x = (event.x.toDouble()
            .coerceAtLeast(0.0)
            .coerceAtMost(width.toDouble())).toFloat()
        var y = (event.y.toDouble()
            .coerceAtLeast(0.0)
            .coerceAtMost(height.toDouble())).toFloat()

        // Green top points move freely in x and y, but only while they stay more than twice
        // POINT_RADIUS, in px, from the other green point and from the yellow point on their own
        // side. The partner green point takes the same y (x in RIGHT and LEFT), which keeps the
        // green top edge level. At density 2.625, dp2px(10)=26, so the gap is 52 px; a move that
        // would come closer is dropped whole and the point stays put.
        if (type == DragPointType.GREEN_LEFT_TOP) {
            when (mAreaDir) {
                AreaDir.BOTTOM -> {
                    // BOTTOM: GLT must stay left of GRT and above YLT.
                    if (mPoints[P_GRT].x - x > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_YLT].y - y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_GRT].y = y.toFloat()
                    }
                }
                AreaDir.RIGHT -> {
                    // RIGHT: GLT sits below GRT and left of YLT, the BOTTOM layout turned a
                    // quarter turn.
                    if (y - mPoints[P_GRT].y > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_YLT].x - x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_GRT].x = x.toFloat()
                    }

                }
                AreaDir.TOP ->{
                    if (x - mPoints[P_GRT].x > dp2px(POINT_RADIUS.toFloat())*2
                        && y - mPoints[P_YLT].y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_GRT].y = y.toFloat()
                    }
                }
                AreaDir.LEFT ->{
                    if (mPoints[P_GRT].y - y > dp2px(POINT_RADIUS.toFloat())*2
                        && x - mPoints[P_YLT].x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_GRT].x = x.toFloat()
                    }
                }
            }
        } else if (type == DragPointType.GREEN_RIGHT_TOP) {
            when (mAreaDir) {
                AreaDir.BOTTOM -> {
                    if (x - mPoints[P_GLT].x > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_YRT].y - y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_GLT].y = y.toFloat()
                    }
                }
                AreaDir.RIGHT -> {
                    if (mPoints[P_GLT].y - y > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_YRT].x - x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_GLT].x = x.toFloat()
                    }
                }
                AreaDir.TOP ->{
                    if (mPoints[P_GLT].x - x > dp2px(POINT_RADIUS.toFloat())*2
                        && y - mPoints[P_YRT].y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_GLT].y = y.toFloat()
                    }
                }
                AreaDir.LEFT ->{
                    if (y - mPoints[P_GLT].y > dp2px(POINT_RADIUS.toFloat())*2
                        && x - mPoints[P_YRT].x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_GLT].x = x.toFloat()
                    }
                }
            }
        } else if (type == DragPointType.YELLOW_RIGHT_TOP) {
            when (mAreaDir) {
                AreaDir.BOTTOM -> {
                    // This branch uses dp2px(20) where the others use dp2px(10)*2, and rounding
                    // can make the two differ by a pixel: at density 2.625 they give 53 and 52.
                    if (y - mPoints[P_GRT].y > dp2px((POINT_RADIUS*2).toFloat())
                        && mPoints[P_RRT].y - y > dp2px((POINT_RADIUS*2).toFloat())){
                        dragPoint.y = y.toFloat()
                        mPoints[P_YLT].y = y.toFloat()
                    }
                }
                AreaDir.RIGHT -> {
                    if (x - mPoints[P_GRT].x > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RRT].x - x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        mPoints[P_YLT].x = x.toFloat()
                    }
                }
                AreaDir.TOP ->{
                    if (mPoints[P_GRT].y - y > dp2px(POINT_RADIUS.toFloat())*2
                        && y - mPoints[P_RRT].y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.y = y.toFloat()
                        mPoints[P_YLT].y = y.toFloat()
                    }
                }
                AreaDir.LEFT ->{
                    if (mPoints[P_GRT].x - x > dp2px(POINT_RADIUS.toFloat())*2
                        && x - mPoints[P_RRT].x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        mPoints[P_YLT].x = x.toFloat()
                    }
                }
            }
        } else if (type == DragPointType.RED_RIGHT_TOP) {
            when (mAreaDir) {
                AreaDir.BOTTOM -> {
                    if (y - mPoints[P_YRT].y > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RRB].y - y > dp2px(POINT_RADIUS.toFloat())*2){
                        dragPoint.y = y.toFloat()
                        mPoints[P_RLT].y = y.toFloat()
                    }
                }
                AreaDir.RIGHT -> {
                    if (x - mPoints[P_YRT].x > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RRB].x - x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        mPoints[P_RLT].x = x.toFloat()
                    }
                }
                AreaDir.TOP ->{
                    if (mPoints[P_YRT].y - y > dp2px(POINT_RADIUS.toFloat())*2
                        && y - mPoints[P_RRB].y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.y = y.toFloat()
                        mPoints[P_RLT].y = y.toFloat()
                    }
                }
                AreaDir.LEFT ->{
                    if (mPoints[P_YRT].x - x > dp2px(POINT_RADIUS.toFloat())*2
                        && x - mPoints[P_RRB].x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        mPoints[P_RLT].x = x.toFloat()
                    }
                }
            }
        } else if (type == DragPointType.RED_RIGHT_BOTTOM) {
            when (mAreaDir) {
                AreaDir.BOTTOM -> {
                    if (y - mPoints[P_RRT].y > dp2px(POINT_RADIUS.toFloat())*2
                        && x - mPoints[P_RLB].x > dp2px(POINT_RADIUS.toFloat())*2){
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_RLB].y = y.toFloat()
                    }
                }
                AreaDir.RIGHT -> {
                    if (x - mPoints[P_RRT].x > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RLB].y - y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_RLB].x = x.toFloat()
                    }
                }
                AreaDir.TOP ->{
                    if (mPoints[P_RRT].y - y > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RLB].x - x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_RLB].y = y.toFloat()
                    }
                }
                AreaDir.LEFT ->{
                    if (mPoints[P_RRT].x - x > dp2px(POINT_RADIUS.toFloat())*2
                        && y - mPoints[P_RLB].y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_RLB].x = x.toFloat()
                    }
                }
            }
        } else if (type == DragPointType.RED_LEFT_BOTTOM) {
            when (mAreaDir) {
                AreaDir.BOTTOM -> {
                    if (y - mPoints[P_RLT].y > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RRB].x - x > dp2px(POINT_RADIUS.toFloat())*2){
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_RRB].y = y.toFloat()
                    }
                }
                AreaDir.RIGHT -> {
                    if (x - mPoints[P_RLT].x > dp2px(POINT_RADIUS.toFloat())*2
                        && y - mPoints[P_RRB].y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_RRB].x = x.toFloat()
                    }
                }
                AreaDir.TOP ->{
                    if (mPoints[P_RLT].y - y > dp2px(POINT_RADIUS.toFloat())*2
                        && x - mPoints[P_RRB].x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_RRB].y = y.toFloat()
                    }
                }
                AreaDir.LEFT ->{
                    if (mPoints[P_RLT].x - x > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RRB].y - y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        dragPoint.y = y.toFloat()
                        mPoints[P_RRB].x = x.toFloat()
                    }
                }
            }
        }else if (type == DragPointType.RED_LEFT_TOP) {
            when (mAreaDir) {
                AreaDir.BOTTOM -> {
                    if (mPoints[P_RLB].y - y > dp2px(POINT_RADIUS.toFloat())*2
                        && y - mPoints[P_YLT].y > dp2px(POINT_RADIUS.toFloat())*2){
                        dragPoint.y = y.toFloat()
                        mPoints[P_RRT].y = y.toFloat()
                    }
                }
                AreaDir.RIGHT -> {
                    if (mPoints[P_RLB].x - x > dp2px(POINT_RADIUS.toFloat())*2
                        && x - mPoints[P_YLT].x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        mPoints[P_RRT].x = x.toFloat()
                    }
                }
                AreaDir.TOP ->{
                    if (y - mPoints[P_RLB].y > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_YLT].y - y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.y = y.toFloat()
                        mPoints[P_RRT].y = y.toFloat()
                    }
                }
                AreaDir.LEFT ->{
                    if (x - mPoints[P_RLB].x > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_YLT].x - x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        mPoints[P_RRT].x = x.toFloat()
                    }
                }
            }
        }else if (type == DragPointType.YELLOW_LEFT_TOP) {
            when (mAreaDir) {
                AreaDir.BOTTOM -> {
                    if (y - mPoints[P_GLT].y > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RLT].y - y > dp2px(POINT_RADIUS.toFloat())*2){
                        dragPoint.y = y.toFloat()
                        mPoints[P_YRT].y = y.toFloat()
                    }
                }
                AreaDir.RIGHT -> {
                    if (x - mPoints[P_GLT].x > dp2px(POINT_RADIUS.toFloat())*2
                        && mPoints[P_RLT].x - x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        mPoints[P_YRT].x = x.toFloat()
                    }
                }
                AreaDir.TOP ->{
                    if (mPoints[P_GLT].y - y > dp2px(POINT_RADIUS.toFloat())*2
                        && y - mPoints[P_RLT].y > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.y = y.toFloat()
                        mPoints[P_YRT].y = y.toFloat()
                    }
                }
                AreaDir.LEFT ->{
                    if (mPoints[P_GLT].x - x > dp2px(POINT_RADIUS.toFloat())*2
                        && x - mPoints[P_RLT].x > dp2px(POINT_RADIUS.toFloat())*2) {
                        dragPoint.x = x.toFloat()
                        mPoints[P_YRT].x = x.toFloat()
                    }
                }
            }
        }
    }

    /**
     * Compares by reference, not by value, so a PointF with equal coordinates that is not in the
     * list gives null. The index found maps to DragPointType through the order of entries.
     */
    private fun getPointType(pointF: PointF): DragPointType? {
        if (checkPoints(mPoints)) {
            for (i in 0..7) {
                if (pointF === mPoints[i]) {
                    return DragPointType.entries[i]
                }
            }
        }
        return null
    }

    /**
     * Scans in index order and returns the first point within the touch radius. Returns null when
     * the list is not eight long or no point is close enough.
     */
    private fun getNearbyPoint(event: MotionEvent): PointF? {
        if (checkPoints(mPoints)) {
            for (i in 0..7) {
                val point = mPoints[i]
                if (isTouchPoint(point, event)) {
                    return point
                }
            }
        }
        return null
    }

    /**
     * The straight-line distance from the touch to the point must be under dp2px(2·POINT_RADIUS);
     * at density 2.0 that is 40 px, twice the drawn handle radius of 20 px.
     */
    private fun isTouchPoint(pointF: PointF, event: MotionEvent): Boolean {
        return sqrt((event.x - pointF.x).pow(2.0f) + (event.y - pointF.y).pow(2.0f)) < dp2px(POINT_RADIUS * 2f)
    }

    /**
     * Same test between two points, with the smaller threshold dp2px(POINT_BOTTOM_RADIUS).
     */
    private fun isTouchPoint(p: PointF, p1: PointF): Boolean {
        return sqrt((p.x - p1.x).pow(2.0f) + (p.y - p1.y).pow(2.0f)) < dp2px(POINT_BOTTOM_RADIUS.toFloat())
    }

    /**
     * 绘制前修正点
     */
    private fun dealPoints() {
        // Returns before reading mAreaDir, so drawing before setPoints does not throw.
        if (!checkPoints(mPoints)) {
            return
        }

        // Each corrected point is placed on the straight side that runs from a green top corner
        // (GLT or GRT) to the red bottom corner on the same side. Its position on that side is the
        // fraction given by its own coordinate along the main axis.
        when (mAreaDir) {
            AreaDir.BOTTOM -> {
                // Example: GLT=(100,100), RLB=(0,500) and YLT.y=200 give yDDelta=100,
                // yDAllDelta=400 and xDAllDelta=−100, so YLT.x = 100 + 0.25·(−100) = 75. If GLT
                // and RLB share a y, the division by zero yields infinity or NaN.
                var yDDelta = mPoints[P_YLT].y - mPoints[P_GLT].y
                var yDAllDelta = mPoints[P_RLB].y - mPoints[P_GLT].y
                var xDAllDelta = mPoints[P_RLB].x - mPoints[P_GLT].x
                mPoints[P_YLT].x = mPoints[P_GLT].x + (yDDelta / yDAllDelta) * xDAllDelta

                yDDelta = mPoints[P_YRT].y - mPoints[P_GRT].y
                yDAllDelta = mPoints[P_RRB].y - mPoints[P_GRT].y
                xDAllDelta = mPoints[P_RRB].x - mPoints[P_GRT].x
                mPoints[P_YRT].x = mPoints[P_GRT].x + (yDDelta / yDAllDelta) * xDAllDelta


                // The red top points use the same side line as the yellow ones, so all four inner
                // points lie on the two straight sides.
                yDDelta = mPoints[P_RLT].y - mPoints[P_GLT].y
                yDAllDelta = mPoints[P_RLB].y - mPoints[P_GLT].y
                xDAllDelta = mPoints[P_RLB].x - mPoints[P_GLT].x
                mPoints[P_RLT].x = mPoints[P_GLT].x + (yDDelta / yDAllDelta) * xDAllDelta

                yDDelta = mPoints[P_RRT].y - mPoints[P_GRT].y
                yDAllDelta = mPoints[P_RRB].y - mPoints[P_GRT].y
                xDAllDelta = mPoints[P_RRB].x - mPoints[P_GRT].x
                mPoints[P_RRT].x = mPoints[P_GRT].x + (yDDelta / yDAllDelta) * xDAllDelta

            }

            // RIGHT swaps the roles of the axes: x sets the fraction and y is solved for.
            AreaDir.RIGHT -> {
                var xDDelta = mPoints[P_YLT].x - mPoints[P_GLT].x
                var xDAllDelta = mPoints[P_RLB].x - mPoints[P_GLT].x
                var yDAllDelta = mPoints[P_RLB].y - mPoints[P_GLT].y

                mPoints[P_YLT].y = mPoints[P_GLT].y + (xDDelta / xDAllDelta) * yDAllDelta
                // Logs the corrected y of the yellow points through Timber on every draw, in this
                // direction only.
                Timber.i("P_YLT " + mPoints[P_YLT].y)

                xDDelta = mPoints[P_YRT].x - mPoints[P_GRT].x
                xDAllDelta = mPoints[P_RRB].x - mPoints[P_GRT].x
                yDAllDelta = mPoints[P_RRB].y - mPoints[P_GRT].y
                mPoints[P_YRT].y = mPoints[P_GRT].y + (xDDelta / xDAllDelta) * yDAllDelta
                Timber.i("P_YRT " + mPoints[P_YRT].y)

                xDDelta = mPoints[P_RLT].x - mPoints[P_GLT].x
                xDAllDelta = mPoints[P_RLB].x - mPoints[P_GLT].x
                yDAllDelta = mPoints[P_RLB].y - mPoints[P_GLT].y
                mPoints[P_RLT].y = mPoints[P_GLT].y + (xDDelta / xDAllDelta) * yDAllDelta

                xDDelta = mPoints[P_RRT].x - mPoints[P_GRT].x
                xDAllDelta = mPoints[P_RRB].x - mPoints[P_GRT].x
                yDAllDelta = mPoints[P_RRB].y - mPoints[P_GRT].y
                mPoints[P_RRT].y = mPoints[P_GRT].y + (xDDelta / xDAllDelta) * yDAllDelta
            }

            // TOP writes both differences reversed (GLT.y − YLT.y over GLT.y − RLB.y); both signs
            // flip, so the fraction equals the one BOTTOM computes.
            AreaDir.TOP -> {

                var yDDelta = mPoints[P_GLT].y - mPoints[P_YLT].y
                var yDAllDelta = mPoints[P_GLT].y - mPoints[P_RLB].y
                var xDAllDelta = mPoints[P_RLB].x - mPoints[P_GLT].x
                mPoints[P_YLT].x = mPoints[P_GLT].x + (yDDelta / yDAllDelta) * xDAllDelta

                yDDelta = mPoints[P_GRT].y - mPoints[P_YRT].y
                yDAllDelta = mPoints[P_GRT].y - mPoints[P_RRB].y
                xDAllDelta = mPoints[P_RRB].x - mPoints[P_GRT].x
                mPoints[P_YRT].x = mPoints[P_GRT].x + (yDDelta / yDAllDelta) * xDAllDelta


                yDDelta = mPoints[P_GLT].y - mPoints[P_RLT].y
                yDAllDelta = mPoints[P_GLT].y - mPoints[P_RLB].y
                xDAllDelta = mPoints[P_RLB].x - mPoints[P_GLT].x
                mPoints[P_RLT].x = mPoints[P_GLT].x + (yDDelta / yDAllDelta) * xDAllDelta

                yDDelta = mPoints[P_GRT].y - mPoints[P_RRT].y
                yDAllDelta = mPoints[P_GRT].y - mPoints[P_RRB].y
                xDAllDelta = mPoints[P_RRB].x - mPoints[P_GRT].x
                mPoints[P_RRT].x = mPoints[P_GRT].x + (yDDelta / yDAllDelta) * xDAllDelta

            }
            // Same reversal as in TOP, applied to x.
            AreaDir.LEFT -> {

                var xDDelta = mPoints[P_GLT].x - mPoints[P_YLT].x
                var xDAllDelta = mPoints[P_GLT].x - mPoints[P_RLB].x
                var yDAllDelta = mPoints[P_RLB].y - mPoints[P_GLT].y

                mPoints[P_YLT].y = mPoints[P_GLT].y + (xDDelta / xDAllDelta) * yDAllDelta

                xDDelta = mPoints[P_GRT].x - mPoints[P_YRT].x
                xDAllDelta = mPoints[P_GRT].x - mPoints[P_RRB].x
                yDAllDelta = mPoints[P_RRB].y - mPoints[P_GRT].y
                mPoints[P_YRT].y = mPoints[P_GRT].y + (xDDelta / xDAllDelta) * yDAllDelta

                xDDelta = mPoints[P_GLT].x - mPoints[P_RLT].x
                xDAllDelta = mPoints[P_GLT].x - mPoints[P_RLB].x
                yDAllDelta = mPoints[P_RLB].y - mPoints[P_GLT].y
                mPoints[P_RLT].y = mPoints[P_GLT].y + (xDDelta / xDAllDelta) * yDAllDelta

                xDDelta = mPoints[P_GRT].x - mPoints[P_RRT].x
                xDAllDelta = mPoints[P_GRT].x - mPoints[P_RRB].x
                yDAllDelta = mPoints[P_RRB].y - mPoints[P_GRT].y
                mPoints[P_RRT].y = mPoints[P_GRT].y + (xDDelta / xDAllDelta) * yDAllDelta
            }
        }
    }

    /**
     * Each reset method returns null when mPoints is not eight long, and nothing is drawn in that
     * case.
     */
    private fun onDrawLines(canvas: Canvas) {
        resetGreenPath()?.let {
            canvas.drawPath(it, mGreenLinePaint)
        }
        resetYellowPath()?.let {
            canvas.drawPath(it, mYellowLinePaint)
        }
        resetRedPath()?.let {
            canvas.drawPath(it, mRedLinePaint)
        }
    }

    /**
     * Handles show only while drawPoint is true, meaning during a press on a handle or after
     * setDrawPoint(true). Each handle is filled with mPointFillPaint and then outlined with
     * mPointPaint; the branches differ only in which radius constant they use.
     */
    private fun onDrawPoints(canvas: Canvas) {
        if (!drawPoint || !checkPoints(mPoints)) return

        for (i in 0..7) {
            val p = mPoints[i]
            if (i == P_GLT || i == P_GRT) {
                canvas.drawCircle(p.x, p.y, dp2px(POINT_RADIUS.toFloat()).toFloat(), mPointFillPaint)
                canvas.drawCircle(p.x, p.y, dp2px(POINT_RADIUS.toFloat()).toFloat(), mPointPaint)
            } else if (i == P_YLT || i == P_YRT) {
                canvas.drawCircle(p.x, p.y, dp2px(POINT_RADIUS.toFloat()).toFloat(), mPointFillPaint)
                canvas.drawCircle(p.x, p.y, dp2px(POINT_RADIUS.toFloat()).toFloat(), mPointPaint)
            } else if (i == P_RLT || i == P_RRT) {
                canvas.drawCircle(p.x, p.y, dp2px(POINT_RADIUS.toFloat()).toFloat(), mPointFillPaint)
                canvas.drawCircle(p.x, p.y, dp2px(POINT_RADIUS.toFloat()).toFloat(), mPointPaint)
            } else if (i == P_RLB || i == P_RRB) {
                canvas.drawCircle(p.x, p.y, dp2px(POINT_BOTTOM_RADIUS.toFloat()).toFloat(), mPointFillPaint)
                canvas.drawCircle(p.x, p.y, dp2px(POINT_BOTTOM_RADIUS.toFloat()).toFloat(), mPointPaint)
            }
        }
    }

    /**
     * 重置绿色path
     * @return 绿色path
     */
    private fun resetGreenPath(): Path? {
        // Open polyline from YLT through the green top edge to YRT. The band's lower edge is left
        // out here because the yellow path strokes YLT–YRT.
        if (!checkPoints(mPoints)) {
            return null
        }
        // reset drops the previous draw's contours; without it, segments would pile up across
        // draws.
        mGreenPath.reset()
        mGreenPath.moveTo(mPoints[P_YLT].x, mPoints[P_YLT].y)
        mGreenPath.lineTo(mPoints[P_GLT].x, mPoints[P_GLT].y)
        mGreenPath.lineTo(mPoints[P_GRT].x, mPoints[P_GRT].y)
        mGreenPath.lineTo(mPoints[P_YRT].x, mPoints[P_YRT].y)
        return mGreenPath
    }

    /**
     * 重置黄色path
     * @return 黄色path
     */
    private fun resetYellowPath(): Path? {
        // Open polyline RLT → YLT → YRT → RRT; the red path supplies the RLT–RRT edge.
        if (!checkPoints(mPoints)) {
            return null
        }
        mYellowPath.reset()
        mYellowPath.moveTo(mPoints[P_RLT].x, mPoints[P_RLT].y)
        mYellowPath.lineTo(mPoints[P_YLT].x, mPoints[P_YLT].y)
        mYellowPath.lineTo(mPoints[P_YRT].x, mPoints[P_YRT].y)
        mYellowPath.lineTo(mPoints[P_RRT].x, mPoints[P_RRT].y)
        return mYellowPath
    }

    /**
     * 重置红色path
     * @return 红色path
     */
    private fun resetRedPath(): Path? {
        // The only closed path: close() adds the base edge from RRB back to RLB.
        if (!checkPoints(mPoints)) {
            return null
        }
        mRedPath.reset()
        mRedPath.moveTo(mPoints[P_RLB].x, mPoints[P_RLB].y)
        mRedPath.lineTo(mPoints[P_RLT].x, mPoints[P_RLT].y)
        mRedPath.lineTo(mPoints[P_RRT].x, mPoints[P_RRT].y)
        mRedPath.lineTo(mPoints[P_RRB].x, mPoints[P_RRB].y)
        mRedPath.close()
        return mRedPath
    }

    /**
     * 检测点是否合法
     * @param points
     * @return 是否合法
     */
    private fun checkPoints(points: ArrayList<PointF>?): Boolean {
        // Only the size is checked; the coordinates and shape are not validated.
        return points != null && points.size == 8
    }

    /**
     * 根据密度转换dp到px
     * @param dp
     * @return px
     */
    private fun dp2px(dp: Float): Int {
        // Adding 0.5 before truncating rounds positive input to the nearest pixel: 10 dp at
        // density 2.625 is 26.25 + 0.5 = 26.75, which becomes 26.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    private fun saveConfig() {

    }

}
