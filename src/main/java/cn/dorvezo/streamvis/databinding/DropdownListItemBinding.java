package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

/**
 * A view binding class for the layout file {@code dropdown_list_item.xml}.
 * This class holds references to the views in the layout file.
 */
public final class DropdownListItemBinding implements ViewBinding {

    private final LinearLayout rootView;
    /**
     * Same object as rootView, because bind passes the root for both arguments.
     */
    public final LinearLayout layoutContainer;
    public final TextView tv;

    /**
     * Constructor for DropdownListItemBinding.
     *
     * @param rootView The root view of the binding.
     * @param layoutContainer The LinearLayout object representing the container of the item in the layout file.
     * @param tv The TextView object representing the text view of the item in the layout file.
     */
    private DropdownListItemBinding(LinearLayout rootView, LinearLayout layoutContainer, TextView tv) {
        this.rootView = rootView;
        this.layoutContainer = layoutContainer;
        this.tv = tv;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The DropdownListItemBinding object for the inflated binding layout.
     */
    public static DropdownListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param parent The parent view group to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent view group.
     * @return The DropdownListItemBinding object for the inflated binding layout.
     */
    public static DropdownListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the item root. Callers adding it
        // themselves should pass attachToParent false.
        View rootView = inflater.inflate(R.layout.dropdown_list_item, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the binding object.
     *
     * @param rootView The root view of the binding.
     * @return The DropdownListItemBinding object for the bound binding layout.
     */
    public static DropdownListItemBinding bind(View rootView) {
        // The root view doubles as the item container
        LinearLayout layoutContainer = (LinearLayout) rootView;

        // The root type is checked by the cast above before any lookup. A root that is not a
        // LinearLayout fails there with ClassCastException.
        int id;
        missingId: {
            // tv is the only required child. If it is absent, binding throws rather than returning
            // an item without text.
            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            return new DropdownListItemBinding((LinearLayout) rootView, layoutContainer, tv);
        }
        // Names the missing id in package:type/entry form. It throws Resources.NotFoundException
        // if the id cannot be resolved to a name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
