// Stand-in for the ShapeView library (not served): reads the shape_* attributes and sets a state-list
// background (normal, pressed, checked/selected, disabled) and a state-list text colour on the view.
package com.hjq.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public final class ShapeHelper {
    private ShapeHelper() {}

    public static void apply(View view, Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeView);
        try {
            int type = a.getInt(R.styleable.ShapeView_shape_type, 0);
            // Only one corner radius, plain solid colours and a single stroke colour are read
            // here, while the library also offers per-corner radii, gradients and shadows.
            float radius = a.getDimension(R.styleable.ShapeView_shape_radius, 0f);
            int strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
            Integer stroke = color(a, R.styleable.ShapeView_shape_strokeColor);
            Integer solid = color(a, R.styleable.ShapeView_shape_solidColor);
            Integer pressed = color(a, R.styleable.ShapeView_shape_solidPressedColor);
            Integer checked = color(a, R.styleable.ShapeView_shape_solidCheckedColor);
            Integer disabled = color(a, R.styleable.ShapeView_shape_solidDisabledColor);
            if (solid != null || pressed != null || checked != null || disabled != null || stroke != null) {
                StateListDrawable background = new StateListDrawable();
                if (disabled != null) {
                    background.addState(new int[]{-android.R.attr.state_enabled}, shape(type, radius, disabled, strokeWidth, stroke));
                }
                if (pressed != null) {
                    background.addState(new int[]{android.R.attr.state_pressed}, shape(type, radius, pressed, strokeWidth, stroke));
                }
                if (checked != null) {
                    background.addState(new int[]{android.R.attr.state_checked}, shape(type, radius, checked, strokeWidth, stroke));
                    // The checked colour doubles as the selected colour in this stub, whereas the
                    // library reads a separate selected colour.
                    background.addState(new int[]{android.R.attr.state_selected}, shape(type, radius, checked, strokeWidth, stroke));
                }
                background.addState(new int[]{}, shape(type, radius, solid == null ? 0 : solid, strokeWidth, stroke));
                view.setBackground(background);
            }
            Integer text = color(a, R.styleable.ShapeView_shape_textColor);
            Integer textChecked = color(a, R.styleable.ShapeView_shape_textCheckedColor);
            if (view instanceof TextView && (text != null || textChecked != null)) {
                TextView textView = (TextView) view;
                int normal = text != null ? text : textView.getCurrentTextColor();
                if (textChecked == null) {
                    textView.setTextColor(normal);
                } else {
                    textView.setTextColor(new ColorStateList(
                            new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}},
                            new int[]{textChecked, textChecked, normal}));
                }
            }
        } finally {
            a.recycle();
        }
    }

    private static Integer color(TypedArray a, int index) {
        return a.hasValue(index) ? a.getColor(index, 0) : null;
    }

    private static GradientDrawable shape(int type, float radius, int color, int strokeWidth, Integer stroke) {
        GradientDrawable drawable = new GradientDrawable();
        // Only type 1 gives an oval and any other value gives a rectangle, whereas the library
        // also draws line and ring shapes.
        drawable.setShape(type == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        if (type != 1) drawable.setCornerRadius(radius);
        drawable.setColor(color);
        if (stroke != null && strokeWidth > 0) drawable.setStroke(strokeWidth, stroke);
        return drawable;
    }
}
