/*
 * Connects the sv_firmware_fragment layout to typed view references. inflate builds the view tree
 * from R.layout.sv_firmware_fragment and passes its root to bind. bind looks up each of the 23
 * required child views by ID and hands them to the private constructor. If any child is absent,
 * bind throws before an object exists, so an instance never holds a null view. Callers then use
 * the public final fields, which are fixed for the object's life, and getRoot, which returns the
 * LinearLayout at the top of the tree.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

/**
 * Implements ViewBinding so code that handles bindings in general can reach the top view through
 * getRoot without knowing this class.
 */
public final class SvFirmwareFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrCameraPhone;

  @NonNull
  public final ImageView arrPhoneCamera;

  @NonNull
  public final ImageView arrPhoneServer;

  @NonNull
  public final ImageView arrServerPhone;

  @NonNull
  public final LinearLayout arrowHorizontal;

  @NonNull
  public final LinearLayout arrowVertical;

  @NonNull
  public final ImageButton btnBackward;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final ImageView iconDevice;

  @NonNull
  public final ImageView iconPhone;

  @NonNull
  public final ImageView iconServer;

  @NonNull
  public final LinearLayout mcuVersion;

  /**
   * Found under the platform ID android.R.id.progress rather than an app ID, so the layout must
   * declare this bar with the framework's progress ID.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressUpdate;

  /**
   * A RelativeLayout container, unlike the txt fields beside it, which are TextViews.
   */
  @NonNull
  public final RelativeLayout ttRomoteFirmware;

  @NonNull
  public final TextView txtDeviceName;

  @NonNull
  public final TextView txtFirmwareVersion;

  @NonNull
  public final TextView txtLocalFirmware;

  @NonNull
  public final TextView txtMcuVersion;

  @NonNull
  public final TextView txtRemoteFirmware;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so bind is the only way to build an instance and every argument has already passed
   * its null check; the parameter order must match the call in bind exactly.
   */
  private SvFirmwareFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrCameraPhone,
      @NonNull ImageView arrPhoneCamera, @NonNull ImageView arrPhoneServer,
      @NonNull ImageView arrServerPhone, @NonNull LinearLayout arrowHorizontal,
      @NonNull LinearLayout arrowVertical, @NonNull ImageButton btnBackward, @NonNull Button btnCheck,
      @NonNull Button btnUpdate, @NonNull ImageView iconDevice, @NonNull ImageView iconPhone,
      @NonNull ImageView iconServer, @NonNull LinearLayout mcuVersion, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressUpdate, @NonNull RelativeLayout ttRomoteFirmware,
      @NonNull TextView txtDeviceName, @NonNull TextView txtFirmwareVersion,
      @NonNull TextView txtLocalFirmware, @NonNull TextView txtMcuVersion,
      @NonNull TextView txtRemoteFirmware, @NonNull TextView txtStatus, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.arrCameraPhone = arrCameraPhone;
    this.arrPhoneCamera = arrPhoneCamera;
    this.arrPhoneServer = arrPhoneServer;
    this.arrServerPhone = arrServerPhone;
    this.arrowHorizontal = arrowHorizontal;
    this.arrowVertical = arrowVertical;
    this.btnBackward = btnBackward;
    this.btnCheck = btnCheck;
    this.btnUpdate = btnUpdate;
    this.iconDevice = iconDevice;
    this.iconPhone = iconPhone;
    this.iconServer = iconServer;
    this.mcuVersion = mcuVersion;
    this.progress = progress;
    this.progressUpdate = progressUpdate;
    this.ttRomoteFirmware = ttRomoteFirmware;
    this.txtDeviceName = txtDeviceName;
    this.txtFirmwareVersion = txtFirmwareVersion;
    this.txtLocalFirmware = txtLocalFirmware;
    this.txtMcuVersion = txtMcuVersion;
    this.txtRemoteFirmware = txtRemoteFirmware;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvFirmwareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent during inflation, and the
    // returned tree is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvFirmwareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent's type while leaving the tree detached. Attaching happens separately below.
    View root = inflater.inflate(R.layout.sv_firmware_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // All inflate paths end in bind, so the required-view checks run however the binding is
    // created.
    return bind(root);
  }

  @NonNull
  public static SvFirmwareFragmentBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's ID.
    int id;
    // Lookups run in field order, and the first failure ends the block, so only one ID is reported
    // even when several views are absent. For example, if btn_check is missing, id still equals
    // R.id.btn_check at the break, and btn_update and the later views are never searched.
    missingId: {
      id = R.id.arr_camera_phone;
      // Searches the views below rootView, not rootView itself. The result is cast to the
      // variable's type, so a view of another class under this ID throws ClassCastException rather
      // than returning null.
      ImageView arrCameraPhone = ViewBindings.findChildViewById(rootView, id);
      if (arrCameraPhone == null) {
        break missingId;
      }

      id = R.id.arr_phone_camera;
      ImageView arrPhoneCamera = ViewBindings.findChildViewById(rootView, id);
      if (arrPhoneCamera == null) {
        break missingId;
      }

      id = R.id.arr_phone_server;
      ImageView arrPhoneServer = ViewBindings.findChildViewById(rootView, id);
      if (arrPhoneServer == null) {
        break missingId;
      }

      id = R.id.arr_server_phone;
      ImageView arrServerPhone = ViewBindings.findChildViewById(rootView, id);
      if (arrServerPhone == null) {
        break missingId;
      }

      id = R.id.arrow_horizontal;
      LinearLayout arrowHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (arrowHorizontal == null) {
        break missingId;
      }

      id = R.id.arrow_vertical;
      LinearLayout arrowVertical = ViewBindings.findChildViewById(rootView, id);
      if (arrowVertical == null) {
        break missingId;
      }

      id = R.id.btn_backward;
      ImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btn_check;
      Button btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.icon_device;
      ImageView iconDevice = ViewBindings.findChildViewById(rootView, id);
      if (iconDevice == null) {
        break missingId;
      }

      id = R.id.icon_phone;
      ImageView iconPhone = ViewBindings.findChildViewById(rootView, id);
      if (iconPhone == null) {
        break missingId;
      }

      id = R.id.icon_server;
      ImageView iconServer = ViewBindings.findChildViewById(rootView, id);
      if (iconServer == null) {
        break missingId;
      }

      id = R.id.mcu_version;
      LinearLayout mcuVersion = ViewBindings.findChildViewById(rootView, id);
      if (mcuVersion == null) {
        break missingId;
      }

      // Uses the framework ID, matching the progress field; the app's own R has no part in this
      // lookup.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_update;
      ProgressBar progressUpdate = ViewBindings.findChildViewById(rootView, id);
      if (progressUpdate == null) {
        break missingId;
      }

      id = R.id.tt_romote_firmware;
      RelativeLayout ttRomoteFirmware = ViewBindings.findChildViewById(rootView, id);
      if (ttRomoteFirmware == null) {
        break missingId;
      }

      id = R.id.txt_device_name;
      TextView txtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceName == null) {
        break missingId;
      }

      id = R.id.txt_firmware_version;
      TextView txtFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.txt_local_firmware;
      TextView txtLocalFirmware = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalFirmware == null) {
        break missingId;
      }

      id = R.id.txt_mcu_version;
      TextView txtMcuVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtMcuVersion == null) {
        break missingId;
      }

      id = R.id.txt_remote_firmware;
      TextView txtRemoteFirmware = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoteFirmware == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeed. The cast requires the layout's top view to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new SvFirmwareFragmentBinding((LinearLayout) rootView, arrCameraPhone, arrPhoneCamera,
          arrPhoneServer, arrServerPhone, arrowHorizontal, arrowVertical, btnBackward, btnCheck,
          btnUpdate, iconDevice, iconPhone, iconServer, mcuVersion, progress, progressUpdate,
          ttRomoteFirmware, txtDeviceName, txtFirmwareVersion, txtLocalFirmware, txtMcuVersion,
          txtRemoteFirmware, txtStatus, txtTitle);
    }
    // Turns the numeric ID left by the break into its full resource name, so the message shows a
    // readable name, such as one ending in id/txt_status, rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown here, with the missing view named in its message, instead of
    // returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
