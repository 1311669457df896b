/*
 * Arranges a list of tile views in a square GridLayout of 1, 4, 9 or 16 cells, and fills unused
 * cells with blank items inflated from multi_play_grid_empty_item. init rebuilds the grid from
 * nothing. change reshapes the grid it already holds by trimming or appending children and
 * rewriting each child's row and column spec. For any other window count, init leaves the grid
 * empty and change leaves it as it was; both return the same GridLayout so calls can be chained.
 */
package cn.dorvezo.cmsclient.ui.fragment.preview

import android.view.LayoutInflater
import android.widget.GridLayout
import cn.dorvezo.cmsclient.R
import com.hjq.shape.layout.ShapeFrameLayout

/**
 * Places the first number entries of views, so views must hold at least that many; when
 * windowCount is 1 only views[0] is used and number is ignored. No specs are set, so children fill
 * cells in insertion order, row by row.
 */
fun GridLayout.init(windowCount: Int, number: Int, views: List<ShapeFrameLayout>): GridLayout {
    // Clearing first detaches earlier children, so views shown here before can be added again
    // without breaking addView's one-parent rule.
    removeAllViews()
    when (windowCount) {
        1 -> {
            rowCount = 1
            columnCount = 1
            addView(views[0])
        }

        4 -> {
            rowCount = 2
            columnCount = 2
            for (i in 0 until number) {
                addView(views[i])
            }
            //  initial空白View.
            for (i in childCount until 4) {
                // Pads from the current child count up to the cell count; for example, windowCount
                // 9 with number 5 adds 4 blanks. Passing this grid as root without attaching gives
                // each blank GridLayout params.
                addView(
                    LayoutInflater.from(context).inflate(
                        R.layout.multi_play_grid_empty_item, this@init, false
                    )
                )
            }
        }

        9 -> {
            rowCount = 3
            columnCount = 3
            for (i in 0 until number) {
                addView(views[i])
            }
            //  initial空白View.
            for (i in childCount until 9) {
                addView(
                    LayoutInflater.from(context).inflate(
                        R.layout.multi_play_grid_empty_item, this@init, false
                    )
                )
            }
        }

        16 -> {
            rowCount = 4
            columnCount = 4
            for (i in 0 until number) {
                addView(views[i])
            }
            //  initial空白View.
            for (i in childCount until 16) {
                addView(
                    LayoutInflater.from(context).inflate(
                        R.layout.multi_play_grid_empty_item, this@init, false
                    )
                )
            }
        }
    }
    return this
}

/**
 * 切换窗口布局
 */
fun GridLayout.change(windowCount: Int, views: List<ShapeFrameLayout>): GridLayout {
    // Keeps the existing leading children in place and only trims or extends the tail, so the
    // child at position i is expected to be views[i] or a blank.
    when (windowCount) {
        1 -> {
            //  移除空白View.
            while (childCount > 1) {
                removeViewAt(childCount - 1)
            }
            for (i in 0 until childCount) {
                val lp = getChildAt(i).layoutParams as GridLayout.LayoutParams
                lp.columnSpec = GridLayout.spec(i % 2, 1f)
                lp.rowSpec = GridLayout.spec(i / 2, 1f)
            }

            rowCount = 1
            columnCount = 1
        }

        4 -> {
            //  初始化空白View.
            if (childCount <= 4) {
                columnCount = 2
                rowCount = 2
            }
            //  移除多余的控件.
            while (childCount > 4) {
                removeViewAt(childCount - 1)
            }
            while (childCount < 4) {
                // The next slot index doubles as an index into views, and blanks fill the rest
                // once views runs out; growing from 4 to 9 children with 6 views appends views[4],
                // views[5] and three blanks.
                if (childCount < views.size) {
                    addView(views[childCount])
                } else {
                    addView(
                        LayoutInflater.from(context).inflate(
                            R.layout.multi_play_grid_empty_item, this@change, false
                        )
                    )
                }
            }
            //  设置布局.
            for (i in 0 until childCount) {
                val lp = getChildAt(i).layoutParams as GridLayout.LayoutParams
                // Weight 1 makes the cells share space evenly; with two columns, child 3 lands at
                // row 1, column 1.
                lp.columnSpec = GridLayout.spec(i % 2, 1f)
                lp.rowSpec = GridLayout.spec(i / 2, 1f)
            }

            columnCount = 2
            rowCount = 2
        }

        9 -> {
            //  初始化空白View.
            if (childCount <= 9) {
                columnCount = 3
                rowCount = 3
            }
            //  移除多余的控件.
            while (childCount > 9) {
                removeViewAt(childCount - 1)
            }
            while (childCount < 9) {
                if (childCount < views.size) {
                    addView(views[childCount])
                } else {
                    addView(
                        LayoutInflater.from(context).inflate(
                            R.layout.multi_play_grid_empty_item, this@change, false
                        )
                    )
                }
            }
            //  设置布局.
            for (i in 0 until childCount) {
                val lp = getChildAt(i).layoutParams as GridLayout.LayoutParams
                // With three columns, child 5 lands at row 1, column 2.
                lp.columnSpec = GridLayout.spec(i % 3, 1f)
                lp.rowSpec = GridLayout.spec(i / 3, 1f)
            }

            columnCount = 3
            rowCount = 3
        }

        16 -> {
            //  初始化空白View.
            if (childCount <= 16) {
                columnCount = 4
                rowCount = 4
            }
            //  移除多余的控件.
            while (childCount > 16) {
                removeViewAt(childCount - 1)
            }
            while (childCount < 16) {
                if (childCount < views.size) {
                    addView(views[childCount])
                } else {
                    addView(
                        LayoutInflater.from(context).inflate(
                            R.layout.multi_play_grid_empty_item, this@change, false
                        )
                    )
                }
            }
            //  设置布局.
            for (i in 0 until childCount) {
                val lp = getChildAt(i).layoutParams as GridLayout.LayoutParams
                lp.columnSpec = GridLayout.spec(i % 4, 1f)
                lp.rowSpec = GridLayout.spec(i / 4, 1f)
            }

            // Setting the counts again covers the shrinking path, where the early assignment was
            // skipped.
            columnCount = 4
            rowCount = 4
        }
    }
    return this
}
