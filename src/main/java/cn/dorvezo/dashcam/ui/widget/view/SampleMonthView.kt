package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import cn.dorvezo.dashcam.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class SampleMonthView(context: Context) : MonthView(context) {
    /**
     * 选中圆半径
     */
    private var mRadius: Int = 0

    /**
     * 标记点的绘制画笔
     */
    private val mSchemeBasicPaint = Paint()

    /**
     * 高度
     */
    private val mH: Int

    /**
     * 宽度
     */
    private val mW: Int

    /**
     * 初始化画笔
     */
    init {
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.isAntiAlias = true
        mSchemeBasicPaint.isFakeBoldText = true
        mSchemeBasicPaint.textAlign = Paint.Align.CENTER

        mH = dipToPx(context, 3f)
        mW = dipToPx(context, 3f)
    }

    override fun onPreviewHook() {
        // Radius is two fifths of the shorter cell side. Integer division runs first: a 100x82
        // cell gives 82/5*2 = 32, not 32.8.
        mRadius = mItemWidth.coerceAtMost(mItemHeight) / 5 * 2
        // Scheme paint is switched to an outline on every preview pass.
        mSchemePaint.style = Paint.Style.STROKE
    }


    /**
     * 绘制选中的日子
     *
     * @param canvas   canvas
     * @param calendar 日历日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     * @param hasScheme hasScheme 是否是标记的日期
     * @return true 则绘制onDrawScheme，因为这里背景色不是是互斥的，所以返回true
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2

        canvas.drawCircle(cx.toFloat(), cy.toFloat(), mRadius.toFloat(), mSelectedPaint)
        return true
    }

    /**
     * 绘制标记的事件日子
     *
     * @param canvas   canvas
     * @param calendar 日历calendar
     * @param x        日历Card x起点坐标
     * @param y        日历Card y起点坐标
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        mSchemeBasicPaint.color = context.getColor(R.color.green_mark)
        // The dot centre sits mH (3dp) above the cell bottom with a 2dp radius, so it spans 1dp to
        // 5dp above the bottom. The colour is looked up on every draw.
        canvas.drawCircle((x + mItemWidth / 2).toFloat(), (y + mItemHeight - mH).toFloat(), dipToPx(context, 2f).toFloat(), mSchemeBasicPaint)
    }

    /**
     * 绘制文本
     *
     * @param canvas      canvas
     * @param calendar    日历日历calendar
     * @param x           日历Card x起点坐标
     * @param y           日历Card y起点坐标
     * @param hasScheme   是否是标记的日期
     * @param isSelected  是否选中
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        // The current day always wins. Days outside the current month use the same paint whether
        // marked or not; only current-month marked days use mSchemeTextPaint.
        if (hasScheme) {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY.toFloat(),
                if (calendar.isCurrentDay)
                    mCurDayTextPaint
                else if (calendar.isCurrentMonth)
                    mSchemeTextPaint
                else
                    mOtherMonthTextPaint)
        } else {
            canvas.drawText(calendar.day.toString(), cx.toFloat(), baselineY.toFloat(),
                if (calendar.isCurrentDay)
                    mCurDayTextPaint
                else if (calendar.isCurrentMonth)
                    mCurMonthTextPaint
                else
                    mOtherMonthTextPaint)
        }
    }

    /**
     * dp 2 px
     *
     * @param dpValue dp value
     * @return int
     */
    private fun dipToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 3dp at density
        // 1.5 gives 4.5+0.5 = 5.
        return (dpValue * scale + 0.5f).toInt()
    }
}
