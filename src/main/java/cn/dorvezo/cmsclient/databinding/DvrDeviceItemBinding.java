/*
 * Binds the dvr_device_item layout, exposing a vehicle status image, a vehicle row container and a
 * vehicle name text under a ShapeLinearLayout root. inflate builds the tree detached, adds it to
 * the given parent when asked, and hands it to bind. bind searches for the three children in
 * declaration order and throws with the resource name of the first absent one. Otherwise every
 * field of the binding is set and non-null.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class DvrDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final ImageView ivVehicleStatus;

  @NonNull
  public final LinearLayout llVehicle;

  @NonNull
  public final TextView tvVehicleName;

  private DvrDeviceItemBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull ImageView ivVehicleStatus, @NonNull LinearLayout llVehicle,
      @NonNull TextView tvVehicleName) {
    this.rootView = rootView;
    this.ivVehicleStatus = ivVehicleStatus;
    this.llVehicle = llVehicle;
    this.tvVehicleName = tvVehicleName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DvrDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DvrDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout parameters. Attachment is left to the addView below, so
    // that bind receives the layout root.
    View root = inflater.inflate(R.layout.dvr_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DvrDeviceItemBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource id.
    int id;
    // For example, if the status image exists but ll_vehicle does not, id is R.id.ll_vehicle when
    // the break is taken, and the message names that resource.
    missingId: {
      id = R.id.iv_vehicle_status;
      ImageView ivVehicleStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivVehicleStatus == null) {
        break missingId;
      }

      id = R.id.ll_vehicle;
      LinearLayout llVehicle = ViewBindings.findChildViewById(rootView, id);
      if (llVehicle == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_name;
      TextView tvVehicleName = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleName == null) {
        break missingId;
      }

      // The root must be a ShapeLinearLayout; any other root type fails here with
      // ClassCastException.
      return new DvrDeviceItemBinding((ShapeLinearLayout) rootView, ivVehicleStatus, llVehicle,
          tvVehicleName);
    }
    // This line is reached only through a break, so id holds the last id that was looked up and
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
