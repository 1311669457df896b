/*
 * Binds the views of the rd_update_fragment layout to typed fields. Both inflate overloads load
 * the layout, optionally add it to the parent, and pass the root to bind. bind looks up the
 * recycler_view and title_bar children by id and wraps them with the root in a new instance. If a
 * child is not found, it throws a NullPointerException naming the first absent id.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.radar.R;

import com.hjq.bar.TitleBar;

/**
 * 绑定类
 */
public final class RdUpdateFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBar titleBar;

    private RdUpdateFragmentBinding(@NonNull ConstraintLayout rootView,
        @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RdUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RdUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached so that the returned View is the layout root
        // and not the parent; attaching is done separately below, when requested.
        View root = inflater.inflate(R.layout.rd_update_fragment, parent, false);
        if (attachToParent) {
            // A non-null parent is required whenever attachToParent is true, because the null
            // check is skipped here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RdUpdateFragmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException instead of the missing-view error.
            return new RdUpdateFragmentBinding((ConstraintLayout) rootView, recyclerView,
                titleBar);
        }
        // Turns the numeric id into its resource name so the exception message says which view was
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
