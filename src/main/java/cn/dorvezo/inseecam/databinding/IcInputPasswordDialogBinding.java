/*
 * Binds the views of the ic_input_password_dialog layout: a CardView root holding a check box, an
 * EditText and two text views. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves the four children by resource ID and builds the holder only after all of them are
 * found, so every public field of an instance is non-null.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.inseecam.R;

/**
 * ViewBinding for {@code ic_input_password_dialog}.
 */
public final class IcInputPasswordDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to CardView, so a root of another type fails
   * with ClassCastException once the child lookups have succeeded.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbShowPassword;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final TextView tvLoginPwd;

  @NonNull
  public final TextView tvSsid;

  private IcInputPasswordDialogBinding(@NonNull CardView rootView,
      @NonNull CheckBox cbShowPassword, @NonNull EditText etPassword, @NonNull TextView tvLoginPwd,
      @NonNull TextView tvSsid) {
    this.rootView = rootView;
    this.cbShowPassword = cbShowPassword;
    this.etPassword = etPassword;
    this.tvLoginPwd = tvLoginPwd;
    this.tvSsid = tvSsid;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IcInputPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcInputPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root. Attaching is
    // left to the addView below, so bind receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.ic_input_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcInputPasswordDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so breaking out of the labelled block leaves the
    // first missing view's ID for the error message. If cb_show_password is absent, for example,
    // the message names cb_show_password and the later lookups are skipped.
    missingId: {
      id = R.id.cb_show_password;
      CheckBox cbShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (cbShowPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_login_pwd;
      TextView tvLoginPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginPwd == null) {
        break missingId;
      }

      id = R.id.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      return new IcInputPasswordDialogBinding((CardView) rootView, cbShowPassword, etPassword,
          tvLoginPwd, tvSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
