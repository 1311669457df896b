package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;
import cn.dorvezo.streamvis.ui.widget.StringScrollPicker;

/**
 * A view binding class for the layout file {@code dropdownlist_popupwindow.xml}.
 * This class holds references to the views in the layout file.
 */
public final class DropdownlistPopupwindowBinding implements ViewBinding {

    /**
     * Fields are final and assigned once. listView and pickerCountry are non-null whenever a
     * binding exists, since bind only constructs after both lookups succeed.
     */
    private final LinearLayout rootView;
    public final ListView listView;
    public final StringScrollPicker pickerCountry;

    /**
     * Constructor for DropdownlistPopupwindowBinding.
     *
     * @param rootView The root view of the binding.
     * @param listView The ListView object representing the list view in the layout file.
     * @param pickerCountry The StringScrollPicker object representing the picker for countries in the layout file.
     */
    private DropdownlistPopupwindowBinding(LinearLayout rootView, ListView listView, StringScrollPicker pickerCountry) {
        this.rootView = rootView;
        this.listView = listView;
        this.pickerCountry = pickerCountry;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The DropdownlistPopupwindowBinding object for the inflated binding layout.
     */
    public static DropdownlistPopupwindowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param parent The parent view group to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent view group.
     * @return The DropdownlistPopupwindowBinding object for the inflated binding layout.
     */
    public static DropdownlistPopupwindowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root, not the parent. A null
        // parent also drops the root's layout_* attributes.
        View rootView = inflater.inflate(R.layout.dropdownlist_popupwindow, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the binding object.
     *
     * @param rootView The root view of the binding.
     * @return The DropdownlistPopupwindowBinding object for the bound binding layout.
     */
    public static DropdownlistPopupwindowBinding bind(View rootView) {
        // Keeps the id of the current lookup so the exception below can name whichever view was
        // missing.
        int id;
        // listView is looked up before pickerCountry. If both are absent, only listView is
        // reported.
        missingId: {
            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.picker_country;
            StringScrollPicker pickerCountry = ViewBindings.findChildViewById(rootView, id);
            if (pickerCountry == null) {
                break missingId;
            }

            // The root is cast only after both children are found. A root that is not a
            // LinearLayout throws ClassCastException here.
            return new DropdownlistPopupwindowBinding((LinearLayout) rootView, listView,
                    pickerCountry);
        }
        // Converts the id to its package:type/entry name for the message. An id with no name makes
        // getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
