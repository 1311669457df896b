/*
 * Binds the settings screen layout, a LinearLayout holding a title bar, six SettingBar rows and an
 * audio switch. Both inflate overloads funnel into bind, which finds the eight child views by id
 * in a fixed order. bind then passes them with the root to the private constructor. The binding
 * only holds these references; if any one is missing, bind throws rather than returning.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.hjq.bar.TitleBar;

public final class IcSettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingBar sbSettingAudio;

  @NonNull
  public final SettingBar sbSettingExit;

  @NonNull
  public final SettingBar sbSettingFirmware;

  @NonNull
  public final SettingBar sbSettingReset;

  @NonNull
  public final SettingBar sbSettingSleep;

  @NonNull
  public final SettingBar sbSettingWifi;

  @NonNull
  public final SwitchMaterial switchAudio;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Called only from bind after every lookup succeeded, so none of the public fields is null.
   */
  private IcSettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull SettingBar sbSettingAudio, @NonNull SettingBar sbSettingExit,
      @NonNull SettingBar sbSettingFirmware, @NonNull SettingBar sbSettingReset,
      @NonNull SettingBar sbSettingSleep, @NonNull SettingBar sbSettingWifi,
      @NonNull SwitchMaterial switchAudio, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.sbSettingAudio = sbSettingAudio;
    this.sbSettingExit = sbSettingExit;
    this.sbSettingFirmware = sbSettingFirmware;
    this.sbSettingReset = sbSettingReset;
    this.sbSettingSleep = sbSettingSleep;
    this.sbSettingWifi = sbSettingWifi;
    this.switchAudio = switchAudio;
    this.titleBar = titleBar;
  }

  /**
   * Returns the LinearLayout stored at construction, the same object on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static IcSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachment off and attached by addView below; with attachToParent true, a null
    // parent throws on that call.
    View root = inflater.inflate(R.layout.ic_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcSettingsFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup leave by one break with id still set to the view
    // that was not found. Example: if the layout lacks switch_audio, the first six lookups
    // succeed, id is set to R.id.switch_audio, that lookup returns null, and the code after the
    // block reports that id.
    missingId: {
      id = R.id.sb_setting_audio;
      SettingBar sbSettingAudio = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingAudio == null) {
        break missingId;
      }

      id = R.id.sb_setting_exit;
      SettingBar sbSettingExit = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingExit == null) {
        break missingId;
      }

      id = R.id.sb_setting_firmware;
      SettingBar sbSettingFirmware = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingFirmware == null) {
        break missingId;
      }

      id = R.id.sb_setting_reset;
      SettingBar sbSettingReset = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingReset == null) {
        break missingId;
      }

      id = R.id.sb_setting_sleep;
      SettingBar sbSettingSleep = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingSleep == null) {
        break missingId;
      }

      id = R.id.sb_setting_wifi;
      SettingBar sbSettingWifi = ViewBindings.findChildViewById(rootView, id);
      if (sbSettingWifi == null) {
        break missingId;
      }

      id = R.id.switch_audio;
      SwitchMaterial switchAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchAudio == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; otherwise a ClassCastException
      // is thrown.
      return new IcSettingsFragmentBinding((LinearLayout) rootView, sbSettingAudio, sbSettingExit,
          sbSettingFirmware, sbSettingReset, sbSettingSleep, sbSettingWifi, switchAudio, titleBar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
