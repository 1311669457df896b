/*
 * Holds one segment's start and end coordinates and the paint to draw it with.
 */
package com.example.a32app.ui.widget.view

import android.graphics.Paint

class Line(
    val startX: Float,
    val startY: Float,
    val endX: Float,
    val endY: Float,
    val paint: Paint,
)
