package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;
import cn.dorvezo.streamvis.ui.widget.StringScrollPicker;
import cn.dorvezo.streamvis.ui.widget.XCDropDownListView;

/**
 * A view binding class for the layout file {@code dialog_edit_wifi.xml}.
 * This class holds references to the views in the layout file.
 */
public final class DialogEditWifiBinding implements ViewBinding {

    /**
     * All fields are final and set once by the private constructor. The constructor is only
     * reached after every lookup in bind succeeds, so no public field is ever null.
     */
    private final NestedScrollView rootView;
    public final Button btnCancel;
    public final Button btnSave;
    public final CheckBox checkPassword;
    public final XCDropDownListView dropDownListCountry;
    public final EditText editWifiName;
    public final EditText editWifiPassword;
    public final StringScrollPicker pickerChannel24g;
    public final StringScrollPicker pickerChannel5g;
    public final RadioButton radio24G;
    public final RadioButton radio5G;
    public final RadioGroup radioGrpFreqency;
    public final TextView title;

    /**
     * Constructor for DialogEditWifiBinding.
     *
     * @param rootView The root view of the binding.
     * @param btnCancel The Button object representing the "Cancel" button in the layout file.
     * @param btnSave The Button object representing the "Save" button in the layout file.
     * @param checkPassword The CheckBox object representing the "Check Password" checkbox in the layout file.
     * @param dropDownListCountry The XCDropDownListView object representing the drop-down list of countries in the layout file.
     * @param editWifiName The EditText object representing the WiFi name in the layout file.
     * @param editWifiPassword The EditText object representing the WiFi password in the layout file.
     * @param pickerChannel24g The StringScrollPicker object representing the picker for 2.4GHz channels in the layout file.
     * @param pickerChannel5g The StringScrollPicker object representing the picker for 5GHz channels in the layout file.
     * @param radio24G The RadioButton object representing the "2.4GHz" radio button in the layout file.
     * @param radio5G The RadioButton object representing the "5GHz" radio button in the layout file.
     * @param radioGrpFreqency The RadioGroup object representing the radio group for frequency selection in the layout file.
     * @param title The TextView object representing the title of the dialog in the layout file.
     */
    private DialogEditWifiBinding(NestedScrollView rootView, Button btnCancel, Button btnSave, CheckBox checkPassword, XCDropDownListView dropDownListCountry, EditText editWifiName, EditText editWifiPassword, StringScrollPicker pickerChannel24g, StringScrollPicker pickerChannel5g, RadioButton radio24G, RadioButton radio5G, RadioGroup radioGrpFreqency, TextView title) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.checkPassword = checkPassword;
        this.dropDownListCountry = dropDownListCountry;
        this.editWifiName = editWifiName;
        this.editWifiPassword = editWifiPassword;
        this.pickerChannel24g = pickerChannel24g;
        this.pickerChannel5g = pickerChannel5g;
        this.radio24G = radio24G;
        this.radio5G = radio5G;
        this.radioGrpFreqency = radioGrpFreqency;
        this.title = title;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The DialogEditWifiBinding object for the inflated binding layout.
     */
    public static DialogEditWifiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param parent The parent view group to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent view group.
     * @return The DialogEditWifiBinding object for the inflated binding layout.
     */
    public static DialogEditWifiBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the dialog root itself. Attaching
        // happens manually, and a null parent with attachToParent true throws
        // NullPointerException.
        View rootView = inflater.inflate(R.layout.dialog_edit_wifi, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds the binding object.
     *
     * @param rootView The root view of the binding.
     * @return The DialogEditWifiBinding object for the bound binding layout.
     */
    public static DialogEditWifiBinding bind(View rootView) {
        // Holds the id being looked up at each step, so after a break it names the view that was
        // not found.
        int id;
        // Each failed lookup breaks straight to the throw after this block. Lookups run in the
        // order listed, so when several views are absent only the first one is reported.
        missingId: {
            // Every view here is required. A null from any lookup aborts binding instead of
            // leaving a field unset.
            id = R.id.btn_cancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_save;
            Button btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.check_password;
            CheckBox checkPassword = ViewBindings.findChildViewById(rootView, id);
            if (checkPassword == null) {
                break missingId;
            }

            id = R.id.drop_down_list_country;
            XCDropDownListView dropDownListCountry = ViewBindings.findChildViewById(rootView, id);
            if (dropDownListCountry == null) {
                break missingId;
            }

            id = R.id.edit_wifi_name;
            EditText editWifiName = ViewBindings.findChildViewById(rootView, id);
            if (editWifiName == null) {
                break missingId;
            }

            id = R.id.edit_wifi_password;
            EditText editWifiPassword = ViewBindings.findChildViewById(rootView, id);
            if (editWifiPassword == null) {
                break missingId;
            }

            id = R.id.picker_channel_24g;
            StringScrollPicker pickerChannel24g = ViewBindings.findChildViewById(rootView, id);
            if (pickerChannel24g == null) {
                break missingId;
            }

            id = R.id.picker_channel_5g;
            StringScrollPicker pickerChannel5g = ViewBindings.findChildViewById(rootView, id);
            if (pickerChannel5g == null) {
                break missingId;
            }

            id = R.id.radio_2_4G;
            RadioButton radio24G = ViewBindings.findChildViewById(rootView, id);
            if (radio24G == null) {
                break missingId;
            }

            id = R.id.radio_5G;
            RadioButton radio5G = ViewBindings.findChildViewById(rootView, id);
            if (radio5G == null) {
                break missingId;
            }

            id = R.id.radio_grp_freqency;
            RadioGroup radioGrpFreqency = ViewBindings.findChildViewById(rootView, id);
            if (radioGrpFreqency == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all twelve children are found. A root that is not a
            // NestedScrollView throws ClassCastException here, not the missing-view error.
            return new DialogEditWifiBinding((NestedScrollView) rootView, btnCancel, btnSave,
                    checkPassword, dropDownListCountry, editWifiName, editWifiPassword,
                    pickerChannel24g, pickerChannel5g, radio24G, radio5G, radioGrpFreqency, title);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable. It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
