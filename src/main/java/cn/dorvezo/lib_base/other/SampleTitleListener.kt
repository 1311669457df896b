package cn.dorvezo.lib_base.other

import com.hjq.bar.OnTitleBarListener

/**
 * A title bar listener that needs to override only the clicks it handles.
 */
interface SampleTitleListener : OnTitleBarListener
