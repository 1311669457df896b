/*
 * Shrinks an image view to a fraction of its size while it is pressed and restores full size on
 * release; the fraction comes from the scaleRatio attribute, 0.9 when unset, or from
 * setScaleRatio.
 */
package cn.dorvezo.lib_base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dorvezo.lib_base.R;

/**
 * An ImageView that shrinks to {@code scaleRatio} of its size while pressed.
 */
public class ScaleImageView extends AppCompatImageView {
    private float scaleRatio;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        scaleRatio = a.getFloat(R.styleable.ScaleImageView_scaleRatio, 0.9f);
        a.recycle();
    }

    public void setScaleRatio(float ratio) {
        scaleRatio = ratio;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // With a ratio of 0.9, a 100 px view is drawn at 90 px about its pivot while pressed; a
        // new ratio takes effect at the next change of pressed state.
        float scale = pressed ? scaleRatio : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
