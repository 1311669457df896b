package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.dorvezo.streamvis.R;

/**
 * A view binding class for the layout file {@code dc_calibrat_adas_setting_two_fragment.xml}.
 * This class holds references to the views in the layout file.
 */
public final class DcCalibratAdasSettingTwoFragmentBinding implements ViewBinding {

    /**
     * No child views are bound, so the root is the only reference this binding keeps.
     */
    private final LinearLayout rootView;

    /**
     * Constructor for DcCalibratAdasSettingTwoFragmentBinding.
     *
     * @param rootView The root view of the binding.
     */
    private DcCalibratAdasSettingTwoFragmentBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /** 
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The DcCalibratAdasSettingTwoFragmentBinding object for the inflated binding layout.
     */
    public static DcCalibratAdasSettingTwoFragmentBinding inflate(LayoutInflater inflater) {
        // A null parent means no LayoutParams are generated for the root, so its layout_*
        // attributes are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    /** 
     * Inflates the binding object.
     *
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param parent The parent view group to attach the inflated layout to.
     * @param attachToParent Whether the inflated layout should be attached to the parent view group.
     * @return The DcCalibratAdasSettingTwoFragmentBinding object for the inflated binding layout.
     */
    public static DcCalibratAdasSettingTwoFragmentBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflated with attachToRoot false so the call returns the layout root rather than
        // the parent. Passing the parent still lets its LayoutParams apply. Attaching is done
        // separately below.
        View rootView = inflater.inflate(R.layout.dc_calibrat_adas_setting_two_fragment, parent, false);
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
     * @return The DcCalibratAdasSettingTwoFragmentBinding object for the bound binding layout.
     */
    public static DcCalibratAdasSettingTwoFragmentBinding bind(View rootView) {
        // Casting null to LinearLayout would succeed, so this check is the only thing stopping a
        // binding with a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new DcCalibratAdasSettingTwoFragmentBinding((LinearLayout) rootView);
    }
}
