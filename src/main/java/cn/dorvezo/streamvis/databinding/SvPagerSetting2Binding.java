/*
 * Inflates or binds the sv_pager_setting2 layout and exposes its LinearLayout root plus six
 * TextViews found by id. Both inflate overloads funnel into bind, which looks up each child in a
 * fixed order and hands them to the private constructor. It fails fast on the first absent id, so
 * a built instance has every field non-null.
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

public final class SvPagerSetting2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView funcTagAboutApp;

  @NonNull
  public final TextView funcTagAutoSleep;

  @NonNull
  public final TextView funcTagFirmwareUpdate;

  @NonNull
  public final TextView funcTagFrameRate;

  @NonNull
  public final TextView funcTagVolume;

  @NonNull
  public final TextView funcTagWifi;

  private SvPagerSetting2Binding(@NonNull LinearLayout rootView, @NonNull TextView funcTagAboutApp,
      @NonNull TextView funcTagAutoSleep, @NonNull TextView funcTagFirmwareUpdate,
      @NonNull TextView funcTagFrameRate, @NonNull TextView funcTagVolume,
      @NonNull TextView funcTagWifi) {
    this.rootView = rootView;
    this.funcTagAboutApp = funcTagAboutApp;
    this.funcTagAutoSleep = funcTagAutoSleep;
    this.funcTagFirmwareUpdate = funcTagFirmwareUpdate;
    this.funcTagFrameRate = funcTagFrameRate;
    this.funcTagVolume = funcTagVolume;
    this.funcTagWifi = funcTagWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvPagerSetting2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvPagerSetting2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets parent supply layout params while inflate returns the
    // root rather than parent; the root is then added by hand, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sv_pager_setting2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvPagerSetting2Binding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id still in "id".
    int id;
    missingId: {
      // Lookups run in this order, so if several ids are absent only the earliest of them is named
      // in the exception.
      id = R.id.func_tag_about_app;
      TextView funcTagAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (funcTagAboutApp == null) {
        break missingId;
      }

      id = R.id.func_tag_auto_sleep;
      TextView funcTagAutoSleep = ViewBindings.findChildViewById(rootView, id);
      if (funcTagAutoSleep == null) {
        break missingId;
      }

      id = R.id.func_tag_firmware_update;
      TextView funcTagFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (funcTagFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.func_tag_frame_rate;
      TextView funcTagFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (funcTagFrameRate == null) {
        break missingId;
      }

      id = R.id.func_tag_volume;
      TextView funcTagVolume = ViewBindings.findChildViewById(rootView, id);
      if (funcTagVolume == null) {
        break missingId;
      }

      id = R.id.func_tag_wifi;
      TextView funcTagWifi = ViewBindings.findChildViewById(rootView, id);
      if (funcTagWifi == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the cast requires the root to be a
      // LinearLayout.
      return new SvPagerSetting2Binding((LinearLayout) rootView, funcTagAboutApp, funcTagAutoSleep,
          funcTagFirmwareUpdate, funcTagFrameRate, funcTagVolume, funcTagWifi);
    }
    // getResourceName gives the full "package:type/entry" name of the id left in id, so the
    // message names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
