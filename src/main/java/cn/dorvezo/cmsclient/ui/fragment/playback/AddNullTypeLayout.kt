/*
 * Layout selector that returns its fixed layout id for any item and position.
 */
package cn.dorvezo.cmsclient.ui.fragment.playback

class AddNullTypeLayout(private val layout: Int) :Function2<Any, Int, Int> {
    override fun invoke(receiver: Any, position: Int): Int {
        return layout
    }
}
