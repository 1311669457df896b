/*
 * Keeps a text view GONE, taking no layout space, while its text is null or empty, and VISIBLE
 * otherwise.
 */
package cn.dorvezo.lib_base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that is gone while it has no text.
 */
public class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context) {
        this(context, null);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(getText().length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // setText(CharSequence) also ends here, so every plain text change updates visibility;
        // null counts as empty.
        setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
