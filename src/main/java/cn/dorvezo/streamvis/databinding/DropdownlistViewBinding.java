package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

/**
 * A view binding class for the layout file {@code dropdownlist_view.xml}.
 * This class holds references to the views in the layout file.
 */
public final class DropdownlistViewBinding implements ViewBinding {

    private final RelativeLayout rootView;
    /**
     * Same object as rootView, because bind passes the root for both arguments.
     */
    public final RelativeLayout compound;
    public final ImageView imgDownUp;
    public final TextView text;

    /**
     * Constructor for DropdownlistViewBinding.
     *
     * @param rootView The root view of the binding.
     * @param compound The RelativeLayout object representing the container of the views in the layout file.
     * @param imgDownUp The ImageView object representing the image of the drop-down list in the layout file.
     * @param text The TextView object representing the text of the drop-down list in the layout file.
     */
    private DropdownlistViewBinding(RelativeLayout rootView, RelativeLayout compound,
            ImageView imgDownUp, TextView text) {
        this.rootView = rootView;
        this.compound = compound;
        this.imgDownUp = imgDownUp;
        this.text = text;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The DropdownlistViewBinding object for the inflated binding layout.
     */
    public static DropdownlistViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param parent The parent view group to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent view group.
     * @return The DropdownlistViewBinding object for the inflated binding layout.
     */
    public static DropdownlistViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the RelativeLayout root.
        // Attaching happens below only when asked.
        View rootView = inflater.inflate(R.layout.dropdownlist_view, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true and parent is null.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the binding object.
     *
     * @param rootView The root view of the binding.
     * @return The DropdownlistViewBinding object for the bound binding layout.
     */
    public static DropdownlistViewBinding bind(View rootView) {
        // The root view doubles as the compound container
        RelativeLayout compound = (RelativeLayout) rootView;

        // A root that is not a RelativeLayout already failed in the cast above, before any child
        // lookup runs.
        int id;
        missingId: {
            // imgDownUp is checked before text, so when both are absent the exception names
            // img_down_up.
            id = R.id.img_down_up;
            ImageView imgDownUp = ViewBindings.findChildViewById(rootView, id);
            if (imgDownUp == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // rootView is cast again here, but it is the same object already held as compound.
            return new DropdownlistViewBinding((RelativeLayout) rootView, compound, imgDownUp, text);
        }
        // Turns the id into its package:type/entry name for the message. An unnamed id makes
        // getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
