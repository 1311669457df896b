/*
 * Binds the sv_pager_setting layout, exposing its LinearLayout root and three TextViews as final
 * fields. Each inflate overload hands the new root to bind. bind looks up the three children in
 * order and either builds the binding with all of them or throws an exception naming the first one
 * absent.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

public final class SvPagerSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView funcTagCommonSettings;

  @NonNull
  public final TextView funcTagMoreSettings;

  @NonNull
  public final TextView funcTagSelectCamera;

  private SvPagerSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView funcTagCommonSettings, @NonNull TextView funcTagMoreSettings,
      @NonNull TextView funcTagSelectCamera) {
    this.rootView = rootView;
    this.funcTagCommonSettings = funcTagCommonSettings;
    this.funcTagMoreSettings = funcTagMoreSettings;
    this.funcTagSelectCamera = funcTagSelectCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvPagerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvPagerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the root itself instead of parent, which bind must
    // receive; parent still supplies layout params, and attaching is done by hand when asked.
    View root = inflater.inflate(R.layout.sv_pager_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvPagerSettingBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still in "id".
    int id;
    missingId: {
      // Example: if only func_tag_more_settings is absent, this first lookup succeeds, id then
      // holds func_tag_more_settings, and the break skips the select_camera lookup.
      id = R.id.func_tag_common_settings;
      TextView funcTagCommonSettings = ViewBindings.findChildViewById(rootView, id);
      if (funcTagCommonSettings == null) {
        break missingId;
      }

      id = R.id.func_tag_more_settings;
      TextView funcTagMoreSettings = ViewBindings.findChildViewById(rootView, id);
      if (funcTagMoreSettings == null) {
        break missingId;
      }

      id = R.id.func_tag_select_camera;
      TextView funcTagSelectCamera = ViewBindings.findChildViewById(rootView, id);
      if (funcTagSelectCamera == null) {
        break missingId;
      }

      return new SvPagerSettingBinding((LinearLayout) rootView, funcTagCommonSettings,
          funcTagMoreSettings, funcTagSelectCamera);
    }
    // id still holds the value from the failing step, so its resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
