/*
 * Shares the spacing between the columns of each row, and gives the first row a top gap and every
 * row a bottom gap.
 */
package cn.dorvezo.inseecam.other

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing of [space] px between the cells of a grid (and around it).
 */
class GridSpaceDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any layout manager that is not a GridLayoutManager is treated as a single column.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // For example, with space 12 and 3 columns, column 0 gets 12/4, column 1 gets 8/8 and
        // column 2 gets 4/12. Each gap then sums to 4+8=12.
        outRect.left = space - column * space / spanCount
        outRect.right = (column + 1) * space / spanCount
        // Only the first row gets a top gap; the bottom gap below each row separates the rows that
        // follow.
        if (position < spanCount) outRect.top = space
        outRect.bottom = space
    }
}
