/*
 * Binds the device selection dialog layout: inflate creates R.layout.select_device_dialog, and
 * bind finds the LinkageRecyclerView, the device row, its text view and the confirm text view
 * inside a ConstraintLayout root. Lookups run in a fixed order and the first null result stops the
 * rest, so only the earliest missing ID is ever reported.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.kunminx.linkage.LinkageRecyclerView;

public final class SelectDeviceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinkageRecyclerView dvrLinkageRv;

  @NonNull
  public final ShapeRelativeLayout rlDevice;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvOk;

  private SelectDeviceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinkageRecyclerView dvrLinkageRv, @NonNull ShapeRelativeLayout rlDevice,
      @NonNull TextView tvDevice, @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.dvrLinkageRv = dvrLinkageRv;
    this.rlDevice = rlDevice;
    this.tvDevice = tvDevice;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDeviceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDeviceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false keeps the parent's layout params on
    // the root; if attachToParent is true, parent must not be null, because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.select_device_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDeviceDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; it is read after the labelled block only when a lookup failed.
    int id;
    missingId: {
      id = R.id.dvr_linkage_rv;
      LinkageRecyclerView dvrLinkageRv = ViewBindings.findChildViewById(rootView, id);
      if (dvrLinkageRv == null) {
        break missingId;
      }

      id = R.id.rl_device;
      ShapeRelativeLayout rlDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root is cast, not searched for, so bind throws ClassCastException if rootView is not a
      // ConstraintLayout, but only after all four children were found.
      return new SelectDeviceDialogBinding((ConstraintLayout) rootView, dvrLinkageRv, rlDevice,
          tvDevice, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
