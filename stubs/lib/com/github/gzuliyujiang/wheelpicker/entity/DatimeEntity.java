// Stand-in for AndroidPicker WheelPicker (not served): a date with a time.
package com.github.gzuliyujiang.wheelpicker.entity;

public class DatimeEntity {
    private DateEntity date = DateEntity.target(1970, 1, 1);
    private TimeEntity time = TimeEntity.target(0, 0, 0);

    public DateEntity getDate() { return date; }

    public void setDate(DateEntity date) { this.date = date; }

    public TimeEntity getTime() { return time; }

    public void setTime(TimeEntity time) { this.time = time; }
}
