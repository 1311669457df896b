/*
 * Wraps the inflated inseecam_activity layout in an object that holds typed references to its
 * views. `inflate` builds the view tree and hands it to `bind`, which looks up the one required
 * child, the fragment container, and fails at once if it is absent.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.inseecam.R;

public final class InseecamActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView inseecamHostFragment;

    private InseecamActivityBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView inseecamHostFragment
    ) {
        this.rootView = rootView;
        this.inseecamHostFragment = inseecamHostFragment;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InseecamActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InseecamActivityBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent
    ) {
        // Passing false here returns the layout's own root rather than parent, which is what
        // `bind` needs. A non-null parent still supplies the layout parameters.
        View root = inflater.inflate(R.layout.inseecam_activity, parent, false);
        if (attachToParent) {
            // When `attachToParent` is true, parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InseecamActivityBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.inseecam_host_fragment;
        FragmentContainerView inseecamHostFragment = ViewBindings.findChildViewById(rootView, id);
        if (inseecamHostFragment == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The root view itself must be a `ConstraintLayout`, or this cast throws
        // `ClassCastException`.
        return new InseecamActivityBinding((ConstraintLayout) rootView, inseecamHostFragment);
    }
}
