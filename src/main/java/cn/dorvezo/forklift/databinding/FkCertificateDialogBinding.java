/*
 * Holds typed references to the views of the fk_certificate_dialog layout, whose root is a
 * ShapeRelativeLayout. inflate builds the tree and hands its root to bind. bind finds the two
 * check boxes, their two row layouts and the title text by id, and builds the binding only when
 * all five exist. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class FkCertificateDialogBinding implements ViewBinding {
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbDrivingLicence;

  @NonNull
  public final AppCompatCheckBox cbIdentityCard;

  @NonNull
  public final ShapeRelativeLayout rlDrivingLicence;

  @NonNull
  public final ShapeRelativeLayout rlIdentityCard;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind calls it. The two AppCompatCheckBox and two ShapeRelativeLayout
   * parameters must stay in the order bind passes them, since swapping same-typed arguments still
   * compiles.
   */
  private FkCertificateDialogBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull AppCompatCheckBox cbDrivingLicence, @NonNull AppCompatCheckBox cbIdentityCard,
      @NonNull ShapeRelativeLayout rlDrivingLicence, @NonNull ShapeRelativeLayout rlIdentityCard,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbDrivingLicence = cbDrivingLicence;
    this.cbIdentityCard = cbIdentityCard;
    this.rlDrivingLicence = rlDrivingLicence;
    this.rlIdentityCard = rlIdentityCard;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkCertificateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached so that bind gets the layout's own root, then attaches it by hand;
   * attachToParent as true with a null parent throws at addView.
   */
  @NonNull
  public static FkCertificateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fk_certificate_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is cb_drivingLicence, cb_identityCard, rl_drivingLicence, rl_identityCard,
   * tv_title, so if both check boxes are absent, the error names cb_drivingLicence.
   */
  @NonNull
  public static FkCertificateDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    missingId: {
      id = R.id.cb_drivingLicence;
      AppCompatCheckBox cbDrivingLicence = ViewBindings.findChildViewById(rootView, id);
      if (cbDrivingLicence == null) {
        break missingId;
      }

      id = R.id.cb_identityCard;
      AppCompatCheckBox cbIdentityCard = ViewBindings.findChildViewById(rootView, id);
      if (cbIdentityCard == null) {
        break missingId;
      }

      id = R.id.rl_drivingLicence;
      ShapeRelativeLayout rlDrivingLicence = ViewBindings.findChildViewById(rootView, id);
      if (rlDrivingLicence == null) {
        break missingId;
      }

      id = R.id.rl_identityCard;
      ShapeRelativeLayout rlIdentityCard = ViewBindings.findChildViewById(rootView, id);
      if (rlIdentityCard == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ShapeRelativeLayout passes every lookup but fails here with a
      // ClassCastException.
      return new FkCertificateDialogBinding((ShapeRelativeLayout) rootView, cbDrivingLicence,
          cbIdentityCard, rlDrivingLicence, rlIdentityCard, tvTitle);
    }
    // Full resource name of the failing id, ending for example in id/tv_title, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
