/*
 * Gives typed access to the views of the firmware settings screen layout, whose root is a
 * ConstraintLayout. A caller either inflates the layout through one of the two inflate overloads
 * or passes an already inflated view to bind; both paths end in bind. bind resolves fourteen child
 * views by id and hands them, with the root, to the private constructor. The resulting object
 * holds the root and each found view in final fields and keeps no other state. If any of the
 * fourteen ids is absent under the root, bind throws instead of returning a partly filled binding.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.inseecam.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;

public final class IcSettingFirmwareFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts it to ConstraintLayout, so a layout
   * whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnSettingFirmware;

  /**
   * The four guidelines are required like every other view here: if one is absent from the layout,
   * bind throws just as it would for a missing button or label.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView ivSettingFirmwareDevice;

  @NonNull
  public final ImageView ivSettingFirmwareScanLine;

  @NonNull
  public final ProgressBar pbSettingFirmware;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvProgressBarValue;

  @NonNull
  public final TextView tvSettingFirmwareSsid;

  @NonNull
  public final TextView tvSettingFirmwareTip1;

  @NonNull
  public final TextView tvSettingFirmwareTip2;

  @NonNull
  public final TextView tvSettingFirmwareVersion;

  /**
   * Only bind calls this, and only after each view was found, so every public field is non-null
   * for any instance; the constructor itself checks nothing and just stores the references.
   */
  private IcSettingFirmwareFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnSettingFirmware, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull ImageView ivSettingFirmwareDevice, @NonNull ImageView ivSettingFirmwareScanLine,
      @NonNull ProgressBar pbSettingFirmware, @NonNull TitleBar titleBar,
      @NonNull TextView tvProgressBarValue, @NonNull TextView tvSettingFirmwareSsid,
      @NonNull TextView tvSettingFirmwareTip1, @NonNull TextView tvSettingFirmwareTip2,
      @NonNull TextView tvSettingFirmwareVersion) {
    this.rootView = rootView;
    this.btnSettingFirmware = btnSettingFirmware;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.ivSettingFirmwareDevice = ivSettingFirmwareDevice;
    this.ivSettingFirmwareScanLine = ivSettingFirmwareScanLine;
    this.pbSettingFirmware = pbSettingFirmware;
    this.titleBar = titleBar;
    this.tvProgressBarValue = tvProgressBarValue;
    this.tvSettingFirmwareSsid = tvSettingFirmwareSsid;
    this.tvSettingFirmwareTip1 = tvSettingFirmwareTip1;
    this.tvSettingFirmwareTip2 = tvSettingFirmwareTip2;
    this.tvSettingFirmwareVersion = tvSettingFirmwareVersion;
  }

  /**
   * Returns the same root object on every call, the one stored at construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent to build its layout parameters from and
   * the view stays detached.
   */
  @NonNull
  public static IcSettingFirmwareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcSettingFirmwareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation and attachment as two separate steps, while a non-null parent
    // is still used to build layout parameters for the root.
    View root = inflater.inflate(R.layout.ic_setting_firmware_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the view was attached, the returned binding wraps the same inflated root.
    return bind(root);
  }

  @NonNull
  public static IcSettingFirmwareFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so at a break id names the first missing view in
    // this order; if both btn_setting_firmware and title_bar are missing, only
    // btn_setting_firmware is reported.
    missingId: {
      id = R.id.btn_setting_firmware;
      ShapeButton btnSettingFirmware = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingFirmware == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.iv_setting_firmware_device;
      ImageView ivSettingFirmwareDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingFirmwareDevice == null) {
        break missingId;
      }

      id = R.id.iv_setting_firmware_scan_line;
      ImageView ivSettingFirmwareScanLine = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingFirmwareScanLine == null) {
        break missingId;
      }

      id = R.id.pb_setting_firmware;
      ProgressBar pbSettingFirmware = ViewBindings.findChildViewById(rootView, id);
      if (pbSettingFirmware == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_progress_bar_value;
      TextView tvProgressBarValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressBarValue == null) {
        break missingId;
      }

      id = R.id.tv_setting_firmware_ssid;
      TextView tvSettingFirmwareSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingFirmwareSsid == null) {
        break missingId;
      }

      id = R.id.tv_setting_firmware_tip1;
      TextView tvSettingFirmwareTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingFirmwareTip1 == null) {
        break missingId;
      }

      id = R.id.tv_setting_firmware_tip2;
      TextView tvSettingFirmwareTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingFirmwareTip2 == null) {
        break missingId;
      }

      id = R.id.tv_setting_firmware_version;
      TextView tvSettingFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingFirmwareVersion == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast fails with ClassCastException
      // if rootView is not a ConstraintLayout.
      return new IcSettingFirmwareFragmentBinding((ConstraintLayout) rootView, btnSettingFirmware,
          guideline2, guideline3, guideline4, guideline5, ivSettingFirmwareDevice,
          ivSettingFirmwareScanLine, pbSettingFirmware, titleBar, tvProgressBarValue,
          tvSettingFirmwareSsid, tvSettingFirmwareTip1, tvSettingFirmwareTip2,
          tvSettingFirmwareVersion);
    }
    // Reached only through a break, so id holds the missing view, named in full, for example
    // "cn.dorvezo.inseecam:id/title_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException rather than a null field, so callers can
    // use the public fields without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
