// Stand-in for AndroidPicker WheelPicker (not served): the year, month, day, hour, minute and second wheels (NumberPickers).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;

public class DatimeWheelLayout extends LinearLayout {
    private final NumberPicker yearWheel;
    private final NumberPicker monthWheel;
    private final NumberPicker dayWheel;
    private final TimeWheelLayout timeWheelLayout;

    public DatimeWheelLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout dateRow = new LinearLayout(context);
        yearWheel = TimeWheelLayout.wheel(context, dateRow, 1970, 2100);
        monthWheel = TimeWheelLayout.wheel(context, dateRow, 1, 12);
        // Always 1 to 31 in this stub, so 31 February can be picked; the library limits the days
        // to the chosen month.
        dayWheel = TimeWheelLayout.wheel(context, dateRow, 1, 31);
        addView(dateRow);
        timeWheelLayout = new TimeWheelLayout(context);
        addView(timeWheelLayout);
    }

    /**
     * Mode NONE leaves the month wheel showing here; the library hides every date wheel for it.
     */
    public void setDateMode(int dateMode) {
        yearWheel.setVisibility(dateMode == 0 || dateMode == 1 ? VISIBLE : GONE);
        dayWheel.setVisibility(dateMode == 0 || dateMode == 2 ? VISIBLE : GONE);
    }

    public void setTimeMode(int timeMode) {
        timeWheelLayout.setTimeMode(timeMode);
    }

    public void setRange(DatimeEntity start, DatimeEntity end, DatimeEntity defaultValue) {
        yearWheel.setMinValue(start.getDate().getYear());
        yearWheel.setMaxValue(end.getDate().getYear());
        yearWheel.setValue(defaultValue.getDate().getYear());
        monthWheel.setValue(defaultValue.getDate().getMonth());
        dayWheel.setValue(defaultValue.getDate().getDay());
        timeWheelLayout.setRange(start.getTime(), end.getTime(), defaultValue.getTime());
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        yearWheel.setContentDescription(year);
        monthWheel.setContentDescription(month);
        dayWheel.setContentDescription(day);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        timeWheelLayout.setTimeLabel(hour, minute, second);
    }

    public int getSelectedYear() { return yearWheel.getValue(); }

    public int getSelectedMonth() { return monthWheel.getValue(); }

    public int getSelectedDay() { return dayWheel.getValue(); }

    public TimeWheelLayout getTimeWheelLayout() { return timeWheelLayout; }
}
