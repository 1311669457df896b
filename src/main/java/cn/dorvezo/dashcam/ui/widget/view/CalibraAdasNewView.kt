/*
 * Shows two movable reference lines, one horizontal and one vertical, which must stay inside a box
 * set by four guidelines. The view inflates its layout and looks up the lines and guidelines once,
 * at construction. initGuideLine places the box as fractions of the layout, and setRatio places
 * the lines as fractions of this view's size. up, down, left and right then nudge a line by step
 * pixels, and each refuses the move once the line would reach its guideline.
 */
package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.Guideline

import cn.dorvezo.dashcam.R
import cn.dorvezo.lib_aop.singleclick.annotation.SingleClick

import com.hjq.shape.view.ShapeTextView

class CalibraAdasNewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Public so that callers can read the line's current position after nudging it.
     */
    lateinit var verticalLine: ShapeTextView
    lateinit var horizontalLine: ShapeTextView

    private lateinit var heightMinGuideline: Guideline
    private lateinit var heightMaxGuideline: Guideline
    private lateinit var widthMinGuideline: Guideline
    private lateinit var widthMaxGuideline: Guideline

    /**
     * Pixel distance of each nudge; setStep can change it at any time.
     */
    private var step = 5

    init {
        initView()
    }

    /**
     * 初始化辅助线
     */
    fun initGuideLine(topRatio: Float, bottomRatio: Float, leftRatio: Float, rightRatio: Float) {
        // Each value is a fraction of the parent layout, passed to ConstraintLayout's guideline
        // percent: top and bottom for the vertical limits, left and right for the horizontal ones.
        heightMinGuideline.setGuidelinePercent(topRatio)
        heightMaxGuideline.setGuidelinePercent(bottomRatio)
        widthMinGuideline.setGuidelinePercent(leftRatio)
        widthMaxGuideline.setGuidelinePercent(rightRatio)
    }

    private fun initView() {
        val root: View =
            inflate(context, R.layout.dc_calibra_adas_new_layout, this)
        verticalLine = root.findViewById(R.id.vertical_middle_line)
        horizontalLine = root.findViewById(R.id.horizontal_middle_line)
        heightMinGuideline = root.findViewById(R.id.guideline_HeightMin)
        heightMaxGuideline = root.findViewById(R.id.guideline_HeightMax)
        widthMinGuideline = root.findViewById(R.id.guideline_WidthMin)
        widthMaxGuideline = root.findViewById(R.id.guideline_WidthMax)
    }


    /**
     * 上移
     */
    @SingleClick(500)
    fun up() {
        // The move is refused when the line would touch or pass the top guideline. For example,
        // with step 5, y 105 and a guideline at 100, the target of 100 is refused, so the line
        // always stays strictly below the guideline.
        val offsetY = horizontalLine.y - step
        if (offsetY <= heightMinGuideline.y) {
            return
        }
        // The line moves by writing its y directly rather than changing its layout params.
        horizontalLine.y = horizontalLine.y - step
        horizontalLine.requestLayout()
    }

    /**
     * 下移
     */
    @SingleClick(500)
    fun down() {
        val offsetY = horizontalLine.y + step
        // This is the mirror of up: a target equal to the bottom guideline's y is also refused.
        if (offsetY >= heightMaxGuideline.y) {
            return
        }
        horizontalLine.y = horizontalLine.y + step
        horizontalLine.requestLayout()
    }

    /**
     * 左移
     */
    @SingleClick(500)
    fun left() {
        // This is the same bound rule as up, measured on x against the left guideline.
        val offsetX = verticalLine.x - step
        if (offsetX <= widthMinGuideline.x) {
            return
        }
        verticalLine.x = verticalLine.x - step
        verticalLine.requestLayout()
    }

    /**
     * 右移
     */
    @SingleClick(500)
    fun right() {
        val offsetX = verticalLine.x + step
        if (offsetX >= widthMaxGuideline.x) {
            return
        }
        verticalLine.x = verticalLine.x + step
        verticalLine.requestLayout()
    }

    fun setStep(step: Int) {
        this.step = step
    }


    /**
     * 初始化参考线位置
     * @param heightRatio Double  水平线所在高度的占比
     * @param widthRatio Double  中心线的占比
     */
    fun setRatio(heightRatio: Double, widthRatio: Double) {
        // Both fractions use this view's measured size, so the result depends on the view having
        // been laid out; with a height of 0, every ratio puts the line at 0.
        horizontalLine.y = (this.height * heightRatio).toFloat()
        horizontalLine.requestLayout()
        verticalLine.x = (this.width * widthRatio).toFloat()
        verticalLine.requestLayout()
    }


}
