package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

/**
 * A view binding class for the layout file {@code dialog_video_file_length.xml}.
 * This class holds references to the views in the layout file.
 */
public final class DialogVideoFileLengthBinding implements ViewBinding {

    /**
     * Fields are final and assigned once. bind only constructs this object after all thirteen
     * views are found, so none of the public fields can be null.
     */
    private final LinearLayout rootView;
    public final Button btnCancel;
    public final Button btnConfirm;
    public final EditText customMin;
    public final RadioButton radio10min;
    public final RadioButton radio15min;
    public final RadioButton radio1hour;
    public final RadioButton radio2hour;
    public final RadioButton radio30min;
    public final RadioButton radio5min;
    public final RadioButton radioCustom;
    public final RadioGroup radioGroup1;
    public final RadioGroup radioGroup2;
    public final TextView txtTitle;

    /**
     * Constructor for DialogVideoFileLengthBinding.
     *
     * @param rootView The root view of the binding.
     * @param btnCancel The Button object representing the "Cancel" button in the layout file.
     * @param btnConfirm The Button object representing the "Confirm" button in the layout file.
     * @param customMin The EditText object representing the custom minutes input field in the layout file.
     * @param radio10min The RadioButton object representing the "10 minutes" radio button in the layout file.
     * @param radio15min The RadioButton object representing the "15 minutes" radio button in the layout file.
     * @param radio1hour The RadioButton object representing the "1 hour" radio button in the layout file.
     * @param radio2hour The RadioButton object representing the "2 hours" radio button in the layout file.
     * @param radio30min The RadioButton object representing the "30 minutes" radio button in the layout file.
     * @param radio5min The RadioButton object representing the "5 minutes" radio button in the layout file.
     * @param radioCustom The RadioButton object representing the "custom" radio button in the layout file.
     * @param radioGroup1 The RadioGroup object representing the first radio group in the layout file.
     * @param radioGroup2 The RadioGroup object representing the second radio group in the layout file.
     * @param txtTitle The TextView object representing the title of the dialog in the layout file.
     */
    private DialogVideoFileLengthBinding(LinearLayout rootView, Button btnCancel, Button btnConfirm, EditText customMin, RadioButton radio10min, RadioButton radio15min, RadioButton radio1hour, RadioButton radio2hour, RadioButton radio30min, RadioButton radio5min, RadioButton radioCustom, RadioGroup radioGroup1, RadioGroup radioGroup2, TextView txtTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.customMin = customMin;
        this.radio10min = radio10min;
        this.radio15min = radio15min;
        this.radio1hour = radio1hour;
        this.radio2hour = radio2hour;
        this.radio30min = radio30min;
        this.radio5min = radio5min;
        this.radioCustom = radioCustom;
        this.radioGroup1 = radioGroup1;
        this.radioGroup2 = radioGroup2;
        this.txtTitle = txtTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The DialogVideoFileLengthBinding object for the inflated binding layout.
     */
    public static DialogVideoFileLengthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param parent The parent view group to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent view group.
     * @return The DialogVideoFileLengthBinding object for the inflated binding layout.
     */
    public static DialogVideoFileLengthBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the call returns the LinearLayout root, not the parent.
        // The parent is used only for LayoutParams unless attachToParent asks for addView below.
        View rootView = inflater.inflate(R.layout.dialog_video_file_length, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the binding object.
     *
     * @param rootView The root view of the binding.
     * @return The DialogVideoFileLengthBinding object for the bound binding layout.
     */
    public static DialogVideoFileLengthBinding bind(View rootView) {
        // Tracks the id of the lookup in progress. After a break it still holds the id of the view
        // that came back null.
        int id;
        // Reaching the end of this labeled block means every lookup succeeded. Any null jumps past
        // the return to the exception, and only the first missing view in this order is named.
        missingId: {
            // All views are mandatory, including both radio groups and the custom-minutes field.
            // Binding fails outright if any one is absent.
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.custom_min;
            EditText customMin = ViewBindings.findChildViewById(rootView, id);
            if (customMin == null) {
                break missingId;
            }

            id = R.id.radio_10min;
            RadioButton radio10min = ViewBindings.findChildViewById(rootView, id);
            if (radio10min == null) {
                break missingId;
            }

            id = R.id.radio_15min;
            RadioButton radio15min = ViewBindings.findChildViewById(rootView, id);
            if (radio15min == null) {
                break missingId;
            }

            id = R.id.radio_1hour;
            RadioButton radio1hour = ViewBindings.findChildViewById(rootView, id);
            if (radio1hour == null) {
                break missingId;
            }

            id = R.id.radio_2hour;
            RadioButton radio2hour = ViewBindings.findChildViewById(rootView, id);
            if (radio2hour == null) {
                break missingId;
            }

            id = R.id.radio_30min;
            RadioButton radio30min = ViewBindings.findChildViewById(rootView, id);
            if (radio30min == null) {
                break missingId;
            }

            id = R.id.radio_5min;
            RadioButton radio5min = ViewBindings.findChildViewById(rootView, id);
            if (radio5min == null) {
                break missingId;
            }

            id = R.id.radio_custom;
            RadioButton radioCustom = ViewBindings.findChildViewById(rootView, id);
            if (radioCustom == null) {
                break missingId;
            }

            id = R.id.radioGroup1;
            RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup1 == null) {
                break missingId;
            }

            id = R.id.radioGroup2;
            RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup2 == null) {
                break missingId;
            }

            id = R.id.txt_title;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type surfaces as ClassCastException only
            // after all children were found.
            return new DialogVideoFileLengthBinding((LinearLayout) rootView, btnCancel, btnConfirm,
                    customMin, radio10min, radio15min, radio1hour, radio2hour, radio30min, radio5min,
                    radioCustom, radioGroup1, radioGroup2, txtTitle);
        }
        // Resolves the id to its package:type/entry name for the message. An id with no resource
        // name makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
