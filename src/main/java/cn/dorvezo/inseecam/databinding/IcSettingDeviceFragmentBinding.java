/*
 * Binds ic_setting_device_fragment, a LinearLayout root with a title bar and two SettingBar rows.
 * bind finds sb_password, sb_ssid and title_bar under the root in that order and throws on the
 * first one that is absent. Otherwise it returns a holder of final references. The inflate
 * overloads inflate the layout and pass its root to bind.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.inseecam.R;
import cn.dorvezo.lib_base.widget.layout.SettingBar;

import com.hjq.bar.TitleBar;

/**
 * ViewBinding for {@code ic_setting_device_fragment}.
 */
public final class IcSettingDeviceFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingBar sbPassword;

  @NonNull
  public final SettingBar sbSsid;

  @NonNull
  public final TitleBar titleBar;

  private IcSettingDeviceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBar sbPassword, @NonNull SettingBar sbSsid, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.sbPassword = sbPassword;
    this.sbSsid = sbSsid;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcSettingDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcSettingDeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout parameters only. The explicit addView below attaches the root, so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.ic_setting_device_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcSettingDeviceFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup. With sb_ssid missing, for example, sb_password is found, the
    // break leaves id at sb_ssid, and the message names sb_ssid.
    missingId: {
      id = R.id.sb_password;
      SettingBar sbPassword = ViewBindings.findChildViewById(rootView, id);
      if (sbPassword == null) {
        break missingId;
      }

      id = R.id.sb_ssid;
      SettingBar sbSsid = ViewBindings.findChildViewById(rootView, id);
      if (sbSsid == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new IcSettingDeviceFragmentBinding((LinearLayout) rootView, sbPassword, sbSsid,
          titleBar);
    }
    // Rather than returning a binding with null fields, bind fails here with the missing view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
