package cn.dorvezo.lib_base.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import cn.dorvezo.lib_base.R;

/**
 * A settings row: a text (with an icon) on the left and a value on the right.
 */
public class SettingBar extends FrameLayout {
    private final TextView leftView;
    private final TextView rightView;
    private final boolean lineVisible;
    private final Drawable lineDrawable;
    private final int lineSize;
    private final int lineMargin;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new TextView(context);
        rightView = new TextView(context);
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        setPadding(padding, padding, padding, padding);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        leftView.setText(a.getString(R.styleable.SettingBar_bar_leftText));
        leftView.setHint(a.getString(R.styleable.SettingBar_bar_leftTextHint));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SettingBar_bar_leftTextSize, leftView.getTextSize()));
        if (a.hasValue(R.styleable.SettingBar_bar_leftTextColor)) {
            leftView.setTextColor(a.getColor(R.styleable.SettingBar_bar_leftTextColor, 0));
        }
        rightView.setText(a.getString(R.styleable.SettingBar_bar_rightText));
        rightView.setHint(a.getString(R.styleable.SettingBar_bar_rightTextHint));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.SettingBar_bar_rightTextSize, rightView.getTextSize()));
        if (a.hasValue(R.styleable.SettingBar_bar_rightTextColor)) {
            rightView.setTextColor(a.getColor(R.styleable.SettingBar_bar_rightTextColor, 0));
        }
        Drawable left = drawable(a, R.styleable.SettingBar_bar_leftDrawable, R.styleable.SettingBar_bar_leftDrawableSize, R.styleable.SettingBar_bar_leftDrawableTint);
        Drawable right = drawable(a, R.styleable.SettingBar_bar_rightDrawable, R.styleable.SettingBar_bar_rightDrawableSize, R.styleable.SettingBar_bar_rightDrawableTint);
        leftView.setCompoundDrawablesRelative(left, null, null, null);
        rightView.setCompoundDrawablesRelative(null, null, right, null);
        leftView.setCompoundDrawablePadding(a.getDimensionPixelSize(R.styleable.SettingBar_bar_leftDrawablePadding, padding));
        rightView.setCompoundDrawablePadding(a.getDimensionPixelSize(R.styleable.SettingBar_bar_rightDrawablePadding, padding));
        lineVisible = a.getBoolean(R.styleable.SettingBar_bar_lineVisible, true);
        lineDrawable = a.hasValue(R.styleable.SettingBar_bar_lineDrawable) ? a.getDrawable(R.styleable.SettingBar_bar_lineDrawable) : new ColorDrawable(0xFFECECEC);
        lineSize = a.getDimensionPixelSize(R.styleable.SettingBar_bar_lineSize, Math.max(1, (int) getResources().getDisplayMetrics().density));
        lineMargin = a.getDimensionPixelSize(R.styleable.SettingBar_bar_lineMargin, 0);
        a.recycle();
        setWillNotDraw(false);
    }

    /** The drawable at {@code index}, sized to {@code sizeIndex} (else its own size) and tinted. */
    private static Drawable drawable(TypedArray a, int index, int sizeIndex, int tintIndex) {
        Drawable drawable = a.getDrawable(index);
        if (drawable == null) {
            return null;
        }
        int size = a.getDimensionPixelSize(sizeIndex, 0);
        drawable.setBounds(0, 0, size > 0 ? size : drawable.getIntrinsicWidth(), size > 0 ? size : drawable.getIntrinsicHeight());
        if (a.hasValue(tintIndex)) {
            drawable.mutate().setTint(a.getColor(tintIndex, 0));
        }
        return drawable;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (lineVisible && lineDrawable != null) {
            lineDrawable.setBounds(lineMargin, getHeight() - lineSize, getWidth() - lineMargin, getHeight());
            lineDrawable.draw(canvas);
        }
    }

    public SettingBar setLeftText(CharSequence text) {
        leftView.setText(text);
        return this;
    }

    public CharSequence getLeftText() {
        return leftView.getText();
    }

    public SettingBar setRightText(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public SettingBar setRightText(@StringRes int id) {
        return setRightText(getResources().getString(id));
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }

    public SettingBar setRightTextColor(int color) {
        rightView.setTextColor(color);
        return this;
    }

    public TextView getLeftView() {
        return leftView;
    }

    public TextView getRightView() {
        return rightView;
    }
}
