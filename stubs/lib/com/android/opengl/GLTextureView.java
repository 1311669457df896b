// Stand-in for the vendor GL preview view (not served): a plain view that takes the calls the app
// makes on the GL texture view (renderer, render mode, surface listener, GL thread, bitmap) and,
// instead of GL rendering, draws its renderer's placeholder. Once attached it reports its surface
// to the listener, as a texture view does when it becomes available.
package com.android.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

public class GLTextureView extends FrameLayout {
    public interface Renderer {
        void draw(Canvas canvas, int width, int height);
    }

    private Renderer renderer;
    private TextureView.SurfaceTextureListener listener;
    private SurfaceTexture texture;
    private int renderMode;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void requestRender() {
        postInvalidate();
    }

    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        this.listener = listener;
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        this.texture = texture;
    }

    public void openGlThread(SurfaceTexture texture, int width, int height) {
        this.texture = texture;
    }

    public void updateWidthAndHeight(int width, int height) {
        invalidate();
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        renderer = null;
    }

    public Bitmap getBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Renderer r = renderer;
        if (r != null) r.draw(new Canvas(bitmap), width, height);
        return bitmap;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (listener == null || !isAttachedToWindow()) return;
            if (texture == null) texture = new SurfaceTexture(0);
            listener.onSurfaceTextureAvailable(texture, Math.max(getWidth(), 1), Math.max(getHeight(), 1));
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (listener != null && texture != null) listener.onSurfaceTextureDestroyed(texture);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && texture != null) listener.onSurfaceTextureSizeChanged(texture, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Renderer r = renderer;
        if (r != null) r.draw(canvas, getWidth(), getHeight());
    }
}
