package cn.dorvezo.lib_base.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.dorvezo.lib_base.R;

/**
 * A FrameLayout that keeps the width:height ratio of its attribute {@code sizeRatio} ("16:9" or a
 * number w/h): the height follows the width, or the width the height when only that is exact.
 */
public class RatioFrameLayout extends FrameLayout {
    private float sizeRatio;

    public RatioFrameLayout(Context context) {
        this(context, null);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout);
        String ratio = a.getString(R.styleable.RatioFrameLayout_sizeRatio);
        a.recycle();
        if (ratio != null) {
            String[] parts = ratio.split(":");
            sizeRatio = parts.length == 2 ? Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]) : Float.parseFloat(ratio);
        }
    }

    public float getSizeRatio() {
        return sizeRatio;
    }

    public void setSizeRatio(float ratio) {
        sizeRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sizeRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                    && (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                    || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)) {
                height = (int) (width / sizeRatio);
            } else if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                width = (int) (height * sizeRatio);
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
