/*
 * Binds the device_select_item layout, giving typed access to its vehicle row container and its
 * vehicle name text under a ShapeLinearLayout root. inflate creates the tree and passes it to
 * bind. bind resolves ll_vehicle and then tv_vehicle_name, and throws with the resource name of
 * the first one it cannot find, so a constructed binding never holds null children.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeLinearLayout;

public final class DeviceSelectItemBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout rootView;

  @NonNull
  public final LinearLayout llVehicle;

  @NonNull
  public final TextView tvVehicleName;

  private DeviceSelectItemBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull LinearLayout llVehicle, @NonNull TextView tvVehicleName) {
    this.rootView = rootView;
    this.llVehicle = llVehicle;
    this.tvVehicleName = tvVehicleName;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached and attached by hand so that the returned view stays the
    // layout root, which both bind and getRoot depend on.
    View root = inflater.inflate(R.layout.device_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceSelectItemBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource id.
    int id;
    // id is updated before each search so the failure path after this block can name the missing
    // view. For example, if only the text is absent, the message names R.id.tv_vehicle_name.
    missingId: {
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

      // The root must be a ShapeLinearLayout for this cast to succeed; otherwise a
      // ClassCastException is thrown after both children are found.
      return new DeviceSelectItemBinding((ShapeLinearLayout) rootView, llVehicle, tvVehicleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
