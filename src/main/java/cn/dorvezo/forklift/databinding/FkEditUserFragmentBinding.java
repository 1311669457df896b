/*
 * Finds the views of the fk_edit_user_fragment layout once and keeps them in typed, non-null
 * fields: a ShapeButton, three EditText inputs, image views, ShapeRelativeLayout containers, a
 * TitleBar and text views. Either inflate overload creates the view tree from the layout and hands
 * its root to bind(). bind() checks each required id in a fixed order and calls the private
 * constructor only when all of them are found. If any id is absent it throws instead of returning
 * a partial object, so any instance has every field set.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;
import cn.dorvezo.forklift.ui.widget.TestCircleImageView;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

public final class FkEditUserFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot(); its static type is LinearLayout because bind() casts
   * the view it receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, set once by the constructor from a lookup in bind() that was
   * checked for null, so reading it never needs a null check.
   */
  @NonNull
  public final ShapeButton btnSave;

  @NonNull
  public final EditText etCertificateNumber;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivAuthTypeRightArrowIc;

  @NonNull
  public final TestCircleImageView ivUserimage;

  @NonNull
  public final RatioFrameLayout rfUserimage;

  @NonNull
  public final ShapeRelativeLayout rlAuth;

  @NonNull
  public final ShapeRelativeLayout rlCertificate;

  @NonNull
  public final ShapeRelativeLayout rlCertificateNumber;

  @NonNull
  public final ShapeRelativeLayout rlPhoneNumber;

  @NonNull
  public final ShapeRelativeLayout rlUsername;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAuthType;

  @NonNull
  public final TextView tvCertificate;

  @NonNull
  public final TextView tvEmptyHeadImage;

  /**
   * Private, so bind() is the only way to get an instance; it runs only after all sixteen child
   * lookups succeeded.
   */
  private FkEditUserFragmentBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btnSave,
      @NonNull EditText etCertificateNumber, @NonNull EditText etPhoneNumber,
      @NonNull EditText etUsername, @NonNull ImageView ivAuthTypeRightArrowIc,
      @NonNull TestCircleImageView ivUserimage, @NonNull RatioFrameLayout rfUserimage,
      @NonNull ShapeRelativeLayout rlAuth, @NonNull ShapeRelativeLayout rlCertificate,
      @NonNull ShapeRelativeLayout rlCertificateNumber,
      @NonNull ShapeRelativeLayout rlPhoneNumber, @NonNull ShapeRelativeLayout rlUsername,
      @NonNull TitleBar titleBar, @NonNull TextView tvAuthType, @NonNull TextView tvCertificate,
      @NonNull TextView tvEmptyHeadImage) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCertificateNumber = etCertificateNumber;
    this.etPhoneNumber = etPhoneNumber;
    this.etUsername = etUsername;
    this.ivAuthTypeRightArrowIc = ivAuthTypeRightArrowIc;
    this.ivUserimage = ivUserimage;
    this.rfUserimage = rfUserimage;
    this.rlAuth = rlAuth;
    this.rlCertificate = rlCertificate;
    this.rlCertificateNumber = rlCertificateNumber;
    this.rlPhoneNumber = rlPhoneNumber;
    this.rlUsername = rlUsername;
    this.titleBar = titleBar;
    this.tvAuthType = tvAuthType;
    this.tvCertificate = tvCertificate;
    this.tvEmptyHeadImage = tvEmptyHeadImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkEditUserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout parameters from a parent and is not
    // attached anywhere, so the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkEditUserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate() returns the layout's own root rather than
    // parent. A given parent only supplies layout parameters, and the next step does the
    // attaching, so bind() still receives the layout root.
    View root = inflater.inflate(R.layout.fk_edit_user_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkEditUserFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and can be named in the error.
    int id;
    missingId: {
      // Each step stores its id before searching, and the lookups run in this fixed order, so when
      // several views are absent the first one in this order is the one reported.
      id = R.id.btn_save;
      ShapeButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_certificateNumber;
      EditText etCertificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (etCertificateNumber == null) {
        break missingId;
      }

      id = R.id.et_phoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      // For example, if btn_save and et_certificateNumber are found but et_phoneNumber is not, the
      // break leaves id equal to R.id.et_phoneNumber and the later lookups are skipped.
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_authType_right_arrow_ic;
      ImageView ivAuthTypeRightArrowIc = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthTypeRightArrowIc == null) {
        break missingId;
      }

      id = R.id.iv_userimage;
      TestCircleImageView ivUserimage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserimage == null) {
        break missingId;
      }

      id = R.id.rf_userimage;
      RatioFrameLayout rfUserimage = ViewBindings.findChildViewById(rootView, id);
      if (rfUserimage == null) {
        break missingId;
      }

      id = R.id.rl_auth;
      ShapeRelativeLayout rlAuth = ViewBindings.findChildViewById(rootView, id);
      if (rlAuth == null) {
        break missingId;
      }

      id = R.id.rl_certificate;
      ShapeRelativeLayout rlCertificate = ViewBindings.findChildViewById(rootView, id);
      if (rlCertificate == null) {
        break missingId;
      }

      id = R.id.rl_certificateNumber;
      ShapeRelativeLayout rlCertificateNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlCertificateNumber == null) {
        break missingId;
      }

      id = R.id.rl_phoneNumber;
      ShapeRelativeLayout rlPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (rlPhoneNumber == null) {
        break missingId;
      }

      id = R.id.rl_username;
      ShapeRelativeLayout rlUsername = ViewBindings.findChildViewById(rootView, id);
      if (rlUsername == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_authType;
      TextView tvAuthType = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthType == null) {
        break missingId;
      }

      id = R.id.tv_certificate;
      TextView tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      id = R.id.tv_empty_head_image;
      TextView tvEmptyHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyHeadImage == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root
      // passed to bind() is not a LinearLayout.
      return new FkEditUserFragmentBinding((LinearLayout) rootView, btnSave, etCertificateNumber,
          etPhoneNumber, etUsername, ivAuthTypeRightArrowIc, ivUserimage, rfUserimage, rlAuth,
          rlCertificate, rlCertificateNumber, rlPhoneNumber, rlUsername, titleBar, tvAuthType,
          tvCertificate, tvEmptyHeadImage);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message ends
    // in something like id/et_phoneNumber rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
