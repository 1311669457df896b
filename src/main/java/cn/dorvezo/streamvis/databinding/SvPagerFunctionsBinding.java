/*
 * Connects the sv_pager_functions layout to its five required TextViews: func_tag_capture,
 * func_tag_file_management, func_tag_firmware_upgrade, func_tag_record and
 * func_tag_video_settings. inflate builds the tree and passes its root to bind. bind finds each
 * TextView by ID and throws a NullPointerException naming the first one absent. Unlike the other
 * bindings here, the top view is a NestedScrollView, which getRoot returns.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

public final class SvPagerFunctionsBinding implements ViewBinding {
  /**
   * The whole page sits inside a NestedScrollView, so the five TextViews are searched below the
   * scroll view rather than directly as its own children.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView funcTagCapture;

  @NonNull
  public final TextView funcTagFileManagement;

  @NonNull
  public final TextView funcTagFirmwareUpgrade;

  @NonNull
  public final TextView funcTagRecord;

  @NonNull
  public final TextView funcTagVideoSettings;

  private SvPagerFunctionsBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView funcTagCapture, @NonNull TextView funcTagFileManagement,
      @NonNull TextView funcTagFirmwareUpgrade, @NonNull TextView funcTagRecord,
      @NonNull TextView funcTagVideoSettings) {
    this.rootView = rootView;
    this.funcTagCapture = funcTagCapture;
    this.funcTagFileManagement = funcTagFileManagement;
    this.funcTagFirmwareUpgrade = funcTagFirmwareUpgrade;
    this.funcTagRecord = funcTagRecord;
    this.funcTagVideoSettings = funcTagVideoSettings;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SvPagerFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvPagerFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the NestedScrollView root. The tree
    // is attached only if attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.sv_pager_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvPagerFunctionsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's ID.
    int id;
    // Checks run in field order, from func_tag_capture to func_tag_video_settings. The first
    // absent view ends them, and only that view is reported.
    missingId: {
      id = R.id.func_tag_capture;
      TextView funcTagCapture = ViewBindings.findChildViewById(rootView, id);
      if (funcTagCapture == null) {
        break missingId;
      }

      id = R.id.func_tag_file_management;
      TextView funcTagFileManagement = ViewBindings.findChildViewById(rootView, id);
      if (funcTagFileManagement == null) {
        break missingId;
      }

      id = R.id.func_tag_firmware_upgrade;
      TextView funcTagFirmwareUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (funcTagFirmwareUpgrade == null) {
        break missingId;
      }

      id = R.id.func_tag_record;
      TextView funcTagRecord = ViewBindings.findChildViewById(rootView, id);
      if (funcTagRecord == null) {
        break missingId;
      }

      id = R.id.func_tag_video_settings;
      TextView funcTagVideoSettings = ViewBindings.findChildViewById(rootView, id);
      if (funcTagVideoSettings == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a NestedScrollView and throws
      // ClassCastException otherwise.
      return new SvPagerFunctionsBinding((NestedScrollView) rootView, funcTagCapture,
          funcTagFileManagement, funcTagFirmwareUpgrade, funcTagRecord, funcTagVideoSettings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
