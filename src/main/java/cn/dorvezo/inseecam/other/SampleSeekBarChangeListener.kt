package cn.dorvezo.inseecam.other

import android.widget.SeekBar

/**
 * A SeekBar listener whose methods do nothing unless overridden.
 */
interface SampleSeekBarChangeListener : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
