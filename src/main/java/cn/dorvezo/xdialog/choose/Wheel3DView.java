package cn.dorvezo.xdialog.choose;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A vertical wheel of text entries: the entry in the middle row is the current one. Dragging
 * snaps to the nearest entry, and tapping an entry makes it current. Java, so callers may use
 * both {@code entries = ...} and {@code setEntries(...)} (and the same for currentIndex).
 */
public class Wheel3DView extends ScrollView {
    private static final int VISIBLE_ROWS = 5;
    private final LinearLayout rows;
    private final int rowHeight;
    private CharSequence[] entries = new CharSequence[0];
    private int currentIndex = 0;

    public Wheel3DView(Context context) {
        this(context, null);
    }

    public Wheel3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        // blank rows above and below, so the first and last entries can reach the middle row
        rows.setPadding(0, rowHeight * (VISIBLE_ROWS / 2), 0, rowHeight * (VISIBLE_ROWS / 2));
        addView(rows);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY));
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries == null ? new CharSequence[0] : entries;
        rows.removeAllViews();
        for (int i = 0; i < this.entries.length; i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(this.entries[i]);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setOnClickListener(v -> setCurrentIndex(index));
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        }
        setCurrentIndex(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Out-of-range indexes are clamped to the entries. */
    public void setCurrentIndex(int index) {
        currentIndex = Math.max(0, Math.min(index, entries.length - 1));
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = (TextView) rows.getChildAt(i);
            boolean current = i == currentIndex;
            row.setTextColor(current ? Color.BLACK : Color.GRAY);
            row.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
        }
        post(() -> smoothScrollTo(0, currentIndex * rowHeight));
    }

    public CharSequence getItem(int index) {
        return entries[index];
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            setCurrentIndex(Math.round(getScrollY() / (float) rowHeight));
        }
        return handled;
    }
}
