/*
 * Wraps the cms_dvr_spinner_layout layout, a lone TextView root, and exposes it through getRoot
 * with no child fields. inflate creates the view and bind wraps it, so a view obtained elsewhere
 * can be wrapped by calling bind directly.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.cmsclient.R;

public final class CmsDvrSpinnerLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CmsDvrSpinnerLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsDvrSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsDvrSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cms_dvr_spinner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsDvrSpinnerLayoutBinding bind(@NonNull View rootView) {
    // The check is explicit because @NonNull does not stop a null at runtime; without it a null
    // would pass the cast below and be stored as the root. A root that is not a TextView throws
    // ClassCastException at that cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CmsDvrSpinnerLayoutBinding((TextView) rootView);
  }
}
