/*
 * Connects the sv_pager_firmware layout to its three required TextViews: func_tag_recent_version,
 * func_tag_update and func_tag_updating_status. inflate builds the tree from
 * R.layout.sv_pager_firmware and passes its root to bind. bind finds each TextView by ID in that
 * order and throws a NullPointerException naming the first one absent. getRoot returns the
 * LinearLayout at the top of the tree.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

public final class SvPagerFirmwareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView funcTagRecentVersion;

  @NonNull
  public final TextView funcTagUpdate;

  @NonNull
  public final TextView funcTagUpdatingStatus;

  private SvPagerFirmwareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView funcTagRecentVersion, @NonNull TextView funcTagUpdate,
      @NonNull TextView funcTagUpdatingStatus) {
    this.rootView = rootView;
    this.funcTagRecentVersion = funcTagRecentVersion;
    this.funcTagUpdate = funcTagUpdate;
    this.funcTagUpdatingStatus = funcTagUpdatingStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvPagerFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvPagerFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout's own root; the optional addView
    // below is the only step that attaches it.
    View root = inflater.inflate(R.layout.sv_pager_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvPagerFirmwareBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's ID.
    int id;
    // If func_tag_update is the first view missing, id still holds R.id.func_tag_update at the
    // break, and func_tag_updating_status is never looked up.
    missingId: {
      id = R.id.func_tag_recent_version;
      TextView funcTagRecentVersion = ViewBindings.findChildViewById(rootView, id);
      if (funcTagRecentVersion == null) {
        break missingId;
      }

      id = R.id.func_tag_update;
      TextView funcTagUpdate = ViewBindings.findChildViewById(rootView, id);
      if (funcTagUpdate == null) {
        break missingId;
      }

      id = R.id.func_tag_updating_status;
      TextView funcTagUpdatingStatus = ViewBindings.findChildViewById(rootView, id);
      if (funcTagUpdatingStatus == null) {
        break missingId;
      }

      // Runs only when all three views are found. It throws ClassCastException if the layout's top
      // view is not a LinearLayout.
      return new SvPagerFirmwareBinding((LinearLayout) rootView, funcTagRecentVersion,
          funcTagUpdate, funcTagUpdatingStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
