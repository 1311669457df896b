// Stand-in for haibin CalendarView (not served): the paints and cell size a month or week painter
// draws one day with.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Colours and the 14sp text size are fixed in this stub; the library takes them from the
 * CalendarView's layout attributes.
 */
public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = text(Color.rgb(0x33, 0x33, 0x33));
    protected Paint mOtherMonthTextPaint = text(Color.rgb(0xbb, 0xbb, 0xbb));
    protected Paint mCurDayTextPaint = text(Color.rgb(0x1e, 0x88, 0xe5));
    protected Paint mSchemeTextPaint = text(Color.rgb(0x33, 0x33, 0x33));
    protected Paint mSelectTextPaint = text(Color.WHITE);
    protected Paint mSchemePaint = fill(Color.rgb(0x49, 0xdb, 0x25));
    protected Paint mSelectedPaint = fill(Color.argb(0x80, 0x1e, 0x88, 0xe5));
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    public BaseView(Context context) {
        super(context);
        float size = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint, mSelectTextPaint}) {
            p.setTextSize(size);
        }
    }

    private static Paint text(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    private static Paint fill(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    /** Sets the cell size before a day is drawn, then lets the painter prepare. */
    void measureItem(int width, int height) {
        mItemWidth = width;
        mItemHeight = height;
        Paint.FontMetrics m = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = height / 2f - m.descent + (m.bottom - m.top) / 2;
        onPreviewHook();
    }

    protected void onPreviewHook() {
    }
}
