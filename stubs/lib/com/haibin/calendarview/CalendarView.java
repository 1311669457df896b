// Stand-in for haibin CalendarView (not served): a month of day cells under a "<  yyyy-MM  >"
// header. Each cell is drawn by the month painter named in app:month_view; marked days come from
// setSchemeDate, a tap selects a day unless the intercept listener refuses it, and "<" / ">"
// change the month.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    private final MonthView painter;
    private final TextView title;
    private final GridLayout grid;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final int curYear, curMonth, curDay;
    private int year, month;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnCalendarInterceptListener interceptListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        painter = painter(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        year = curYear;
        month = curMonth;
        selected = day(curYear, curMonth, curDay);

        LinearLayout header = new LinearLayout(context);
        header.addView(label("<", v -> moveMonth(-1)), new LayoutParams(0, dp(40), 1));
        title = label("", null);
        header.addView(title, new LayoutParams(0, dp(40), 3));
        header.addView(label(">", v -> moveMonth(1)), new LayoutParams(0, dp(40), 1));
        addView(header);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        fill();
    }

    private MonthView painter(Context context, AttributeSet attrs) {
        String name = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) name = attrs.getAttributeValue(i);
        }
        try {
            return (MonthView) Class.forName(name).getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("app:month_view must name a MonthView: " + name, e);
        }
    }

    private TextView label(String text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        if (click != null) view.setOnClickListener(click);
        return view;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        c.setCurrentMonth(y == year && m == month);
        c.setCurrentDay(y == curYear && m == curMonth && d == curDay);
        Calendar mark = schemes.get(c.toString());
        if (mark != null) {
            c.setScheme(mark.getScheme());
            c.setSchemeColor(mark.getSchemeColor());
        }
        return c;
    }

    /** Lays out the shown month: blank cells up to its first weekday, then one cell a day. */
    private void fill() {
        title.setText(String.format("%d-%02d", year, month));
        grid.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.set(year, month - 1, 1);
        int blanks = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        int width = getResources().getDisplayMetrics().widthPixels / 7;
        for (int i = 0; i < blanks + days; i++) {
            TextView cell = i < blanks ? new TextView(getContext()) : new DayCell(getContext(), i - blanks + 1);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = width;
            lp.height = dp(44);
            grid.addView(cell, lp);
        }
    }

    private void moveMonth(int by) {
        month += by;
        if (month < 1) { month = 12; year--; }
        if (month > 12) { month = 1; year++; }
        fill();
        if (monthListener != null) monthListener.onMonthChange(year, month);
    }

    private final class DayCell extends TextView {
        private final int dayOfMonth;

        DayCell(Context context, int dayOfMonth) {
            super(context);
            this.dayOfMonth = dayOfMonth;
            setText(String.valueOf(dayOfMonth));
            setOnClickListener(v -> click(day(year, month, dayOfMonth)));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Calendar c = day(year, month, dayOfMonth);
            boolean isSelected = selected != null && selected.toString().equals(c.toString());
            painter.measureItem(getWidth(), getHeight());
            boolean drawScheme = !isSelected || painter.onDrawSelected(canvas, c, 0, 0, c.hasScheme());
            if (isSelected && !drawScheme) {
                painter.onDrawText(canvas, c, 0, 0, c.hasScheme(), true);
                return;
            }
            if (c.hasScheme()) painter.onDrawScheme(canvas, c, 0, 0);
            painter.onDrawText(canvas, c, 0, 0, c.hasScheme(), isSelected);
        }
    }

    private void click(Calendar c) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
            interceptListener.onCalendarInterceptClick(c, true);
            return;
        }
        selected = c;
        grid.invalidate();
        for (int i = 0; i < grid.getChildCount(); i++) grid.getChildAt(i).invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(c, true);
    }

    public int getCurYear() { return curYear; }
    public int getCurMonth() { return curMonth; }
    public int getCurDay() { return curDay; }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener l) { selectListener = l; }
    public void setOnMonthChangeListener(OnMonthChangeListener l) { monthListener = l; }
    public void setOnCalendarInterceptListener(OnCalendarInterceptListener l) { interceptListener = l; }

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        schemes.putAll(map);
        for (int i = 0; i < grid.getChildCount(); i++) grid.getChildAt(i).invalidate();
    }

    public void clearSchemeDate() {
        schemes.clear();
        for (int i = 0; i < grid.getChildCount(); i++) grid.getChildAt(i).invalidate();
    }

    public void clearSingleSelect() {
        selected = new Calendar();
        for (int i = 0; i < grid.getChildCount(); i++) grid.getChildAt(i).invalidate();
    }
}
