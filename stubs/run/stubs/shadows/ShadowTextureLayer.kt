// Stand-in for the GPU side of TextureView: Robolectric never makes the texture layer, so no
// SurfaceTexture would reach the listener. Here the view makes its SurfaceTexture once it has a
// size and tells the listener, later sizes go to the listener as Android reports them, and the
// release on detach runs through TextureView's own code.
package stubs.shadows

import android.graphics.SurfaceTexture
import android.view.TextureView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowView
import org.robolectric.util.ReflectionHelpers

@Implements(TextureView::class)
class ShadowTextureLayer : ShadowView() {
    @RealObject
    private lateinit var view: TextureView

    companion object {
        /** Set by the start's Phone, which then tells the listeners (AppTestRule clears it). */
        @JvmStatic var phonePlays = false
    }

    /** The listener last told that the surface is available (the start's Phone tells a later one). */
    var told: TextureView.SurfaceTextureListener? = null

    // View's own onSizeChanged is empty; TextureView's would only touch the missing layer.
    @Implementation
    protected fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w == 0 || h == 0) return
        val texture = view.surfaceTexture
        if (texture == null) {
            val created = SurfaceTexture(false)
            created.setDefaultBufferSize(w, h)
            ReflectionHelpers.setField(view, "mSurface", created)
            // Android makes the layer when the view is first drawn, after this layout pass; where
            // the start's Phone plays the display, it tells the listener instead.
            if (!phonePlays) view.post {
                val listener = view.surfaceTextureListener
                if (listener != null && told !== listener) {
                    told = listener
                    listener.onSurfaceTextureAvailable(created, view.width, view.height)
                }
            }
        } else {
            texture.setDefaultBufferSize(w, h)
            view.surfaceTextureListener?.onSurfaceTextureSizeChanged(texture, w, h)
        }
    }
}
