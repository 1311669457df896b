package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import cn.dorvezo.dashcam.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.WeekView

class SampleWeekView : WeekView {

    /**
     * 选中圆半径
     */
    private var mRadius = -1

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
     *
     * @param context context
     */
    constructor(context: Context) : super(context) {

        mSchemeBasicPaint.isAntiAlias = true
        mSchemeBasicPaint.isFakeBoldText = true
        mSchemeBasicPaint.style = Paint.Style.FILL
        mSchemeBasicPaint.textAlign = Paint.Align.CENTER

        mH = dipToPx(context, 3f)
        mW = dipToPx(context, 3f)
    }

    override fun onPreviewHook() {
        // Two fifths of the shorter cell side, truncated by integer division first: 82/5*2 = 32.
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
     * @param hasScheme hasScheme 是否是标记的日期
     * @return true 则绘制onDrawScheme，因为这里背景色不是是互斥的，所以返回true
     */
    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean): Boolean {
        val cx = x + mItemWidth / 2
        // No y argument is passed for a week row, so the vertical position comes from the
        // inherited y property.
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
     */
    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int) {
        mSchemeBasicPaint.color = context.getColor(R.color.green_mark)
        // The dot centre is mH (3dp) above the cell bottom with a 2dp radius. The colour is
        // resolved on each draw.
        canvas.drawCircle((x + mItemWidth / 2).toFloat(), (y + mItemHeight - mH).toFloat(), dipToPx(context, 2f).toFloat(), mSchemeBasicPaint)
    }

    /**
     * 绘制文本
     *
     * @param canvas      canvas
     * @param calendar    日历日历calendar
     * @param x           日历Card x起点坐标
     * @param hasScheme   是否是标记的日期
     * @param isSelected  是否选中
     */
    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, hasScheme: Boolean, isSelected: Boolean) {
        val baselineY = mTextBaseLine + y
        val cx = x + mItemWidth / 2
        // The current day always wins. Days outside the current month use the same paint whether
        // marked or not.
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
        // +0.5 then truncation rounds positive values to the nearest pixel: 3dp at density 1.5
        // gives 5px.
        return (dpValue * scale + 0.5f).toInt()
    }
}
