/*
 * Wraps the cms_radio_button layout, whose root is itself the RadioButton, so bind only casts the
 * view and the binding exposes nothing beyond getRoot.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.cmsclient.R;

public final class CmsRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private CmsRadioButtonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cms_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsRadioButtonBinding bind(@NonNull View rootView) {
    // The null check runs even though the parameter is annotated, since Java callers can still
    // pass null; a non-null view that is not a RadioButton fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CmsRadioButtonBinding((RadioButton) rootView);
  }
}
