/*
 * Binds the views of the rd_view_fragment layout, a drawFrame FrameLayout and a title_bar, to
 * typed fields. inflate loads the layout unattached, adds it to the parent when asked, and passes
 * the root to bind. bind checks drawFrame first, then title_bar. It stops at the first id that is
 * not found and reports it in a NullPointerException; otherwise it returns a new instance.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.radar.R;

import com.hjq.bar.TitleBar;

/**
 * 绑定类
 *
 */
public final class RdViewFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout drawFrame;

    @NonNull
    public final TitleBar titleBar;

    private RdViewFragmentBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout drawFrame, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.drawFrame = drawFrame;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RdViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RdViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflated root as the return value; attachment to the parent is
        // handled by the branch below.
        View root = inflater.inflate(R.layout.rd_view_fragment, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must not be null even though it is declared
            // nullable.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RdViewFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // The checks run in this order, so if both views are absent, the message names
            // drawFrame.
            id = R.id.drawFrame;
            FrameLayout drawFrame = ViewBindings.findChildViewById(rootView, id);
            if (drawFrame == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout; a different root type fails here
            // with ClassCastException.
            return new RdViewFragmentBinding((ConstraintLayout) rootView, drawFrame, titleBar);
        }
        // id still holds the value set just before the failed lookup, so this resolves the name of
        // the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
