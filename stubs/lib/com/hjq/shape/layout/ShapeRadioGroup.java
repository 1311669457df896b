// Stand-in for the ShapeView library (not served): a RadioGroup whose background and text colours come
// from the shape_* attributes (ShapeHelper).
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.hjq.shape.ShapeHelper;

public class ShapeRadioGroup extends RadioGroup {
    public ShapeRadioGroup(Context context) {
        this(context, null);
    }

    public ShapeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeHelper.apply(this, context, attrs);
    }
}
