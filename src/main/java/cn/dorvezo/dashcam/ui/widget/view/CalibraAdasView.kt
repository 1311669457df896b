/*
 * Lets the user drag a target line up and down between two fixed red lines, and keeps the top edge
 * of a four-point trapezoid aligned with it. The line is moved by changing its top and bottom
 * margins and requesting a layout. A posted task then reads the line's resulting y, updates the
 * "Y:" label and copies that y into the trapezoid's first two points. setRatio sets the starting
 * margins, and setBoundText labels the two bounds and the target.
 */
package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick

import com.hjq.shape.view.ShapeTextView

import java.util.ArrayList

import kotlin.math.absoluteValue

import timber.log.Timber

class CalibraAdasView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The line the user moves; up and down adjust its margins, and its y feeds the trapezoid's top
     * edge.
     */
    lateinit var targetLine: ShapeTextView
    /**
     * Its y serves as the upper movement limit, through topBound.
     */
    lateinit var redLine375: ShapeTextView
    /**
     * Its y serves as the lower movement limit, through bottomBound.
     */
    lateinit var redLine625: ShapeTextView
    // 指示顶部的 Y
    private lateinit var tvTopBound: ShapeTextView
    // 指示底部的 Y
    private lateinit var tvBottomBound: ShapeTextView
    // 指示当前的 Y
    private lateinit var tvTargetLine: ShapeTextView

    /**
     * Receives the four corners from initVertices; up and down rewrite the y of indexes 0 and 1.
     */
    private lateinit var trapezoidView: TrapezoidView

    //调整的单位
    private var step = 5

    init {
        initView()
    }

    /**
     * 顶部边界
     */
    private val topBound
        get() = redLine375.y

    /**
     * 底部边界
     */
    private val bottomBound
        get() = redLine625.y


    /**
     * The order is fixed: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left. up and down rely
     * on indexes 0 and 1 being the top edge.
     */
    fun initVertices(leftTop:PointF, rightTop:PointF, rightBottom:PointF, leftBottom:PointF) {
        val points = ArrayList<PointF>(4)
        points.add(0, leftTop)
        points.add(1, rightTop)
        points.add(2, rightBottom)
        points.add(3, leftBottom)
        trapezoidView.setPoints(points)
    }


    private fun initView() {
        val root: View =
            inflate(context, R.layout.dc_calibra_adas_layout, this)
        targetLine = root.findViewById(R.id.target_line)
        redLine375 = root.findViewById(R.id.red_line_375)
        redLine625 = root.findViewById(R.id.red_line_625)
        tvTopBound = root.findViewById(R.id.tv_top_bound)
        tvBottomBound = root.findViewById(R.id.tv_bottom_bound)
        tvTargetLine = root.findViewById(R.id.tv_target_line)
        trapezoidView = root.findViewById(R.id.trapezoid_view)

    }

    val points: ArrayList<PointF>
        get() = trapezoidView.getPoints()

    /**
     * 上移
     */
    @SingleClick(500)
    fun up() {
        // The cast assumes the target line's parent is a ConstraintLayout in the inflated layout.
        val targetLineLayoutParams =
            targetLine.layoutParams as ConstraintLayout.LayoutParams

        // 判断移动之后是否超过了最上方，若超过则跳过
        if (!(targetLine.y - step <= redLine375.y)) {
            // Each branch lowers topMargin minus bottomMargin by exactly 2*step. For example, with
            // step 5, topMargin 4 and bottomMargin 0, the top margin goes to 0 and the bottom
            // margin rises by 6, a total shift of 10. A top margin of 0 just grows the bottom
            // margin by 10.
            if (targetLineLayoutParams.topMargin > 0) {
                if (targetLineLayoutParams.topMargin - step * 2 < 0) {
                    val subMargin = step * 2 - targetLineLayoutParams.topMargin
                    targetLineLayoutParams.topMargin = 0
                    targetLineLayoutParams.bottomMargin += subMargin
                } else {
                    targetLineLayoutParams.topMargin -= step * 2
                }
            } else {
                targetLineLayoutParams.bottomMargin += (step * 2)
            }

            targetLine.requestLayout()
        }

        // This runs even when the move was refused. It is queued behind the layout request, so it
        // reads targetLine.y after any new margins have been applied.
        targetLine.post {
            //改变属性的值
            tvTargetLine.text = "Y:" + targetLine.y

            val points = trapezoidView.getPoints()
            points[0].y = targetLine.y
            points[1].y = targetLine.y

            trapezoidView.setPoints(points)
        }
    }

    /**
     * 下移
     */
    @SingleClick(500)
    fun down() {
        val targetLineLayoutParams =
            targetLine.layoutParams as ConstraintLayout.LayoutParams

        // 判断移动之后是否超过了边界，若超过则跳过
        if (targetLine.y + step >= redLine625.y) {
            Timber.d("再向下移动的话会越过边界，跳过")
        } else {
            // Each branch raises topMargin minus bottomMargin by 2*step. The bottom margin is
            // drained first, and any shortfall is added to the top margin.
            if (targetLineLayoutParams.bottomMargin > 0) {
                if (targetLineLayoutParams.bottomMargin - step * 2 < 0) {
                    val subMargin = step * 2 - targetLineLayoutParams.bottomMargin
                    targetLineLayoutParams.bottomMargin = 0
                    targetLineLayoutParams.topMargin += subMargin
                } else {
                    targetLineLayoutParams.bottomMargin -= step * 2
                }
            } else {
                targetLineLayoutParams.topMargin += (step * 2)
            }

            targetLine.requestLayout()
        }

        // As in up, this syncs the label and the trapezoid's top edge after layout, whether or not
        // the line moved.
        targetLine.post {
            //改变属性的值
            tvTargetLine.text = "Y:" + targetLine.y

            val points = trapezoidView.getPoints()
            points[0].y = targetLine.y
            points[1].y = targetLine.y

            trapezoidView.setPoints(points)
        }
    }

    fun setStep(step: Int) {
        this.step = step
    }

    /**
     * Reads the bounds' y values, so it is only meaningful after layout. setRatio calls it from a
     * posted task for that reason.
     */
    private fun setBoundText() {
        tvTopBound.text = "Y:$topBound"
        tvBottomBound.text = "Y:$bottomBound"
        //默认文首位置就是Y：targetLineYTop
        tvTargetLine.text = "Y:" + targetLine.y
    }

    /**
     * @param ratio Double  目标线所在高度的占比
     * 设置默认的线所在的位置
     */
    fun setRatio(ratio: Double) {
        // Converts a height fraction into a margin on one side, twice the distance from the
        // centre. For example, with height 1000 and ratio 0.6, offset is 600, diff is 100, and
        // topMargin becomes 200. With ratio 0.4, bottomMargin becomes 200 instead. The other
        // margin is left as it was.
        val targetLineLayoutParams = targetLine.layoutParams as ConstraintLayout.LayoutParams
        val offset = (height * ratio).toInt()
        val center = height / 2
        val diff = (offset - center).absoluteValue

        if (offset > center) {
            targetLineLayoutParams.topMargin = 2 * (diff)
        } else {
            targetLineLayoutParams.bottomMargin = 2 * (diff)
        }
        targetLine.requestLayout()

        targetLine.post {
            setBoundText()
        }
    }
}
