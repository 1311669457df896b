/*
 * Draws algorithm OSD overlays (points, rectangles and text) from a Client.AlgOsdInfo onto a
 * transparent SurfaceView placed above the window. Every coordinate arrives in a fixed 1920x1080
 * source space and is scaled to the view's current width and height. Each setAlgOsd call locks the
 * canvas, erases the previous frame, draws every item and posts the frame. clearAlgOsd erases the
 * surface and moves it below the window until resumeZOrder lifts it again. Color codes 0 to 5 pick
 * fixed colors, and any other code draws cyan.
 */
package cn.dorvezo.dashcam.ui.widget.view

import android.content.Context
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import cn.dorvezo.lib_base.R
import cn.dorvezo.lib_base.ext.util.dp2px
import org.jalrinix.video.Client
import timber.log.Timber

class AlgOsdSurfaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet, defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr), SurfaceHolder.Callback {

    /**
     * 绘制ALG OSD 对象的画笔
     */
    private val paint = Paint()
    /**
     * Fills glyphs; its color and textSize are overwritten for each text item in setAlgOsd.
     */
    private val fontPaint = Paint()
    private val clearPaint = Paint()
    /**
     * Its color is reset for every point, and the 4px stroke width sets how large each dot drawn
     * by drawPoint is.
     */
    private val pointPaint = Paint()

    // 路径
    private val path: Path = Path()
    /**
     * Resource color used for code 5; code 4 uses Color.YELLOW rather than the resource yellow set
     * on the paints in init.
     */
    private val purple: Int = context.getColor(R.color.purple)

    /**
     * Holds the last osd passed to setAlgOsd, so a first null after real data still clears the
     * surface once and later nulls skip drawing.
     */
    private var previousOsd: Client.AlgOsdInfo? = null

    private val white = Color.WHITE
    private val red = Color.RED
    private val blue = Color.BLUE
    private val green = Color.GREEN
    private val yellow = Color.YELLOW
    private val cyan = Color.CYAN
    /**
     * Source resolution of OSD coordinates: x=960 on a 1280px-wide view maps to 1280 * (960 /
     * 1920) = 640.
     */
    private val mW: Int = 1920
    private val mH: Int = 1080
    private var isClose: Boolean = false

    init {
        paint.let {
            it.color = context.getColor(R.color.yellow)
            it.strokeWidth = dp2px(1).toFloat()
            it.style = Paint.Style.STROKE
            it.isAntiAlias = true
            it.strokeJoin = Paint.Join.ROUND
            it.strokeCap = Paint.Cap.ROUND
            it.pathEffect = CornerPathEffect(dp2px(1).toFloat())

        }
        // 绘制文字
        fontPaint.let {
            it.color = context.getColor(R.color.yellow)
            it.strokeWidth = dp2px(1).toFloat()
            it.style = Paint.Style.FILL
            it.isAntiAlias = true
            it.strokeJoin = Paint.Join.ROUND
            it.strokeCap = Paint.Cap.ROUND
            it.pathEffect = CornerPathEffect(dp2px(1).toFloat())

        }
        // 清除上次的绘图
        clearPaint.apply {
            this.isAntiAlias = true
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        pointPaint.let {
            it.color = context.getColor(R.color.red)
            it.strokeWidth = 4.0f
        }
        // Keeping the surface above the window with a transparent pixel format lets only the drawn
        // shapes show over whatever lies beneath.
        setZOrderOnTop(true)
        holder.setFormat(PixelFormat.TRANSPARENT)
    }

    fun clearAlgOsd() {
        Timber.i("清空绘制")
        // Erases the drawn pixels and moves the surface back under the window; resumeZOrder puts
        // it on top again.
        val canvas = holder.lockCanvas()
        // lockCanvas returns null when the surface is not ready; then only the z-order changes.
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            holder.unlockCanvasAndPost(canvas)
        }
        setZOrderOnTop(false)
    }

    fun resumeZOrder() {
        setZOrderOnTop(true)
    }

    fun setAlgOsd(osd: Client.AlgOsdInfo?, isClose: Boolean) {
        // Two nulls in a row leave nothing on screen to erase, so the canvas is not locked.
        if (previousOsd == null && osd == null) {
            Timber.i("???继续渲染")
            return
        }
        // Recorded before locking, so a null osd counts as the latest state even if lockCanvas
        // then fails.
        this.previousOsd = osd
        var canvas = holder.lockCanvas() ?: return
        path.reset()
        if (!holder.surface.isValid) {
            return
        }
        // 设置当前ALG OSD信息透明背景
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        // 获取当前surfaceView的绘图宽度和高度
        if (osd != null) {
            // Read on every call, so the overlay follows the view's current size.
            val surfaceViewWidth = getWidth()
            val surfaceViewHeight = getHeight()
            // The counts only gate each loop; the number of items drawn comes from the lists
            // themselves.
            if (osd.u16PointNum > 0) {
                for (info in osd.points) {
                    val x = surfaceViewWidth * (info.u32X.toFloat() / mW)
                    val y = surfaceViewHeight * (info.u32Y.toFloat() / mH)
                    // Codes map 0 white, 1 red, 2 blue, 3 green, 4 yellow, 5 purple; the same
                    // table is repeated for rects and fonts.
                    pointPaint.color = when (info.color) {
                        0.toShort() -> white
                        1.toShort() -> red
                        2.toShort() -> blue
                        3.toShort() -> green
                        4.toShort() -> yellow
                        5.toShort() -> purple
                        else -> cyan
                    }
                    canvas.drawPoint(x, y, pointPaint)
                }
            }
            // 绘制矩形
            if (osd.u16RectNum > 0) {
                for (rect in osd.rects) {
                    // A rectangle is its top-left corner plus width and height, each scaled on its
                    // own axis: w=192 on a 1280px view becomes 128.
                    val u32X = rect.u32X
                    val u32Y = rect.u32Y
                    val u32W = rect.u32W
                    val u32H = rect.u32H
                    // 将原图坐标转换到视窗的屏幕像素坐标
                    val x = surfaceViewWidth * (u32X.toFloat() / mW)
                    val y = surfaceViewHeight * (u32Y.toFloat() / mH)
                    val w = surfaceViewWidth * (u32W.toFloat() / mW)
                    val h = surfaceViewHeight * (u32H.toFloat() / mH)
                    paint.color = when (rect.color) {
                        0.toShort() -> white
                        1.toShort() -> red
                        2.toShort() -> blue
                        3.toShort() -> green
                        4.toShort() -> yellow
                        5.toShort() -> purple
                        else -> cyan
                    }
                    // 绘制矩形框
                    path.reset()
                    // The path is reset for each rectangle so that drawPath strokes only the
                    // current box; the corner effect slightly rounds its corners.
                    path.moveTo(x, y)
                    path.lineTo(x + w, y)
                    path.lineTo(x + w, y + h)
                    path.lineTo(x, y + h)
                    path.close()
                    canvas.drawPath(path, paint)
                }
            }
            // 绘制字样
            if (osd.u16FontNum > 0) {
                for (fontInfo in osd.fonts) {
                    val string = fontInfo.contentToString()
                    Timber.i("osd font $string")
                    // Integer division: a size of 640 gives 20px text, and any size under 32 gives
                    // 0. The text size is not scaled with the view.
                    val font = fontInfo.u32Size / 32
                    val x = surfaceViewWidth * (fontInfo.u32X.toFloat() / mW)
                    // drawText places the baseline at y, so adding the text size moves the
                    // baseline about one line down, putting the text below the given point.
                    val y = surfaceViewHeight * (fontInfo.u32Y.toFloat() / mH) + font.toFloat()
                    fontPaint.color = when (fontInfo.color) {
                        0.toShort() -> white
                        1.toShort() -> red
                        2.toShort() -> blue
                        3.toShort() -> green
                        4.toShort() -> yellow
                        5.toShort() -> purple
                        else -> cyan
                    }
                    fontPaint.textSize = font.toFloat()
                    canvas.drawText(string, x, y, fontPaint)
                }
            }
        }

        // The frame is posted only after every item is drawn, so each call shows a complete frame.
        holder.unlockCanvasAndPost(canvas)
    }


    override fun surfaceCreated(holder: SurfaceHolder) {
        TODO("Not yet implemented")
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        TODO("Not yet implemented")
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only logs; drawing calls made after this return early because lockCanvas yields null.
        Timber.i("Alg surface销毁")
    }
}
