// Stand-in for the GPU's answer to the image cropper (com.canhub.cropper, served): before it decodes
// a photo, BitmapUtils asks EGL for the largest texture the GPU takes. Robolectric has no EGL, and
// its EGL classes load outside Robolectric's sandbox, where no shadow reaches them; so the question
// is answered here, where the cropper asks it: a phone GPU's 4096 pixels.
package stubs.shadows

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.canhub.cropper.BitmapUtils", isInAndroidSdk = false)
class ShadowCropperGpu {
    @Implementation
    protected fun getMaxTextureSize(): Int = 4096
}
