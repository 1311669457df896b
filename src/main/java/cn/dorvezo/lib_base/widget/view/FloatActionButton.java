/*
 * Shows and hides an image button by animating its scale between 0 and 1 over 200 ms; hide makes
 * it invisible only once the shrink has finished.
 */
package cn.dorvezo.lib_base.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating round button that {@link #show()} scales in and {@link #hide()} scales out.
 */
public class FloatActionButton extends AppCompatImageView {
    private static final long DURATION = 200;

    public FloatActionButton(Context context) {
        this(context, null);
    }

    public FloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        // Cancelling first stops a running hide, so its end action cannot make the button
        // invisible after this show.
        animate().cancel();
        setVisibility(View.VISIBLE);
        animate().scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    public void hide() {
        animate().cancel();
        animate().scaleX(0f).scaleY(0f).setDuration(DURATION)
                .withEndAction(() -> setVisibility(View.INVISIBLE)).start();
    }
}
