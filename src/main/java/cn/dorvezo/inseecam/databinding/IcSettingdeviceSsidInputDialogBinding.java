/*
 * Wraps the SSID input dialog layout, whose root element is itself a RegexEditText, so no child
 * lookup by id is needed. Both inflate overloads end in bind, which casts the given view and
 * stores it in both fields.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.inseecam.R;
import cn.dorvezo.inseecam.ui.widget.RegexEditText;

public final class IcSettingdeviceSsidInputDialogBinding implements ViewBinding {
  @NonNull
  private final RegexEditText rootView;

  @NonNull
  public final RegexEditText etChangePassword;

  private IcSettingdeviceSsidInputDialogBinding(@NonNull RegexEditText rootView,
      @NonNull RegexEditText etChangePassword) {
    this.rootView = rootView;
    this.etChangePassword = etChangePassword;
  }

  @Override
  @NonNull
  public RegexEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static IcSettingdeviceSsidInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcSettingdeviceSsidInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below rather than the inflater; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.ic_settingdevice_ssid_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcSettingdeviceSsidInputDialogBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so this check gives a null argument an exception
    // that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The edit field is the root itself: etChangePassword and getRoot return the same object, and
    // a root of any other type fails here with ClassCastException.
    RegexEditText etChangePassword = (RegexEditText) rootView;

    return new IcSettingdeviceSsidInputDialogBinding((RegexEditText) rootView, etChangePassword);
  }
}
