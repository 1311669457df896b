/*
 * Wraps the dc_setting_fragment layout, whose only bound view is its LinearLayout root, exposed
 * both through getRoot and as llContainer. inflate passes the inflated root to bind, which does no
 * id lookups.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.dashcam.R;

public final class DcSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  private DcSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcSettingFragmentBinding bind(@NonNull View rootView) {
    // A null rootView is rejected right away with a NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // llContainer is the root itself, so llContainer and getRoot() refer to the same object; a
    // root that is not a LinearLayout throws ClassCastException.
    LinearLayout llContainer = (LinearLayout) rootView;

    return new DcSettingFragmentBinding((LinearLayout) rootView, llContainer);
  }
}
