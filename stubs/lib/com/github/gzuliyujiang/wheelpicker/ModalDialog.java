// Stand-in for AndroidPicker WheelPicker (not served): a bottom dialog with Cancel and OK above a body.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain centred Dialog in this stub, with only Cancel and OK above the body; the library's
 * ModalDialog opens as a bottom sheet and has a title view between the two buttons.
 */
public abstract class ModalDialog extends Dialog {
    private final TextView cancelView;
    private final TextView okView;

    protected ModalDialog(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(activity);
        cancelView = new TextView(activity);
        cancelView.setText("Cancel");
        cancelView.setPadding(24, 24, 24, 24);
        okView = new TextView(activity);
        okView.setText("OK");
        okView.setPadding(24, 24, 24, 24);
        okView.setGravity(Gravity.END);
        top.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(okView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(top);
        root.addView(createBodyView(activity));
        setContentView(root);
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            onOk();
            dismiss();
        });
    }

    protected abstract View createBodyView(Activity activity);

    protected abstract void onOk();

    public TextView getCancelView() { return cancelView; }

    public TextView getOkView() { return okView; }
}
