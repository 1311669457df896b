/*
 * Binds the views of the wheel_dialog layout to typed fields: a LinearLayout root holding cancel
 * and OK TextViews and a Wheel3DView list between them. inflate loads the layout without attaching
 * it, adds it to the parent when attachToParent is true, and then calls bind. bind resolves
 * wheel_cancel, wheel_list and wheel_ok in that order. If any of the three is absent, it throws a
 * NullPointerException naming the first one not found; otherwise it returns the three views and
 * the root together in a new instance.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.radar.R;
import cn.dorvezo.xdialog.choose.Wheel3DView;

/**
 * 绑定类
 *
 */
public final class WheelDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView wheelCancel;

    @NonNull
    public final Wheel3DView wheelList;

    @NonNull
    public final TextView wheelOk;

    private WheelDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView wheelCancel,
        @NonNull Wheel3DView wheelList, @NonNull TextView wheelOk) {
        this.rootView = rootView;
        this.wheelCancel = wheelCancel;
        this.wheelList = wheelList;
        this.wheelOk = wheelOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WheelDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WheelDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false so that the root itself comes back; it is added
        // to the parent only in the branch below.
        View root = inflater.inflate(R.layout.wheel_dialog, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WheelDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each lookup first stores its id, so after a break, id identifies which of the three
            // views stopped the binding; for example, if only wheel_ok is absent, the message
            // names wheel_ok.
            id = R.id.wheel_cancel;
            TextView wheelCancel = ViewBindings.findChildViewById(rootView, id);
            if (wheelCancel == null) {
                break missingId;
            }

            id = R.id.wheel_list;
            Wheel3DView wheelList = ViewBindings.findChildViewById(rootView, id);
            if (wheelList == null) {
                break missingId;
            }

            id = R.id.wheel_ok;
            TextView wheelOk = ViewBindings.findChildViewById(rootView, id);
            if (wheelOk == null) {
                break missingId;
            }

            // The cast assumes the dialog layout's root is a LinearLayout; otherwise this throws
            // ClassCastException.
            return new WheelDialogBinding((LinearLayout) rootView, wheelCancel, wheelList,
                wheelOk);
        }
        // Resolves the stored id to its resource name for a readable exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
