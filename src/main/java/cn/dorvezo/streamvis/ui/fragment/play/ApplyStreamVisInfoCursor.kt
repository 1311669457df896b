/*
 * Applies the stored show_cursor flag to the play screen: only the value 1 turns the cursor on,
 * and any other value hides it.
 */
package cn.dorvezo.streamvis.ui.fragment.play

import android.view.View

internal fun SvPlayFragment.applyStreamVisInfoCursor() {
    // The !! throws when streamVisInfo has not been set.
    viewModel.cursorOn = mSvViewModel.streamVisInfo!!.show_cursor == 1
    viewBinding.btnCursor.setImageState(if (viewModel.cursorOn) intArrayOf(android.R.attr.state_checked) else intArrayOf(), true)
    viewBinding.imgCursor.visibility = if (viewModel.cursorOn) View.VISIBLE else View.GONE
    viewModel.watchEveryFrames = if (viewModel.cursorOn) 5 else 10
}
