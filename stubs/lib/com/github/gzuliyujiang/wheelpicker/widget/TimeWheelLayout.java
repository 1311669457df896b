// Stand-in for AndroidPicker WheelPicker (not served): the hour, minute and second wheels (NumberPickers).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

public class TimeWheelLayout extends LinearLayout {
    final NumberPicker hourWheel;
    final NumberPicker minuteWheel;
    final NumberPicker secondWheel;

    public TimeWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        hourWheel = wheel(context, this, 0, 23);
        minuteWheel = wheel(context, this, 0, 59);
        secondWheel = wheel(context, this, 0, 59);
    }

    static NumberPicker wheel(Context context, LinearLayout parent, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        parent.addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * Only the second wheel reacts here: NONE keeps the hour and minute wheels, and the 12-hour
     * modes still show hours 0 to 23 with no AM/PM wheel, unlike the library.
     */
    public void setTimeMode(int timeMode) {
        secondWheel.setVisibility(timeMode == 1 || timeMode == 3 ? VISIBLE : GONE);
    }

    public void setRange(TimeEntity start, TimeEntity end, TimeEntity defaultValue) {
        hourWheel.setMinValue(start.getHour());
        hourWheel.setMaxValue(end.getHour());
        hourWheel.setValue(defaultValue.getHour());
        minuteWheel.setValue(defaultValue.getMinute());
        secondWheel.setValue(defaultValue.getSecond());
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        hourWheel.setContentDescription(hour);
        minuteWheel.setContentDescription(minute);
        secondWheel.setContentDescription(second);
    }

    public int getSelectedHour() { return hourWheel.getValue(); }

    public int getSelectedMinute() { return minuteWheel.getValue(); }

    public int getSelectedSecond() { return secondWheel.getValue(); }
}
