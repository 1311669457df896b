/*
 * Binds the views of R.layout.a32_login_fragment to typed fields. Both inflate overloads end in
 * bind. bind looks up each required id under the root in a fixed order and builds the binding only
 * when all six are found. The first missing one stops the search and is named in a
 * NullPointerException. The root itself must be a ConstraintLayout.
 */
package com.example.a32app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.a32app.R;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;

public final class A32LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnLogin;

  @NonNull
  public final AppCompatEditText etPassword;

  @NonNull
  public final FrameLayout flEye;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvPassword;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null.
   */
  private A32LoginFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnLogin, @NonNull AppCompatEditText etPassword,
      @NonNull FrameLayout flEye, @NonNull ImageView ivPassword, @NonNull TitleBar titleBar,
      @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etPassword = etPassword;
    this.flEye = flEye;
    this.ivPassword = ivPassword;
    this.titleBar = titleBar;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A32LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A32LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached by the inflater; the addView
    // below does that, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.a32_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A32LoginFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view.
    missingId: {
      id = R.id.btn_login;
      // Searches the views below the root for this id.
      ShapeButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.et_password;
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fl_eye;
      FrameLayout flEye = ViewBindings.findChildViewById(rootView, id);
      if (flEye == null) {
        break missingId;
      }

      id = R.id.iv_password;
      ImageView ivPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivPassword == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new A32LoginFragmentBinding((ConstraintLayout) rootView, btnLogin, etPassword, flEye,
          ivPassword, titleBar, tvPassword);
    }
    // A full resource name, so a missing et_password reads "Missing required view with ID:
    // com.example.a32app:id/et_password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
