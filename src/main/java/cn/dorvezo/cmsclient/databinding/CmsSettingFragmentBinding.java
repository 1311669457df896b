/*
 * Holds direct references to the views of the settings screen after inflating
 * cms_setting_fragment: a UTC row with its text, a time-conversion switch, and setting bars for
 * username, map key and logout. Callers use inflate, or bind on a root that is already inflated,
 * and then read the public fields. bind looks up each view by id and fails with the missing id's
 * resource name if any one is absent; the root must be a LinearLayout, as bind casts it.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.lib_base.widget.layout.SettingBar;
import cn.dorvezo.lib_base.widget.view.SwitchButton;

import com.hjq.shape.layout.ShapeRelativeLayout;

public final class CmsSettingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeRelativeLayout rlUtc;

  @NonNull
  public final SettingBar sbLogout;

  @NonNull
  public final SettingBar sbMapKey;

  @NonNull
  public final SwitchButton sbTimeConvert;

  @NonNull
  public final SettingBar sbUsername;

  @NonNull
  public final TextView tvUtc;

  private CmsSettingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeRelativeLayout rlUtc, @NonNull SettingBar sbLogout,
      @NonNull SettingBar sbMapKey, @NonNull SwitchButton sbTimeConvert,
      @NonNull SettingBar sbUsername, @NonNull TextView tvUtc) {
    this.rootView = rootView;
    this.rlUtc = rlUtc;
    this.sbLogout = sbLogout;
    this.sbMapKey = sbMapKey;
    this.sbTimeConvert = sbTimeConvert;
    this.sbUsername = sbUsername;
    this.tvUtc = tvUtc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attach set to false and added by hand, so bind receives the
   * layout's own root rather than the parent; parent must be non-null whenever attachToParent is
   * true.
   */
  @NonNull
  public static CmsSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cms_setting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent view; the labelled block lets each
   * failure jump straight to the error with id still holding the failing id, e.g. a layout without
   * sb_MapKey fails naming that id even though rl_utc and sb_logout were found.
   */
  @NonNull
  public static CmsSettingFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rl_utc;
      ShapeRelativeLayout rlUtc = ViewBindings.findChildViewById(rootView, id);
      if (rlUtc == null) {
        break missingId;
      }

      id = R.id.sb_logout;
      SettingBar sbLogout = ViewBindings.findChildViewById(rootView, id);
      if (sbLogout == null) {
        break missingId;
      }

      id = R.id.sb_MapKey;
      SettingBar sbMapKey = ViewBindings.findChildViewById(rootView, id);
      if (sbMapKey == null) {
        break missingId;
      }

      id = R.id.sb_timeConvert;
      SwitchButton sbTimeConvert = ViewBindings.findChildViewById(rootView, id);
      if (sbTimeConvert == null) {
        break missingId;
      }

      id = R.id.sb_username;
      SettingBar sbUsername = ViewBindings.findChildViewById(rootView, id);
      if (sbUsername == null) {
        break missingId;
      }

      id = R.id.tv_utc;
      TextView tvUtc = ViewBindings.findChildViewById(rootView, id);
      if (tvUtc == null) {
        break missingId;
      }

      return new CmsSettingFragmentBinding((LinearLayout) rootView, rlUtc, sbLogout, sbMapKey,
          sbTimeConvert, sbUsername, tvUtc);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
