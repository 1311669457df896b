/*
 * Binds the rd_probe_configuration_fragment layout. inflate creates the view tree and passes its
 * root to bind, which resolves ten children by id and keeps them in public final fields. The
 * lookups follow a fixed order, and bind returns a binding only after all ten succeed, so no field
 * is ever null. The first id not found ends the search, and its resource name goes into a
 * NullPointerException instead of a binding.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.radar.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

public final class RdProbeConfigurationFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts it to ConstraintLayout, so any
   * other root type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnConfigurate;

  @NonNull
  public final ShapeButton btnQuery;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final ShapeRelativeLayout rlBaudrate;

  @NonNull
  public final ShapeRelativeLayout rlIdNumber;

  @NonNull
  public final ShapeRelativeLayout rlMaxNumberOfDetections;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBaudrate;

  @NonNull
  public final TextView tvIdNumber;

  @NonNull
  public final TextView tvMaxNumberOfDetections;

  private RdProbeConfigurationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnConfigurate, @NonNull ShapeButton btnQuery,
      @NonNull LinearLayout llSetting, @NonNull ShapeRelativeLayout rlBaudrate,
      @NonNull ShapeRelativeLayout rlIdNumber,
      @NonNull ShapeRelativeLayout rlMaxNumberOfDetections, @NonNull TitleBar titleBar,
      @NonNull TextView tvBaudrate, @NonNull TextView tvIdNumber,
      @NonNull TextView tvMaxNumberOfDetections) {
    this.rootView = rootView;
    this.btnConfigurate = btnConfigurate;
    this.btnQuery = btnQuery;
    this.llSetting = llSetting;
    this.rlBaudrate = rlBaudrate;
    this.rlIdNumber = rlIdNumber;
    this.rlMaxNumberOfDetections = rlMaxNumberOfDetections;
    this.titleBar = titleBar;
    this.tvBaudrate = tvBaudrate;
    this.tvIdNumber = tvIdNumber;
    this.tvMaxNumberOfDetections = tvMaxNumberOfDetections;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RdProbeConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attaching, so the root gets
    // no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdProbeConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params for the root
    // while leaving it unattached. The root is added below only when attachToParent is true, and
    // bind runs on it either way.
    View root = inflater.inflate(R.layout.rd_probe_configuration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdProbeConfigurationFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // If both buttons are found but ll_setting is absent, id already holds R.id.ll_setting when
      // the break happens. That is the name reported, and the later views are never searched.
      id = R.id.btn_configurate;
      ShapeButton btnConfigurate = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigurate == null) {
        break missingId;
      }

      id = R.id.btn_query;
      ShapeButton btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.rl_baudrate;
      ShapeRelativeLayout rlBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (rlBaudrate == null) {
        break missingId;
      }

      // The ids rl_idNumber, rl_maxNumberOfDetections and their tv_ counterparts are in mixed
      // case, unlike the snake-case ids of the other views. Renaming them in the layout means
      // editing these lookups to match.
      id = R.id.rl_idNumber;
      ShapeRelativeLayout rlIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlIdNumber == null) {
        break missingId;
      }

      id = R.id.rl_maxNumberOfDetections;
      ShapeRelativeLayout rlMaxNumberOfDetections = ViewBindings.findChildViewById(rootView, id);
      if (rlMaxNumberOfDetections == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_baudrate;
      TextView tvBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBaudrate == null) {
        break missingId;
      }

      id = R.id.tv_idNumber;
      TextView tvIdNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumber == null) {
        break missingId;
      }

      id = R.id.tv_maxNumberOfDetections;
      TextView tvMaxNumberOfDetections = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxNumberOfDetections == null) {
        break missingId;
      }

      return new RdProbeConfigurationFragmentBinding((ConstraintLayout) rootView, btnConfigurate,
          btnQuery, llSetting, rlBaudrate, rlIdNumber, rlMaxNumberOfDetections, titleBar,
          tvBaudrate, tvIdNumber, tvMaxNumberOfDetections);
    }
    // getResourceName gives the id in package:type/entry form, appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
