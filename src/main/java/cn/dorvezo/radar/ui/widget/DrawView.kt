/*
 * Draws a top-down parking radar: car bitmaps scaled into their rectangles, and for each radar a
 * fan-shaped sector that clips concentric coloured distance bands. Callers register zones and cars
 * through the Add, ReDraw, Set and Remove methods, each of which edits a list and calls
 * invalidate; onDraw then reads those lists along with the pixel ratio, the unit flag and the
 * timer flag. Each RadarZone keeps its clip Path matched to its origin, direction and band widths,
 * and can carry a sensing strip whose offset, width and step are converted to pixels with mRatio.
 * Every drawn zone is positioned against mCARs[0], so at least one car must exist before any zone
 * is drawn.
 */
package cn.dorvezo.radar.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.BitmapDrawable
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import cn.dorvezo.radar.R

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

import kotlin.math.cos
import kotlin.math.sin

import timber.log.Timber

/**
 * mRatio works as pixels per metre: pixel distances are divided by it for metre labels and then
 * multiplied by 3.2808 for feet. isUKP picks feet or metres once, at construction.
 */
class DrawView(context: Context, ratio: Int, isUKP: Boolean) : View(context) {
    /**
     * These four drawable resource ids also serve as car direction codes: CAR stores one, and
     * onDraw loads that drawable directly.
     */
    val CAR_BOTTOM = R.drawable.car_bottom
    val CAR_TOP = R.drawable.car_top
    val CAR_LEFT = R.drawable.car_left
    val CAR_RIGHT = R.drawable.car_right
    /**
     * Holds a radarnumber. When there is more than one zone and merit display is off, only the
     * zone with this number is drawn.
     */
    private var timerFlag = 1
    /**
     * These lists are public, but editing them directly does not call invalidate. In merit
     * display, their order also affects the shading.
     */
    var mRadarZones: MutableList<RadarZone> = ArrayList()
    var mCARs: MutableList<CAR> = ArrayList()
    private val mPaint: Paint = Paint()
    /**
     * When true, all zones are drawn together, and each zone's strip shading builds on the
     * boundaries left by earlier zones through carLeftx and carRightx.
     */
    private var isMeritdisplay = false

    private var mRatio = ratio

    private var isUK = isUKP

    /**
     * Only stores the value, with no redraw. Strip values already converted by SetRadarRange keep
     * the old ratio, while labels and icon size use the new one.
     */
    fun setRatio(ratio: Int) {
        mRatio = ratio
    }

    /**
     * zoneWidths are band thicknesses in pixels, from the origin outward, and their sum is the
     * sector radius. Angles are in degrees, measured clockwise from the +x axis because canvas y
     * grows downward, so a direction of 90 points down the screen.
     */
    fun AddRadarZone(
        radarnumber: Int,
        origin: Point,
        visual_angle: Int,
        direction: Int,
        zoneWidths: IntArray
    ) {
        mRadarZones.add(RadarZone(radarnumber, origin, visual_angle, direction, zoneWidths))
        invalidate()
    }

    /**
     * Only the first zone with a matching number is updated. The view is invalidated even when no
     * zone matches.
     */
    fun ReDrawRadarZone(radarnumber: Int, zoneWidths: IntArray) {
        for (radarZone in mRadarZones) {
            if (radarZone.radarnumber == radarnumber) {
                radarZone.ReSetPath(zoneWidths)
                break
            }
        }
        invalidate()
    }

    /**
     * The new path is built from the new origin and direction but keeps the zone's current widths.
     */
    fun ReDrawRadarZone(radarnumber: Int, origin: Point, direction: Int) {
        for (radarZone in mRadarZones) {
            if (radarZone.radarnumber == radarnumber) {
                radarZone.ReSetPath(origin, direction)
                break
            }
        }
        invalidate()
    }

    /**
     * offset, width and step are given in the distance unit and multiplied by the current mRatio
     * inside the zone.
     */
    fun SetRadarRange(radarnumber: Int, offset: Float, width: Float, step: Float) {
        for (radarZone in mRadarZones) {
            if (radarZone.radarnumber == radarnumber) {
                radarZone.SetRadarRange(offset, width, step)
                break
            }
        }
        invalidate()
    }

    /**
     * Takes a list index, not a radarnumber. An out-of-range index throws
     * IndexOutOfBoundsException.
     */
    fun RemoveRadarZone(index: Int) {
        mRadarZones.removeAt(index)
        invalidate()
    }

    fun ClearRadarZones() {
        mRadarZones.clear()
        invalidate()
    }

    fun AddCar(rect: RectF, direction: Int) {
        mCARs.add(CAR(rect, direction))
        invalidate()
    }

    /**
     * Removing index 0 changes which car onDraw uses to place strips, labels and icons.
     */
    fun RemoveCAR(index: Int) {
        mCARs.removeAt(index)
        invalidate()
    }

    fun SetRadarRangeMeritdisplay(isMeritdisplay: Boolean) {
        this.isMeritdisplay = isMeritdisplay
        invalidate()
    }

    /**
     * Redraws only when the flag changes the output, which means more than one zone and merit
     * display off. Otherwise the value is just kept for later draws.
     */
    fun ChangeTimerFlag(timerFlag: Int) {
        this.timerFlag = timerFlag
        if (mRadarZones.size > 1 && !isMeritdisplay) {
            invalidate()
        }
    }

    fun ClearCARs() {
        mCARs.clear()
        invalidate()
    }


    /**
     * Cars are drawn first so the zones overlay them. Each zone is then saved, clipped to its
     * sector, filled with bands and shading, restored, and only after that given unclipped labels,
     * an origin icon and a number.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val unit: String
        if (isUK) {
            unit = "ft"
            Timber.tag("RadarView measure").d("UK")
        } else {
            unit = "m"
        }
        mPaint.isAntiAlias = true
        // A non-bitmap drawable is skipped. A bitmap is stretched to fill the car's rect.
        for (i in mCARs.indices) {
            val drawable = ResourcesCompat.getDrawable(resources, mCARs[i].direction, null)
            if (drawable is BitmapDrawable) {
                val bitmap: Bitmap = drawable.bitmap
                canvas.drawBitmap(bitmap, null, mCARs[i].rect, null)
            }
        }
        // Both start at the view's edges and are moved only in merit display. They persist across
        // zones, so a right-side strip followed by a left-side one (for example strips 600–700 and
        // 200–300) leaves 200–700 unshaded.
        var carLeftx = left.toFloat()
        var carRightx = right.toFloat()
        for (i in mRadarZones.indices) {
            // The skip happens before save, so no save is left without a restore.
            if (mRadarZones[i].zoneWidths.size == 0) continue
            // With several radars and no merit display, only the radar selected by the timer is drawn
            if (mRadarZones.size > 1 && !isMeritdisplay && mRadarZones[i].radarnumber != timerFlag) continue
            // This save is matched by exactly one restore in each of the three sensor-width
            // branches below. That keeps the sector clip from leaking into the next zone and from
            // cutting off labels.
            canvas.save()
            mPaint.style = Paint.Style.STROKE
            canvas.clipRect(RectF(0f, 0f, right.toFloat(), bottom.toFloat()))
            canvas.clipPath(mRadarZones[i].path, Region.Op.INTERSECT)
            mPaint.style = Paint.Style.FILL
            mPaint.color = ContextCompat.getColor(context, R.color.radarzone1)
            val originx = mRadarZones[i].origin.x.toFloat()
            val originy = mRadarZones[i].origin.y.toFloat()
            // The innermost band is a filled disc of radius zoneWidths[0]. The clip limits it to
            // the sector.
            canvas.drawCircle(originx, originy, mRadarZones[i].zoneWidths[0].toFloat(), mPaint)
            mPaint.style = Paint.Style.STROKE
            // Each further band is a stroked circle: stroke width equals the band's thickness and
            // the radius sits at the band's middle. For widths [100, 40], the ring has radius 120
            // and stroke 40, covering 100–140. Colours run radarzone2; 2 then 4; 2, 3, 4; or 2, 3,
            // 4, 5 for 2, 3, 4 or 5 widths, and any other length draws only the disc.
            if (mRadarZones[i].zoneWidths.size == 2) {
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone2)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[1].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (mRadarZones[i].zoneWidths[0] + (mRadarZones[i].zoneWidths[1] / 2)).toFloat(),
                    mPaint
                )
            } else if (mRadarZones[i].zoneWidths.size == 3) {
                val distance = mRadarZones[i].zoneWidths[0]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone2)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[1].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance + mRadarZones[i].zoneWidths[1] / 2).toFloat(),
                    mPaint
                )
                // The outer edge of the previous band becomes the inner edge of the next one.
                val distance2 = distance + mRadarZones[i].zoneWidths[1]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone4)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[2].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance2 + mRadarZones[i].zoneWidths[2] / 2).toFloat(),
                    mPaint
                )
            } else if (mRadarZones[i].zoneWidths.size == 4) {
                val distance = mRadarZones[i].zoneWidths[0]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone2)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[1].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance + mRadarZones[i].zoneWidths[1] / 2).toFloat(),
                    mPaint
                )
                val distance2 = distance + mRadarZones[i].zoneWidths[1]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone3)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[2].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance2 + mRadarZones[i].zoneWidths[2] / 2).toFloat(),
                    mPaint
                )
                val distance3 = distance2 + mRadarZones[i].zoneWidths[2]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone4)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[3].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance3 + mRadarZones[i].zoneWidths[3] / 2).toFloat(),
                    mPaint
                )
            } else if (mRadarZones[i].zoneWidths.size == 5) {
                val distance = mRadarZones[i].zoneWidths[0]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone2)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[1].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance + mRadarZones[i].zoneWidths[1] / 2).toFloat(),
                    mPaint
                )
                val distance2 = distance + mRadarZones[i].zoneWidths[1]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone3)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[2].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance2 + mRadarZones[i].zoneWidths[2] / 2).toFloat(),
                    mPaint
                )
                val distance3 = distance2 + mRadarZones[i].zoneWidths[2]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone4)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[3].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance3 + mRadarZones[i].zoneWidths[3] / 2).toFloat(),
                    mPaint
                )
                val distance4 = distance3 + mRadarZones[i].zoneWidths[3]
                mPaint.color = ContextCompat.getColor(context, R.color.radarzone5)
                mPaint.strokeWidth = mRadarZones[i].zoneWidths[4].toFloat()
                canvas.drawCircle(
                    originx,
                    originy,
                    (distance4 + mRadarZones[i].zoneWidths[4] / 2).toFloat(),
                    mPaint
                )
            }
            // The strip is a vertical column whose left edge sits sensorZoneOffset pixels from the
            // origin's x. Its shading is drawn before restore, so it stays clipped to the sector.
            if (mRadarZones[i].sensorZoneWidth > 0) {
                // Only the first car is used, so mCARs must not be empty.
                val car = mCARs[0]
                val mPaint2 = Paint()
                mPaint2.color = Color.argb(160, 240, 240, 240)
                val sensorZoneLeft = originx + mRadarZones[i].sensorZoneOffset
                val sensorZoneRight = sensorZoneLeft + mRadarZones[i].sensorZoneWidth
                // In merit display, a strip at or right of the car's centre records its right edge
                // and shades right of itself and left of carLeftx. A strip left of the centre
                // shades left of itself and right of carRightx, then records its left edge.
                if (isMeritdisplay) {
                    if (sensorZoneLeft >= car.rect.centerX()) {
                        carRightx = sensorZoneRight
                        canvas.drawRect(sensorZoneRight, top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint2)
                        canvas.drawRect(left.toFloat(), top.toFloat(), carLeftx, bottom.toFloat(), mPaint2)
                    } else if (sensorZoneLeft < car.rect.centerX()) {
                        canvas.drawRect(left.toFloat(), top.toFloat(), sensorZoneLeft, bottom.toFloat(), mPaint2)
                        canvas.drawRect(carRightx, top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint2)
                        carLeftx = sensorZoneLeft
                    }
                } else {
                    // Without merit display, each strip shades both sides of itself on its own.
                    canvas.drawRect(sensorZoneRight, top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint2)
                    canvas.drawRect(left.toFloat(), top.toFloat(), sensorZoneLeft, bottom.toFloat(), mPaint2)
                }
                // Also shades the strip itself beyond five steps below the car, so only the first
                // five steps stay clear.
                canvas.drawRect(
                    sensorZoneLeft,
                    car.rect.bottom + mRadarZones[i].step * 5,
                    sensorZoneRight,
                    bottom.toFloat(),
                    mPaint2
                )
                // Label paint: opaque blue, stroke mRatio/5 using integer division (mRatio 12
                // gives 2), text size 2*mRatio.
                mPaint2.color = Color.argb(255, 30, 144, 255)
                mPaint2.strokeWidth = (mRatio / 5).toFloat()
                mPaint2.textSize = (mRatio * 2).toFloat()
                // Restoring here lets the graduation lines and text extend outside the sector.
                canvas.restore()
                // Labels appear only when the first car uses the CAR_TOP drawable. Other
                // directions get the shading only.
                if (car.direction == CAR_TOP) {
                    // A zone left of the car's centre puts its labels left of the strip, shifted
                    // by the text width so the text ends at the strip's edge. Otherwise labels
                    // start at the strip's right edge.
                    if (mRadarZones[i].origin.x < car.rect.centerX()) {
                        for (j in 1..5) {
                            canvas.drawLine(
                                sensorZoneLeft,
                                car.rect.bottom + j * mRadarZones[i].step,
                                sensorZoneRight,
                                car.rect.bottom + j * mRadarZones[i].step,
                                mPaint2
                            )
                            // Feet per step are rounded to one decimal, multiplied by j, then
                            // rounded again. Step 1 gives 3.3, so j=3 gives 9.9ft.
                            val stepText = if (isUK) {
                                (j * (mRadarZones[i].step / mRatio * 3.2808).doubleTo1F()).doubleTo1F().toString() + unit
                            } else {
                                (mRadarZones[i].step * j / mRatio).toString() +
                                        unit
                            }

                            Timber.tag("RadarView param")
                                .d("step:" + mRadarZones[i].step + "mRatio:" + mRatio)
                            canvas.drawText(
                                stepText,
                                sensorZoneLeft - mPaint2.measureText(stepText),
                                car.rect.bottom + j * mRadarZones[i].step,
                                mPaint2
                            )
                        }
                        // Metres are formatted with Locale.ENGLISH so the decimal point is '.' on
                        // any device locale. Feet are rounded to two decimals: width 1.5 gives
                        // 4.9212, shown as 4.92ft.
                        val widthText = if (isUK) {
                            "width " + (mRadarZones[i].sensorZoneWidth / mRatio * 3.2808).doubleTo2F() + unit
                        } else {

                            "width " + String.format(
                                Locale.ENGLISH,"%.1f",(mRadarZones[i].sensorZoneWidth) /mRatio
                               ) + unit
                        }
                        // Placed 3*mRatio below the fifth line, ending at the origin's x.
                        canvas.drawText(
                            widthText,
                            mRadarZones[i].origin.x - mPaint2.measureText(widthText),
                            (car.rect.bottom + 5 * mRadarZones[i].step) + (mRatio * 3).toFloat(), mPaint2
                        )

                    } else {
                        for (j in 1..5) {
                            canvas.drawLine(
                                sensorZoneLeft,
                                car.rect.bottom + j * mRadarZones[i].step,
                                sensorZoneRight,
                                car.rect.bottom + j * mRadarZones[i].step,
                                mPaint2
                            )
                            // Here the step is multiplied by j before converting and rounded once
                            // to two decimals. Step 1 with j=3 gives 9.84ft.
                            val stepText = if (isUK) {
                                (mRadarZones[i].step * j / mRatio * 3.2808).doubleTo2F().toString()+unit
                            } else {
                                (mRadarZones[i].step * j / mRatio).toString() +
                                        unit
                            }
                            canvas.drawText(
                                stepText,
                                sensorZoneRight,
                                car.rect.bottom + j * mRadarZones[i].step,
                                mPaint2
                            )
                        }
                        val widthText = if (isUK) {
                            "width " + (mRadarZones[i].sensorZoneWidth / mRatio * 3.2808).doubleTo2F() + unit
                        } else {
                            "width " + String.format(
                                Locale.ENGLISH,"%.1f",(mRadarZones[i].sensorZoneWidth) /mRatio
                            ) + unit
                        }
                        // Starts at the origin's x, mirroring the left-side label that ends there.
                        canvas.drawText(
                            widthText,
                            mRadarZones[i].origin.x.toFloat(),
                            (car.rect.bottom + 5 * mRadarZones[i].step) + (mRatio * 3).toFloat(), mPaint2
                        )
                    }
                }
            } else if (mRadarZones[i].sensorZoneWidth == 0f) {
                // Width exactly zero is the initial value before SetRadarRange, and draws a fixed
                // scale across the car instead of a strip.
                canvas.restore()
                val mPaint2 = Paint()
                mPaint2.color = Color.argb(255, 30, 144, 255)
                mPaint2.strokeWidth = (mRatio / 5).toFloat()
                mPaint2.textSize = (mRatio * 2).toFloat()
                val car = mCARs[0]
                // Six lines, j=0..5, every 4*mRatio pixels from the car's bottom, labelled j*4.
                // With mRatio 20 they sit 80 px apart, labelled 0m to 20m. In feet, j=1 gives
                // 13.1232, shown as 13.1ft.
                for (j in 0..5) {
                    canvas.drawLine(
                        car.rect.left,
                        car.rect.bottom + (mRatio * 4 * j),
                        car.rect.right,
                        car.rect.bottom + (mRatio * 4 * j),
                        mPaint2
                    )
                    val stepText = if (isUK) (j * 4 * 3.2808).doubleTo1F().toString() + unit else (j * 4).toString() + unit
                    canvas.drawText(
                        stepText,
                        car.rect.right,
                        car.rect.bottom + (mRatio * 4 * j),
                        mPaint2
                    )
                }
            } else {
                // A negative strip width only restores the clip, with no scale drawn.
                canvas.restore()
            }
            // The icon is a square of side 2*radarOriginSize, vertically centred on the origin and
            // pushed sideways by half the car width plus 2*radarOriginSize, toward the origin's
            // side of the car. With mRatio 20, the size is 30, so the icon is 60 px and the offset
            // is ±(w/2+60).
            val icon = ResourcesCompat.getDrawable(resources, R.drawable.radar_origin, null)
            var offsetx: Float
            val radarOriginSize = (mRatio * 1.5).toInt()
            val car = mCARs[0]
            offsetx = if (mRadarZones[i].origin.x < car.rect.centerX()) {
                -car.rect.width() / 2 - (radarOriginSize * 2).toFloat()
            } else {
                car.rect.width() / 2 + (radarOriginSize * 2).toFloat()
            }
            if (icon is BitmapDrawable) {
                val bitmap = icon.bitmap
                val rectF = RectF(
                    mRadarZones[i].origin.x + offsetx - radarOriginSize,
                    (mRadarZones[i].origin.y - radarOriginSize).toFloat(),
                    mRadarZones[i].origin.x + offsetx + radarOriginSize,
                    (mRadarZones[i].origin.y + radarOriginSize).toFloat()
                )
                canvas.drawBitmap(bitmap, null, rectF, null)
            }
            val textPaint = Paint()
            textPaint.color = Color.RED
            textPaint.textSize = (radarOriginSize * 1.5).toFloat()
            // The label is radarnumber minus one, nudged left by half the icon size and down by
            // 0.6 of it to sit near the icon's centre.
            canvas.drawText(
                "" + (mRadarZones[i].radarnumber - 1),
                mRadarZones[i].origin.x + offsetx - (radarOriginSize * 0.5).toFloat(),
                mRadarZones[i].origin.y + (radarOriginSize * 0.6).toFloat(),
                textPaint
            )
            // reset clears the colour, style and stroke width left by the bands, so the next zone
            // starts from defaults. Anti-aliasing is then switched back on because reset clears it
            // too.
            mPaint.reset()
            mPaint.isAntiAlias = true
        }
    }

    /**
     * The path depends on origin, direction and the sum of zoneWidths. Only ReSetPath rebuilds it;
     * writing those properties directly does not.
     */
    inner class RadarZone(
        var radarnumber: Int,
        var origin: Point,
        visual_angle: Int,
        var direction: Int,
        zoneWidths: IntArray
    ) {
        var path: Path
        var visual_angle: Int
        var zoneWidths: IntArray
        /**
         * Stays 0 until SetRadarRange; onDraw picks its branch from the sign of this value.
         */
        var sensorZoneWidth: Float
        var sensorZoneOffset = 0f
        var step = 0f
        /**
         * The path is built from the new widths with the current origin and direction, then the
         * widths are stored.
         */
        fun ReSetPath(zoneWidths: IntArray) {
            val distance = zoneWidths.sum()
            path = GetRadarZoneParentPath(origin, distance, visual_angle, direction)
            this.zoneWidths = zoneWidths
        }

        /**
         * The path is built from the new origin and direction before they are stored. The band
         * widths are unchanged.
         */
        fun ReSetPath(origin: Point, direction: Int) {
            val distance = zoneWidths.sum()
            path = GetRadarZoneParentPath(origin, distance, visual_angle, direction)
            this.origin = origin
            this.direction = direction
        }

        private fun GetRadarZoneParentPath(
            origin: Point,
            distance: Int,
            visual_angle: Int,
            direction: Int
        ): Path {
            var angle = visual_angle
            // For angles of 60 or more, (90 - angle/2)/2 uses integer division: 90 gives 22, 120
            // gives 15, 180 gives 0. Narrower angles use 30.
            val arrowAngle = if (angle >= 60) (90 - (angle / 2)) / 2 else 30
            // The curve control points sit on rays at one third of the radius.
            val arrowLength = distance / 3
            val mPath = Path()
            mPath.moveTo(origin.x.toFloat(), origin.y.toFloat())
            // The first edge curves from the origin to the arc's start. Its control point is
            // rotated arrowAngle outside the sector edge, so the edge bows outward.
            mPath.quadTo(
                (origin.x + arrowLength * cos(Math.PI * (direction - angle / 2 - arrowAngle) * 1.0F / 180f)).toFloat(),
                (origin.y + arrowLength * sin(Math.PI * (direction - angle / 2 - arrowAngle) * 1.0F / 180f)).toFloat(),
                (origin.x + distance * cos(Math.PI * (direction - angle / 2) * 1.0F / 180f)).toFloat(),
                (origin.y + distance * sin(Math.PI * (direction - angle / 2) * 1.0F / 180f)).toFloat()
            )
            // Sweeps angle degrees clockwise from direction - angle/2, starting where the curve
            // ended.
            mPath.arcTo(
                RectF(
                    (origin.x - distance).toFloat(), (origin.y - distance).toFloat(),
                    (origin.x + distance).toFloat(), (origin.y + distance).toFloat()
                ), (direction - angle / 2).toFloat(), angle.toFloat()
            )
            // This starts a second contour at the far edge. When clipping, each contour is
            // implicitly closed with a straight line, so this one adds the sliver between the
            // straight edge and its outward-bowing curve.
            mPath.moveTo(
                (origin.x + distance * cos(Math.PI * (direction + angle / 2) * 1.0F / 180f)).toFloat(),
                (origin.y + distance * sin(Math.PI * (direction + angle / 2) * 1.0F / 180f)).toFloat()
            )
            mPath.quadTo(
                (origin.x + arrowLength * cos(Math.PI * (direction + angle / 2 + arrowAngle) * 1.0F / 180f)).toFloat(),
                (origin.y + arrowLength * sin(Math.PI * (direction + angle / 2 + arrowAngle) * 1.0F / 180f)).toFloat(),
                origin.x.toFloat(), origin.y.toFloat()
            )
            return mPath
        }

        /**
         * 镜头有效识别范围
         * @param offset：有效范围偏移
         * @param width：有效范围宽度
         * @param step：间隔
         */
        fun SetRadarRange(offset: Float, width: Float, step: Float) {
            // Converted once, using mRatio at call time.
            sensorZoneOffset = offset * mRatio
            sensorZoneWidth = width * mRatio
            this.step = step * mRatio
        }

        /**
         * Runs after the property initializers above and builds the first path from the
         * constructor arguments.
         */
        init {
            this.visual_angle = visual_angle
            this.zoneWidths = zoneWidths
            sensorZoneWidth = 0f
            path = GetRadarZoneParentPath(
                origin,
                zoneWidths.sum(),
                visual_angle,
                direction
            )
        }
    }

    /**
     * rect is in view pixels. direction must be one of the four car drawable ids.
     */
    inner class CAR(var rect: RectF, direction: Int) {
        var direction: Int

        init {
            // At construction, an unknown id falls back to CAR_TOP, so onDraw gets a known car
            // drawable.
            when (direction) {
                CAR_BOTTOM, CAR_TOP, CAR_LEFT, CAR_RIGHT -> this.direction = direction
                else -> {
                    this.direction = CAR_TOP
                }
            }
        }
    }

    private fun Double.doubleTo1F(): Double {
        // Exact BigDecimal of the double, rounded HALF_UP to one decimal: 13.1232 becomes 13.1.
        return BigDecimal(this).setScale(1, RoundingMode.HALF_UP).toDouble()
    }

    private fun Double.doubleTo2F(): Double {
        // Same rounding to two decimals: 9.8424 becomes 9.84.
        return BigDecimal(this).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

}
