/*
 * Draws algorithm overlay markers, coloured points and rectangle outlines, onto a transparent
 * surface composited above the window. setAlgOsd locks the surface canvas and clears it. It then
 * scales each item from a 1920×1080 source frame to the view's size, maps the item's colour code
 * to a paint colour, and posts the frame. previousOsd lets repeated null updates skip work: the
 * first null clears the overlay and later ones return at once. The two paints and the path are
 * shared across calls and re-coloured per item.
 */
package com.example.a32app.ui.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.SurfaceView

import cn.dorvezo.lib_base.R
import cn.dorvezo.lib_base.ext.util.dp2px

import org.jalrinix.video.Client

class AlgOsdSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr) {
    private val path: Path = Path()
    private val paint: Paint
    private val pointPaint: Paint
    /**
     * Only checked for null to skip back-to-back empty updates; it is set before the canvas is
     * locked, even when no canvas is obtained.
     */
    private var previousOsd: Client.AlgOsdInfo? = null

    init {
        paint = Paint()
        paint.setColor(context.getColor(R.color.yellow))
        paint.setStrokeWidth(dp2px(1))
        paint.setStyle(Paint.Style.STROKE)
        paint.setAntiAlias(true)
        paint.setStrokeJoin(Paint.Join.ROUND)
        paint.setStrokeCap(Paint.Cap.ROUND)
        // Rounds the rectangle corners with a 1dp radius.
        paint.setPathEffect(CornerPathEffect(dp2px(1)))

        pointPaint = Paint()
        pointPaint.setColor(context.getColor(R.color.red))
        // drawPoint renders each point as a dot of this stroke width, 4 pixels.
        pointPaint.setStrokeWidth(4f)

        // Puts the surface above the window and makes it transparent, so the overlay shows over
        // the content beneath.
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
    }

    /*
    * \enum OSD颜色
    */
    //alg lib: 0:白 1:红 2:蓝 3:绿 4:黄 5：紫  其他:青
    private val white = Color.WHITE
    private val red = Color.RED
    private val blue = Color.BLUE
    private val green = Color.GREEN
    private val yellow = Color.YELLOW
    private val purple =   context.getColor(R.color.purple)

    private val cyan = -0xff0001 // Color.CYAN;

    /**
     * Source coordinate space of the OSD data; x and y are divided by these before scaling to the
     * view.
     */
    private val mW = 1920
    private val mH = 1080

    fun setAlgOsd(osd: Client.AlgOsdInfo?) {
        if (previousOsd == null && osd == null) {
            return
        }
        previousOsd = osd

        // Returns without drawing when the surface is not available.
        val canvan = holder.lockCanvas() ?: return
        path.reset()
        // Clears the previous frame to fully transparent before the new markers are drawn.
        canvan.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        if (osd != null) {
            val w = width
            val h = height
            if (osd.u16PointNum > 0) {
                for (info in osd.points) {
                    val s32X = info.u32X
                    val s32Y = info.u32Y
                    // Example: u32X 960 on a 1280-wide view gives 1280 × (960 / 1920) = 640.
                    val x = w.toFloat() * (s32X.toFloat() / mW)
                    val y = h.toFloat() * (s32Y.toFloat() / mH)
                    // Codes 0 to 5 pick a colour as in the table above; any other value draws
                    // cyan.
                    when (info.color.toInt()) {
                        0 -> pointPaint.setColor(white)
                        1 -> pointPaint.setColor(red)
                        2 -> pointPaint.setColor(blue)
                        3 -> pointPaint.setColor(green)
                        4 -> pointPaint.setColor(yellow)
                        5 -> pointPaint.setColor(purple)
                        else -> pointPaint.setColor(cyan)
                    }
                    canvan.drawPoint(x, y, pointPaint)
                }
            }
            if (osd.u16RectNum > 0) {
                for (info in osd.rects) {
                    val s32X = info.u32X
                    val s32Y = info.u32Y
                    val u32Width = info.u32W
                    val u32Height = info.u32H
                    val x = w.toFloat() * (s32X.toFloat() / mW)
                    val y = h.toFloat() * (s32Y.toFloat() / mH)
                    val wid = w.toFloat() * (u32Width.toFloat() / mW)
                    val hei = h.toFloat() * (u32Height.toFloat() / mH)
                    when (info.color.toInt()) {
                        0 -> paint.setColor(white)
                        1 -> paint.setColor(red)
                        2 -> paint.setColor(blue)
                        3 -> paint.setColor(green)
                        4 -> paint.setColor(yellow)
                        5 -> paint.setColor(purple)
                        else -> paint.setColor(cyan)
                    }
                    // Reset per rectangle so each drawPath outlines only the current box.
                    path.reset()
                    path.moveTo(x, y)
                    path.lineTo(x + wid, y)
                    path.lineTo(x + wid, y + hei)
                    path.lineTo(x, y + hei)
                    path.close()
                    canvan.drawPath(path, paint)
                }
            }
        }

        // Posting releases the lock; every successful lockCanvas reaches this line.
        holder.unlockCanvasAndPost(canvan)
    }
}
