// Stand-in for the old PhotoView attacher (vendor copy for a TextureView, not served): fits a video of
// the given size into the TextureView by its scale type (CENTER_CROP, FIT_CENTER, FIT_XY), zooms by
// double tap when zoomable (a plain 1x/2x scale about the tap point), hands long presses to the
// listener and reports each new matrix.
package uk.copywitchshame.senab.photoview.gestures;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

/**
 * Sets a TextureView's transform from the video size, the scale type and a double-tap zoom. Single
 * taps become performClick, and long presses go to the listener. Each update reports the matrix
 * and the view rectangle it maps to.
 */
public class PhotoViewAttacher {
    public interface OnMatrixChangedListener {
        void onMatrixChanged(Matrix matrix, RectF rect);
    }

    private TextureView textureView;
    private final int videoWidth;
    private final int videoHeight;
    private final boolean zoomable;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private View.OnLongClickListener longClickListener;
    private OnMatrixChangedListener matrixChangedListener;
    private float zoom = 1f;
    private float zoomX;
    private float zoomY;

    public PhotoViewAttacher(TextureView textureView, int videoWidth, int videoHeight) {
        this(textureView, videoWidth, videoHeight, true);
    }

    @SuppressLint("ClickableViewAccessibility")
    public PhotoViewAttacher(TextureView textureView, int videoWidth, int videoHeight, boolean zoomable) {
        this.textureView = textureView;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.zoomable = zoomable;
        GestureDetector detector = new GestureDetector(textureView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View view = PhotoViewAttacher.this.textureView;
                return view != null && view.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!PhotoViewAttacher.this.zoomable) return false;
                // PhotoView steps double taps through its minimum, medium and maximum scales and
                // also zooms by pinching and pans by dragging; this stub only switches between 1x
                // and 2x about the tap point.
                zoom = zoom > 1f ? 1f : 2f;
                zoomX = e.getX();
                zoomY = e.getY();
                update();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View view = PhotoViewAttacher.this.textureView;
                if (longClickListener != null && view != null) longClickListener.onLongClick(view);
            }
        });
        textureView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        update();
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangedListener = listener;
    }

    /** Recomputes the TextureView's transform for the current view size, scale type and zoom. */
    public void update() {
        TextureView view = textureView;
        if (view == null) return;
        float viewW = view.getWidth();
        float viewH = view.getHeight();
        Matrix matrix = new Matrix();
        if (viewW > 0 && viewH > 0 && videoWidth > 0 && videoHeight > 0) {
            // The texture is stretched to the view; scale it back to the video's aspect ratio first.
            float fit = Math.min(viewW / videoWidth, viewH / videoHeight);
            float crop = Math.max(viewW / videoWidth, viewH / videoHeight);
            if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.FIT_CENTER) {
                float s = scaleType == ImageView.ScaleType.CENTER_CROP ? crop : fit;
                matrix.setScale(videoWidth * s / viewW, videoHeight * s / viewH, viewW / 2f, viewH / 2f);
            }
            if (zoom != 1f) matrix.postScale(zoom, zoom, zoomX, zoomY);
        }
        view.setTransform(matrix);
        view.invalidate();
        if (matrixChangedListener != null) {
            RectF rect = new RectF(0, 0, viewW, viewH);
            matrix.mapRect(rect);
            matrixChangedListener.onMatrixChanged(matrix, rect);
        }
    }

    public void cleanup() {
        if (textureView != null) {
            textureView.setOnTouchListener(null);
            textureView.setTransform(null);
        }
        textureView = null;
        longClickListener = null;
        matrixChangedListener = null;
    }
}
