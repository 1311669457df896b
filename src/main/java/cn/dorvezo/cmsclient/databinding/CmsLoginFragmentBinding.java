/*
 * Binds the cms_login_fragment layout to ten typed view fields: a login button, an encryption
 * checkbox, three TextInputEditText views, three TextInputLayout views, a body LinearLayout and a
 * title text view. inflate creates the tree under an optional parent and hands the root to bind.
 * bind resolves every id in a fixed order and builds the binding only once all ten exist. An
 * absent id aborts with a NullPointerException carrying that id's resource name, so callers never
 * get a partly filled binding.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hjq.shape.view.ShapeButton;

public final class CmsLoginFragmentBinding implements ViewBinding {
  /**
   * Root LinearLayout. llLoginBody is a separate LinearLayout found among its descendants, not the
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnLogin;

  @NonNull
  public final CheckBox cbEncryption;

  @NonNull
  public final TextInputEditText iedPassword;

  @NonNull
  public final TextInputEditText iedServerIp;

  @NonNull
  public final TextInputEditText iedUsername;

  @NonNull
  public final TextInputLayout ilPassword;

  @NonNull
  public final TextInputLayout ilServerIp;

  @NonNull
  public final TextInputLayout ilUsername;

  @NonNull
  public final LinearLayout llLoginBody;

  @NonNull
  public final TextView loginTitle;

  /**
   * Private because only bind calls it, after confirming each argument is non-null.
   */
  private CmsLoginFragmentBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btnLogin,
      @NonNull CheckBox cbEncryption, @NonNull TextInputEditText iedPassword,
      @NonNull TextInputEditText iedServerIp, @NonNull TextInputEditText iedUsername,
      @NonNull TextInputLayout ilPassword, @NonNull TextInputLayout ilServerIp,
      @NonNull TextInputLayout ilUsername, @NonNull LinearLayout llLoginBody,
      @NonNull TextView loginTitle) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbEncryption = cbEncryption;
    this.iedPassword = iedPassword;
    this.iedServerIp = iedServerIp;
    this.iedUsername = iedUsername;
    this.ilPassword = ilPassword;
    this.ilServerIp = ilServerIp;
    this.ilUsername = ilUsername;
    this.llLoginBody = llLoginBody;
    this.loginTitle = loginTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is deferred so that bind receives the
    // layout root rather than the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.cms_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLoginFragmentBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run btn_login, cb_encryption, the three ied_ ids, the three il_ ids, ll_login_body,
    // then login_title. For a layout missing both ied_password and login_title, the error names
    // ied_password because it comes first.
    missingId: {
      id = R.id.btn_login;
      ShapeButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_encryption;
      CheckBox cbEncryption = ViewBindings.findChildViewById(rootView, id);
      if (cbEncryption == null) {
        break missingId;
      }

      id = R.id.ied_password;
      TextInputEditText iedPassword = ViewBindings.findChildViewById(rootView, id);
      if (iedPassword == null) {
        break missingId;
      }

      id = R.id.ied_server_ip;
      TextInputEditText iedServerIp = ViewBindings.findChildViewById(rootView, id);
      if (iedServerIp == null) {
        break missingId;
      }

      id = R.id.ied_username;
      TextInputEditText iedUsername = ViewBindings.findChildViewById(rootView, id);
      if (iedUsername == null) {
        break missingId;
      }

      id = R.id.il_password;
      TextInputLayout ilPassword = ViewBindings.findChildViewById(rootView, id);
      if (ilPassword == null) {
        break missingId;
      }

      id = R.id.il_server_ip;
      TextInputLayout ilServerIp = ViewBindings.findChildViewById(rootView, id);
      if (ilServerIp == null) {
        break missingId;
      }

      id = R.id.il_username;
      TextInputLayout ilUsername = ViewBindings.findChildViewById(rootView, id);
      if (ilUsername == null) {
        break missingId;
      }

      id = R.id.ll_login_body;
      LinearLayout llLoginBody = ViewBindings.findChildViewById(rootView, id);
      if (llLoginBody == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor, where several neighbours share a type. Swapping
      // two TextInputEditText arguments would still compile but bind the wrong views.
      return new CmsLoginFragmentBinding((LinearLayout) rootView, btnLogin, cbEncryption,
          iedPassword, iedServerIp, iedUsername, ilPassword, ilServerIp, ilUsername, llLoginBody,
          loginTitle);
    }
    // getResourceName turns the integer id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
