/*
 * Draws a pill-shaped track with a round thumb at its left or right end, depending on one checked
 * flag, and turns a tap into a flip of that flag. The constructor reads the starting checked and
 * enabled values from XML and installs the click wrapper. On a tap, the wrapper toggles through
 * setChecked, then calls the checked-change listener and then any outside click listener, in that
 * order. onMeasure asks for a 52 by 30 dp default, and onDraw scales track and thumb to whatever
 * size the parent grants.
 */
package cn.dorvezo.lib_base.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.dorvezo.lib_base.R;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap toggles it and tells the
 * listener; {@link #setChecked(boolean)} only changes the state.
 */
public class SwitchButton extends View {
    private static final int COLOR_ON = 0xFF4CAF50;
    private static final int COLOR_OFF = 0xFFBDBDBD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checked = a.getBoolean(R.styleable.SwitchButton_android_checked, false);
        setEnabled(a.getBoolean(R.styleable.SwitchButton_android_enabled, true));
        // The TypedArray goes back to its pool only after both values have been read from it.
        a.recycle();
        setClickable(true);
        setOnClickListener(null);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Any click listener passed in is wrapped, so replacing it later still keeps the toggle;
        // the checked-change listener receives the state after the flip.
        super.setOnClickListener(v -> {
            setChecked(!checked);
            if (listener != null) {
                listener.onCheckedChanged(this, checked);
            }
            if (l != null) {
                l.onClick(v);
            }
        });
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the default unless the parent fixes or caps the size; at density 2 the
        // default is 104 by 60 px.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + w, top + h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        // Only the track is faded: setColor with the thumb colour replaces the alpha too, so the
        // thumb stays opaque when disabled.
        paint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // With h = 60 the radius is 24 and the thumb centre sits 30 from the chosen end, leaving a
        // 6 px rim around it.
        float radius = h / 2 - h / 10;
        float cx = checked ? left + w - h / 2 : left + h / 2;
        paint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + h / 2, radius, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean checked);
    }
}
