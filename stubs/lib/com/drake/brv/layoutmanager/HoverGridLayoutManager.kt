// Stand-in for the BRV library (not served): the grid layout manager of lists with hover (group
// header) rows. Header rows scroll with the list here; they are not pinned to the top.
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

open class HoverGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
