/*
 * Gives typed access to the views of the fragment_sv_settings layout, so callers need no id
 * lookups or casts of their own. Both inflate methods build the view tree and pass it to bind.
 * bind looks up all 26 child views by id in a fixed order, stops at the first one it cannot find
 * and throws a NullPointerException that names it. Otherwise it hands every view to the private
 * constructor. The resulting object holds only final references, so its fields always point at the
 * same widgets, whatever state those widgets later hold.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

public final class FragmentSvSettingsBinding implements ViewBinding {
  /**
   * The view that bind received, cast to FrameLayout. It is private and reached through getRoot,
   * while every child reference below is public.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridLayout GridLayout1;

  @NonNull
  public final RelativeLayout biaoti;

  @NonNull
  public final Button btnAboutApp;

  @NonNull
  public final ImageButton btnBackward;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnFirmwareUpdate;

  @NonNull
  public final LinearLayout liveVideoSetting;

  /**
   * Found under the platform id android.R.id.progress rather than an id from the app's R class, so
   * the layout must use that framework id for bind to succeed.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * The radio buttons are held one by one as well as through radioGrpAutoSleep and
   * radioGrpFrameRate. bind does not check that a button sits inside either group, only that its
   * id exists under the root.
   */
  @NonNull
  public final RadioButton radio10min;

  @NonNull
  public final RadioButton radio12fps;

  @NonNull
  public final RadioButton radio20fps;

  @NonNull
  public final RadioButton radio25fps;

  @NonNull
  public final RadioButton radio2fps;

  @NonNull
  public final RadioButton radio30fps;

  @NonNull
  public final RadioButton radio30min;

  @NonNull
  public final RadioButton radio3min;

  @NonNull
  public final RadioButton radio5min;

  @NonNull
  public final RadioButton radio6fps;

  @NonNull
  public final RadioGroup radioGrpAutoSleep;

  @NonNull
  public final RadioGroup radioGrpFrameRate;

  @NonNull
  public final RadioButton radioNever;

  @NonNull
  public final SeekBar seekbarVolume;

  @NonNull
  public final TextView txtAutoSleep;

  @NonNull
  public final TextView txtCountryCode;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView wifiSsid;

  /**
   * Private, so bind is the only way to get an instance, and every instance holds views already
   * checked for null. Arguments follow the field order and bind passes them in that same order, so
   * adding a view means changing both lists together.
   */
  private FragmentSvSettingsBinding(@NonNull FrameLayout rootView, @NonNull GridLayout GridLayout1,
      @NonNull RelativeLayout biaoti, @NonNull Button btnAboutApp, @NonNull ImageButton btnBackward,
      @NonNull Button btnEdit, @NonNull Button btnFirmwareUpdate,
      @NonNull LinearLayout liveVideoSetting, @NonNull ProgressBar progress,
      @NonNull RadioButton radio10min, @NonNull RadioButton radio12fps,
      @NonNull RadioButton radio20fps, @NonNull RadioButton radio25fps,
      @NonNull RadioButton radio2fps, @NonNull RadioButton radio30fps,
      @NonNull RadioButton radio30min, @NonNull RadioButton radio3min,
      @NonNull RadioButton radio5min, @NonNull RadioButton radio6fps,
      @NonNull RadioGroup radioGrpAutoSleep, @NonNull RadioGroup radioGrpFrameRate,
      @NonNull RadioButton radioNever, @NonNull SeekBar seekbarVolume,
      @NonNull TextView txtAutoSleep, @NonNull TextView txtCountryCode, @NonNull TextView txtTitle,
      @NonNull TextView wifiSsid) {
    this.rootView = rootView;
    this.GridLayout1 = GridLayout1;
    this.biaoti = biaoti;
    this.btnAboutApp = btnAboutApp;
    this.btnBackward = btnBackward;
    this.btnEdit = btnEdit;
    this.btnFirmwareUpdate = btnFirmwareUpdate;
    this.liveVideoSetting = liveVideoSetting;
    this.progress = progress;
    this.radio10min = radio10min;
    this.radio12fps = radio12fps;
    this.radio20fps = radio20fps;
    this.radio25fps = radio25fps;
    this.radio2fps = radio2fps;
    this.radio30fps = radio30fps;
    this.radio30min = radio30min;
    this.radio3min = radio3min;
    this.radio5min = radio5min;
    this.radio6fps = radio6fps;
    this.radioGrpAutoSleep = radioGrpAutoSleep;
    this.radioGrpFrameRate = radioGrpFrameRate;
    this.radioNever = radioNever;
    this.seekbarVolume = seekbarVolume;
    this.txtAutoSleep = txtAutoSleep;
    this.txtCountryCode = txtCountryCode;
    this.txtTitle = txtTitle;
    this.wifiSsid = wifiSsid;
  }

  /**
   * Meets the ViewBinding contract: the returned view is the top of the tree that every public
   * field points into.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand that inflates with no parent. The root therefore gets no layout params from a
   * container and stays detached, so the caller must add it somewhere.
   */
  @NonNull
  public static FragmentSvSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater.inflate only so the root's layout params are built for that
   * container, always with attachToRoot false. Attaching is then done by hand with addView, so
   * attachToParent true with a null parent throws a NullPointerException on that call.
   */
  @NonNull
  public static FragmentSvSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sv_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the required ids, including one inflated elsewhere. Lookups
   * stop at the first miss, so when several views are absent only the earliest in this order is
   * reported, for example GridLayout1 ahead of wifiSsid.
   */
  @NonNull
  public static FragmentSvSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    // id always holds the last id tried. When control leaves the block early, that is the id of
    // the missing view, and the code after the block reads it.
    missingId: {
      id = R.id.GridLayout1;
      GridLayout GridLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (GridLayout1 == null) {
        break missingId;
      }

      id = R.id.biaoti;
      RelativeLayout biaoti = ViewBindings.findChildViewById(rootView, id);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.btn_about_app;
      Button btnAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutApp == null) {
        break missingId;
      }

      id = R.id.btn_backward;
      ImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_firmware_update;
      Button btnFirmwareUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnFirmwareUpdate == null) {
        break missingId;
      }

      id = R.id.live_video_setting;
      LinearLayout liveVideoSetting = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoSetting == null) {
        break missingId;
      }

      // Uses the framework's progress id, so if it is absent the error names it in the android
      // package rather than the app's.
      id = android.R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.radio_10min;
      RadioButton radio10min = ViewBindings.findChildViewById(rootView, id);
      if (radio10min == null) {
        break missingId;
      }

      id = R.id.radio_12fps;
      RadioButton radio12fps = ViewBindings.findChildViewById(rootView, id);
      if (radio12fps == null) {
        break missingId;
      }

      id = R.id.radio_20fps;
      RadioButton radio20fps = ViewBindings.findChildViewById(rootView, id);
      if (radio20fps == null) {
        break missingId;
      }

      id = R.id.radio_25fps;
      RadioButton radio25fps = ViewBindings.findChildViewById(rootView, id);
      if (radio25fps == null) {
        break missingId;
      }

      id = R.id.radio_2fps;
      RadioButton radio2fps = ViewBindings.findChildViewById(rootView, id);
      if (radio2fps == null) {
        break missingId;
      }

      id = R.id.radio_30fps;
      RadioButton radio30fps = ViewBindings.findChildViewById(rootView, id);
      if (radio30fps == null) {
        break missingId;
      }

      id = R.id.radio_30min;
      RadioButton radio30min = ViewBindings.findChildViewById(rootView, id);
      if (radio30min == null) {
        break missingId;
      }

      id = R.id.radio_3min;
      RadioButton radio3min = ViewBindings.findChildViewById(rootView, id);
      if (radio3min == null) {
        break missingId;
      }

      id = R.id.radio_5min;
      RadioButton radio5min = ViewBindings.findChildViewById(rootView, id);
      if (radio5min == null) {
        break missingId;
      }

      id = R.id.radio_6fps;
      RadioButton radio6fps = ViewBindings.findChildViewById(rootView, id);
      if (radio6fps == null) {
        break missingId;
      }

      id = R.id.radio_grp_auto_sleep;
      RadioGroup radioGrpAutoSleep = ViewBindings.findChildViewById(rootView, id);
      if (radioGrpAutoSleep == null) {
        break missingId;
      }

      id = R.id.radio_grp_frame_rate;
      RadioGroup radioGrpFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (radioGrpFrameRate == null) {
        break missingId;
      }

      id = R.id.radio_never;
      RadioButton radioNever = ViewBindings.findChildViewById(rootView, id);
      if (radioNever == null) {
        break missingId;
      }

      id = R.id.seekbar_volume;
      SeekBar seekbarVolume = ViewBindings.findChildViewById(rootView, id);
      if (seekbarVolume == null) {
        break missingId;
      }

      id = R.id.txt_auto_sleep;
      TextView txtAutoSleep = ViewBindings.findChildViewById(rootView, id);
      if (txtAutoSleep == null) {
        break missingId;
      }

      id = R.id.txt_country_code;
      TextView txtCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCountryCode == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.wifi_ssid;
      TextView wifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (wifiSsid == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeed. The cast throws ClassCastException if rootView
      // is not a FrameLayout, for example when bind is handed the root of a different layout.
      return new FragmentSvSettingsBinding((FrameLayout) rootView, GridLayout1, biaoti, btnAboutApp,
          btnBackward, btnEdit, btnFirmwareUpdate, liveVideoSetting, progress, radio10min,
          radio12fps, radio20fps, radio25fps, radio2fps, radio30fps, radio30min, radio3min,
          radio5min, radio6fps, radioGrpAutoSleep, radioGrpFrameRate, radioNever, seekbarVolume,
          txtAutoSleep, txtCountryCode, txtTitle, wifiSsid);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // txt_title is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a caller never receives a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
