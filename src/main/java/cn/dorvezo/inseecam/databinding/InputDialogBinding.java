/*
 * Wraps the input dialog layout, whose root is a RegexEditText. Either inflate overload ends in
 * bind, which casts that root and stores it both as the root and as etChangePassword, so the two
 * refer to one object.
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

public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final RegexEditText rootView;

  @NonNull
  public final RegexEditText etChangePassword;

  private InputDialogBinding(@NonNull RegexEditText rootView,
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
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; attachToParent true needs a non-null parent for the addView
    // call below.
    View root = inflater.inflate(R.layout.input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Gives a null argument an exception naming rootView, since the annotation does not stop null
    // at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a RegexEditText.
    RegexEditText etChangePassword = (RegexEditText) rootView;

    return new InputDialogBinding((RegexEditText) rootView, etChangePassword);
  }
}
