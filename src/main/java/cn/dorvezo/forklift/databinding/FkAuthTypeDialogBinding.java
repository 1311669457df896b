/*
 * Binds the fk_auth_type_dialog layout to typed fields. Its ShapeRelativeLayout root holds a title
 * and three rows, each a ShapeRelativeLayout with a matching check box. inflate builds the views,
 * and bind locates seven child IDs before constructing the binding, so no field is null once an
 * instance exists. The check boxes are looked up before the row containers, which decides which ID
 * the error names when several are missing.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;

import com.hjq.shape.layout.ShapeRelativeLayout;

public final class FkAuthTypeDialogBinding implements ViewBinding {
  /**
   * Root of the dialog layout, returned by getRoot.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbDriver;

  @NonNull
  public final AppCompatCheckBox cbFieldManager;

  @NonNull
  public final AppCompatCheckBox cbSafetyOfficer;

  @NonNull
  public final ShapeRelativeLayout rlDriver;

  @NonNull
  public final ShapeRelativeLayout rlFieldManager;

  @NonNull
  public final ShapeRelativeLayout rlSafetyOfficer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, so every argument has already been checked as non-null.
   */
  private FkAuthTypeDialogBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull AppCompatCheckBox cbDriver, @NonNull AppCompatCheckBox cbFieldManager,
      @NonNull AppCompatCheckBox cbSafetyOfficer, @NonNull ShapeRelativeLayout rlDriver,
      @NonNull ShapeRelativeLayout rlFieldManager, @NonNull ShapeRelativeLayout rlSafetyOfficer,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbDriver = cbDriver;
    this.cbFieldManager = cbFieldManager;
    this.cbSafetyOfficer = cbSafetyOfficer;
    this.rlDriver = rlDriver;
    this.rlFieldManager = rlFieldManager;
    this.rlSafetyOfficer = rlSafetyOfficer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkAuthTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root in XML are not applied by
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkAuthTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the root itself; attaching to parent, if requested, happens next.
    View root = inflater.inflate(R.layout.fk_auth_type_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkAuthTypeDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The three check boxes are searched before the three row containers; if both cb_driver and
      // rl_driver were absent, the error would name cb_driver.
      id = R.id.cb_driver;
      AppCompatCheckBox cbDriver = ViewBindings.findChildViewById(rootView, id);
      if (cbDriver == null) {
        break missingId;
      }

      id = R.id.cb_fieldManager;
      AppCompatCheckBox cbFieldManager = ViewBindings.findChildViewById(rootView, id);
      if (cbFieldManager == null) {
        break missingId;
      }

      id = R.id.cb_safetyOfficer;
      AppCompatCheckBox cbSafetyOfficer = ViewBindings.findChildViewById(rootView, id);
      if (cbSafetyOfficer == null) {
        break missingId;
      }

      id = R.id.rl_driver;
      ShapeRelativeLayout rlDriver = ViewBindings.findChildViewById(rootView, id);
      if (rlDriver == null) {
        break missingId;
      }

      id = R.id.rl_fieldManager;
      ShapeRelativeLayout rlFieldManager = ViewBindings.findChildViewById(rootView, id);
      if (rlFieldManager == null) {
        break missingId;
      }

      id = R.id.rl_safetyOfficer;
      ShapeRelativeLayout rlSafetyOfficer = ViewBindings.findChildViewById(rootView, id);
      if (rlSafetyOfficer == null) {
        break missingId;
      }

      // tv_title is the last lookup, so it is reported only when all six earlier IDs were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast without a check; a root of another type throws ClassCastException, not
      // the missing-ID error.
      return new FkAuthTypeDialogBinding((ShapeRelativeLayout) rootView, cbDriver, cbFieldManager,
          cbSafetyOfficer, rlDriver, rlFieldManager, rlSafetyOfficer, tvTitle);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
