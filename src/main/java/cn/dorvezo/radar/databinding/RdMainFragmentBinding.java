/*
 * Gives typed, direct access to the views of the rd_main_fragment layout, so callers can use them
 * without their own findViewById calls. Either inflate method inflates that layout and hands its
 * root to bind, and bind can also be called on a hierarchy that already exists. bind looks up each
 * child by resource id and calls the private constructor only after every lookup has returned a
 * view, so every field of a returned binding is non-null. When a lookup fails, bind throws a
 * NullPointerException carrying the resource name of the first id it could not find, and no
 * binding is produced.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.lib_base.widget.view.SwitchButton;
import cn.dorvezo.radar.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;

/**
 * Implements ViewBinding, whose one required member is getRoot; the rest of the class is fields
 * plus static factories. Every field is final and set once by the private constructor, so a
 * binding stays tied to the one hierarchy it was built from. To work with a new hierarchy, call
 * inflate or bind again and replace the old instance; its fields will not change.
 */
public final class RdMainFragmentBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and handed out through getRoot. It is the same
   * object that was passed to bind and cast to LinearLayout there, so the layout's top-level
   * element must be a LinearLayout for bind to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow their ids, with each underscore dropped and the next letter upper-cased.
   * For example, bt_sensor1_zone1 becomes btSensor1Zone1 and ll_commonSetting becomes
   * llCommonSetting. Reverse this rule to find the id behind any field.
   */
  @NonNull
  public final Button btSensor1Zone1;

  @NonNull
  public final Button btSensor1Zone2;

  @NonNull
  public final Button btSensor1Zone3;

  @NonNull
  public final Button btSensor1Zone4;

  @NonNull
  public final Button btSensor1Zone5;

  /**
   * The second set of five zone buttons mirrors the first and is bound to bt_sensor2_zone1 through
   * bt_sensor2_zone5. Code that handles both sets can pair the fields by the trailing zone
   * numeral.
   */
  @NonNull
  public final Button btSensor2Zone1;

  @NonNull
  public final Button btSensor2Zone2;

  @NonNull
  public final Button btSensor2Zone3;

  @NonNull
  public final Button btSensor2Zone4;

  @NonNull
  public final Button btSensor2Zone5;

  /**
   * Declared as ImageView, so only ImageView methods are reachable without a cast. bind looks it
   * up under iv_password_right_ic.
   */
  @NonNull
  public final ImageView ivPasswordRightIc;

  /**
   * Four LinearLayout containers looked up below the root. They are separate from rootView even
   * though they share its type, so changing their visibility affects only their own subtrees.
   */
  @NonNull
  public final LinearLayout llCommonSetting;

  @NonNull
  public final LinearLayout llSensor1;

  @NonNull
  public final LinearLayout llSensor2;

  @NonNull
  public final LinearLayout llSetting;

  /**
   * Scroll container bound from ns_all. Because bind casts rootView to LinearLayout, this scroll
   * view sits beneath the root and is not the root itself.
   */
  @NonNull
  public final NestedScrollView nsAll;

  /**
   * Row containers typed as ShapeRelativeLayout from the com.hjq.shape library. The rl_ prefix of
   * each id carries into the field name, as rl_alarmType becomes rlAlarmType, and an upper-case
   * run such as the one in rl_AC501Configuration is kept unchanged.
   */
  @NonNull
  public final ShapeRelativeLayout rlAC501Configuration;

  @NonNull
  public final ShapeRelativeLayout rlAlarmType;

  @NonNull
  public final ShapeRelativeLayout rlAudioFileForAC501;

  @NonNull
  public final ShapeRelativeLayout rlBaudrate;

  @NonNull
  public final ShapeRelativeLayout rlBlackScreen;

  @NonNull
  public final ShapeRelativeLayout rlBuzzerZone;

  @NonNull
  public final ShapeRelativeLayout rlCodeUpdate;

  @NonNull
  public final ShapeRelativeLayout rlCombinationDisplay;

  @NonNull
  public final ShapeRelativeLayout rlDistanceDisplay;

  @NonNull
  public final ShapeRelativeLayout rlNobeep;

  /**
   * Typed as plain View even though its name begins with rl, so only View methods such as
   * setVisibility are reachable without a cast. The same holds for the other three fields whose
   * names end in Underline.
   */
  @NonNull
  public final View rlOsdDisantanceDisplayUnitUnderline;

  @NonNull
  public final ShapeRelativeLayout rlOsdDistanceDisplayUnit;

  @NonNull
  public final ShapeRelativeLayout rlOsdMirror;

  @NonNull
  public final ShapeRelativeLayout rlOverlayMode;

  @NonNull
  public final ShapeRelativeLayout rlPortEnable;

  @NonNull
  public final ShapeRelativeLayout rlPresignalDelay;

  /**
   * Bound from rl_presignalDelay_underline, which is the id of rlPresignalDelay with _underline
   * appended. The two are separate views found by separate lookups, so hiding the row does not
   * hide this view.
   */
  @NonNull
  public final View rlPresignalDelayUnderline;

  @NonNull
  public final ShapeRelativeLayout rlProbeConfiguartion;

  @NonNull
  public final ShapeRelativeLayout rlPwdChange;

  @NonNull
  public final ShapeRelativeLayout rlSecondSensor;

  @NonNull
  public final ShapeRelativeLayout rlSensor1DirectionFilter;

  @NonNull
  public final ShapeRelativeLayout rlSensor1InstallationAngle;

  @NonNull
  public final ShapeRelativeLayout rlSensor1SpeedFilter;

  @NonNull
  public final ShapeRelativeLayout rlSensor1ZoneWidth;

  @NonNull
  public final ShapeRelativeLayout rlSensor2DirectionFilter;

  @NonNull
  public final ShapeRelativeLayout rlSensor2InstallationAngle;

  @NonNull
  public final ShapeRelativeLayout rlSensor2SpeedFilter;

  @NonNull
  public final ShapeRelativeLayout rlSensor2ZoneWidth;

  @NonNull
  public final ShapeRelativeLayout rlSensorNum;

  @NonNull
  public final ShapeRelativeLayout rlTransparency;

  /**
   * Like the other Underline fields, this is a separate View. Changing it does not touch
   * rlTransparency, and changing rlTransparency does not touch it.
   */
  @NonNull
  public final View rlTransparencyUnderline;

  @NonNull
  public final ShapeRelativeLayout rlTriggerLength;

  @NonNull
  public final ShapeRelativeLayout rlVersion;

  @NonNull
  public final ShapeRelativeLayout rlVideoSignal;

  @NonNull
  public final ShapeRelativeLayout rlView;

  @NonNull
  public final ShapeRelativeLayout rlVolumeForAC501;

  @NonNull
  public final View rlVolumeForAC501Underline;

  /**
   * Seven switch fields use the SwitchButton class from cn.dorvezo.lib_base. Each is bound from an
   * sb_ id that shares its suffix with an rl_ row id; for example, sb_blackScreen pairs with
   * rl_blackScreen.
   */
  @NonNull
  public final SwitchButton sbBlackScreen;

  @NonNull
  public final SwitchButton sbCombinationDisplay;

  @NonNull
  public final SwitchButton sbDistanceDisplay;

  @NonNull
  public final SwitchButton sbNobeep;

  @NonNull
  public final SwitchButton sbOsdMirror;

  @NonNull
  public final SwitchButton sbPortEnable;

  @NonNull
  public final SwitchButton sbSecondSensor;

  /**
   * Bound from title_bar and typed as TitleBar from the com.hjq.bar library.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * TextView fields bound from tv_ ids. Several share a suffix with an rl_ row, such as
   * tv_alarmType with rl_alarmType, but each is an independent lookup. bind does not check any
   * parent-child relation between them.
   */
  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final TextView tvAudioFileForAC501;

  @NonNull
  public final TextView tvBaudrate;

  @NonNull
  public final TextView tvBuzzerZone;

  @NonNull
  public final TextView tvOsdDistanceDisplayUnit;

  @NonNull
  public final TextView tvOverlayMode;

  /**
   * A second text view for the same name, bound from tv_overlayMode_show. It is distinct from
   * tvOverlayMode, so text written to one leaves the other unchanged.
   */
  @NonNull
  public final TextView tvOverlayModeShow;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPresignalDelay;

  /**
   * Bound from tv_sensor1, with tv_sensor2 further down. These text views are separate from the
   * llSensor1 and llSensor2 containers, which have their own ids.
   */
  @NonNull
  public final TextView tvSensor1;

  @NonNull
  public final TextView tvSensor1DirectionFilter;

  @NonNull
  public final TextView tvSensor1InstallationAngle;

  @NonNull
  public final TextView tvSensor1SpeedFilter;

  @NonNull
  public final TextView tvSensor1ZoneWidth;

  /**
   * Same _show pairing as tvOverlayModeShow: tv_sensor1_zoneWidth_show is a different view from
   * tv_sensor1_zoneWidth, and each must be updated on its own.
   */
  @NonNull
  public final TextView tvSensor1ZoneWidthShow;

  @NonNull
  public final TextView tvSensor2;

  @NonNull
  public final TextView tvSensor2DirectionFilter;

  @NonNull
  public final TextView tvSensor2InstallationAngle;

  @NonNull
  public final TextView tvSensor2SpeedFilter;

  @NonNull
  public final TextView tvSensor2ZoneWidth;

  @NonNull
  public final TextView tvSensor2ZoneWidthShow;

  @NonNull
  public final TextView tvSensorNum;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvTransparency;

  @NonNull
  public final TextView tvTriggerLength;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVideoSignal;

  @NonNull
  public final TextView tvVolumeForAC501;

  /**
   * Private, so bind is the only way to build an instance and every instance has passed bind's
   * null checks. Parameters run in the same order as the fields. Many adjacent parameters share a
   * type, so swapping two same-typed arguments in bind's call would still compile but would wire
   * the wrong view to a field.
   */
  private RdMainFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btSensor1Zone1,
      @NonNull Button btSensor1Zone2, @NonNull Button btSensor1Zone3,
      @NonNull Button btSensor1Zone4, @NonNull Button btSensor1Zone5,
      @NonNull Button btSensor2Zone1, @NonNull Button btSensor2Zone2,
      @NonNull Button btSensor2Zone3, @NonNull Button btSensor2Zone4,
      @NonNull Button btSensor2Zone5, @NonNull ImageView ivPasswordRightIc,
      @NonNull LinearLayout llCommonSetting, @NonNull LinearLayout llSensor1,
      @NonNull LinearLayout llSensor2, @NonNull LinearLayout llSetting,
      @NonNull NestedScrollView nsAll, @NonNull ShapeRelativeLayout rlAC501Configuration,
      @NonNull ShapeRelativeLayout rlAlarmType, @NonNull ShapeRelativeLayout rlAudioFileForAC501,
      @NonNull ShapeRelativeLayout rlBaudrate, @NonNull ShapeRelativeLayout rlBlackScreen,
      @NonNull ShapeRelativeLayout rlBuzzerZone, @NonNull ShapeRelativeLayout rlCodeUpdate,
      @NonNull ShapeRelativeLayout rlCombinationDisplay,
      @NonNull ShapeRelativeLayout rlDistanceDisplay, @NonNull ShapeRelativeLayout rlNobeep,
      @NonNull View rlOsdDisantanceDisplayUnitUnderline,
      @NonNull ShapeRelativeLayout rlOsdDistanceDisplayUnit,
      @NonNull ShapeRelativeLayout rlOsdMirror, @NonNull ShapeRelativeLayout rlOverlayMode,
      @NonNull ShapeRelativeLayout rlPortEnable, @NonNull ShapeRelativeLayout rlPresignalDelay,
      @NonNull View rlPresignalDelayUnderline, @NonNull ShapeRelativeLayout rlProbeConfiguartion,
      @NonNull ShapeRelativeLayout rlPwdChange, @NonNull ShapeRelativeLayout rlSecondSensor,
      @NonNull ShapeRelativeLayout rlSensor1DirectionFilter,
      @NonNull ShapeRelativeLayout rlSensor1InstallationAngle,
      @NonNull ShapeRelativeLayout rlSensor1SpeedFilter,
      @NonNull ShapeRelativeLayout rlSensor1ZoneWidth,
      @NonNull ShapeRelativeLayout rlSensor2DirectionFilter,
      @NonNull ShapeRelativeLayout rlSensor2InstallationAngle,
      @NonNull ShapeRelativeLayout rlSensor2SpeedFilter,
      @NonNull ShapeRelativeLayout rlSensor2ZoneWidth, @NonNull ShapeRelativeLayout rlSensorNum,
      @NonNull ShapeRelativeLayout rlTransparency, @NonNull View rlTransparencyUnderline,
      @NonNull ShapeRelativeLayout rlTriggerLength, @NonNull ShapeRelativeLayout rlVersion,
      @NonNull ShapeRelativeLayout rlVideoSignal, @NonNull ShapeRelativeLayout rlView,
      @NonNull ShapeRelativeLayout rlVolumeForAC501,
      @NonNull View rlVolumeForAC501Underline, @NonNull SwitchButton sbBlackScreen,
      @NonNull SwitchButton sbCombinationDisplay, @NonNull SwitchButton sbDistanceDisplay,
      @NonNull SwitchButton sbNobeep, @NonNull SwitchButton sbOsdMirror,
      @NonNull SwitchButton sbPortEnable, @NonNull SwitchButton sbSecondSensor,
      @NonNull TitleBar titleBar, @NonNull TextView tvAlarmType,
      @NonNull TextView tvAudioFileForAC501, @NonNull TextView tvBaudrate,
      @NonNull TextView tvBuzzerZone, @NonNull TextView tvOsdDistanceDisplayUnit,
      @NonNull TextView tvOverlayMode, @NonNull TextView tvOverlayModeShow,
      @NonNull TextView tvPassword, @NonNull TextView tvPresignalDelay,
      @NonNull TextView tvSensor1, @NonNull TextView tvSensor1DirectionFilter,
      @NonNull TextView tvSensor1InstallationAngle, @NonNull TextView tvSensor1SpeedFilter,
      @NonNull TextView tvSensor1ZoneWidth, @NonNull TextView tvSensor1ZoneWidthShow,
      @NonNull TextView tvSensor2, @NonNull TextView tvSensor2DirectionFilter,
      @NonNull TextView tvSensor2InstallationAngle, @NonNull TextView tvSensor2SpeedFilter,
      @NonNull TextView tvSensor2ZoneWidth, @NonNull TextView tvSensor2ZoneWidthShow,
      @NonNull TextView tvSensorNum, @NonNull TextView tvSetting,
      @NonNull TextView tvTransparency, @NonNull TextView tvTriggerLength,
      @NonNull TextView tvVersion, @NonNull TextView tvVideoSignal,
      @NonNull TextView tvVolumeForAC501) {
    this.rootView = rootView;
    // Each assignment copies a reference only. The fields and the live hierarchy under rootView
    // are the same objects, so changes made through a field appear in the displayed views.
    this.btSensor1Zone1 = btSensor1Zone1;
    this.btSensor1Zone2 = btSensor1Zone2;
    this.btSensor1Zone3 = btSensor1Zone3;
    this.btSensor1Zone4 = btSensor1Zone4;
    this.btSensor1Zone5 = btSensor1Zone5;
    this.btSensor2Zone1 = btSensor2Zone1;
    this.btSensor2Zone2 = btSensor2Zone2;
    this.btSensor2Zone3 = btSensor2Zone3;
    this.btSensor2Zone4 = btSensor2Zone4;
    this.btSensor2Zone5 = btSensor2Zone5;
    this.ivPasswordRightIc = ivPasswordRightIc;
    this.llCommonSetting = llCommonSetting;
    this.llSensor1 = llSensor1;
    this.llSensor2 = llSensor2;
    this.llSetting = llSetting;
    this.nsAll = nsAll;
    this.rlAC501Configuration = rlAC501Configuration;
    this.rlAlarmType = rlAlarmType;
    this.rlAudioFileForAC501 = rlAudioFileForAC501;
    this.rlBaudrate = rlBaudrate;
    this.rlBlackScreen = rlBlackScreen;
    this.rlBuzzerZone = rlBuzzerZone;
    this.rlCodeUpdate = rlCodeUpdate;
    this.rlCombinationDisplay = rlCombinationDisplay;
    this.rlDistanceDisplay = rlDistanceDisplay;
    this.rlNobeep = rlNobeep;
    this.rlOsdDisantanceDisplayUnitUnderline = rlOsdDisantanceDisplayUnitUnderline;
    this.rlOsdDistanceDisplayUnit = rlOsdDistanceDisplayUnit;
    this.rlOsdMirror = rlOsdMirror;
    this.rlOverlayMode = rlOverlayMode;
    this.rlPortEnable = rlPortEnable;
    this.rlPresignalDelay = rlPresignalDelay;
    this.rlPresignalDelayUnderline = rlPresignalDelayUnderline;
    this.rlProbeConfiguartion = rlProbeConfiguartion;
    this.rlPwdChange = rlPwdChange;
    this.rlSecondSensor = rlSecondSensor;
    this.rlSensor1DirectionFilter = rlSensor1DirectionFilter;
    this.rlSensor1InstallationAngle = rlSensor1InstallationAngle;
    this.rlSensor1SpeedFilter = rlSensor1SpeedFilter;
    this.rlSensor1ZoneWidth = rlSensor1ZoneWidth;
    this.rlSensor2DirectionFilter = rlSensor2DirectionFilter;
    this.rlSensor2InstallationAngle = rlSensor2InstallationAngle;
    this.rlSensor2SpeedFilter = rlSensor2SpeedFilter;
    this.rlSensor2ZoneWidth = rlSensor2ZoneWidth;
    this.rlSensorNum = rlSensorNum;
    this.rlTransparency = rlTransparency;
    this.rlTransparencyUnderline = rlTransparencyUnderline;
    this.rlTriggerLength = rlTriggerLength;
    this.rlVersion = rlVersion;
    this.rlVideoSignal = rlVideoSignal;
    this.rlView = rlView;
    this.rlVolumeForAC501 = rlVolumeForAC501;
    this.rlVolumeForAC501Underline = rlVolumeForAC501Underline;
    // Adding a view to this class takes four matching edits: a field, a constructor parameter, an
    // assignment here, and a lookup plus an argument in bind, all kept in the same order.
    this.sbBlackScreen = sbBlackScreen;
    this.sbCombinationDisplay = sbCombinationDisplay;
    this.sbDistanceDisplay = sbDistanceDisplay;
    this.sbNobeep = sbNobeep;
    this.sbOsdMirror = sbOsdMirror;
    this.sbPortEnable = sbPortEnable;
    this.sbSecondSensor = sbSecondSensor;
    this.titleBar = titleBar;
    this.tvAlarmType = tvAlarmType;
    this.tvAudioFileForAC501 = tvAudioFileForAC501;
    this.tvBaudrate = tvBaudrate;
    this.tvBuzzerZone = tvBuzzerZone;
    this.tvOsdDistanceDisplayUnit = tvOsdDistanceDisplayUnit;
    this.tvOverlayMode = tvOverlayMode;
    this.tvOverlayModeShow = tvOverlayModeShow;
    this.tvPassword = tvPassword;
    this.tvPresignalDelay = tvPresignalDelay;
    this.tvSensor1 = tvSensor1;
    this.tvSensor1DirectionFilter = tvSensor1DirectionFilter;
    this.tvSensor1InstallationAngle = tvSensor1InstallationAngle;
    this.tvSensor1SpeedFilter = tvSensor1SpeedFilter;
    this.tvSensor1ZoneWidth = tvSensor1ZoneWidth;
    this.tvSensor1ZoneWidthShow = tvSensor1ZoneWidthShow;
    this.tvSensor2 = tvSensor2;
    this.tvSensor2DirectionFilter = tvSensor2DirectionFilter;
    this.tvSensor2InstallationAngle = tvSensor2InstallationAngle;
    this.tvSensor2SpeedFilter = tvSensor2SpeedFilter;
    this.tvSensor2ZoneWidth = tvSensor2ZoneWidth;
    this.tvSensor2ZoneWidthShow = tvSensor2ZoneWidthShow;
    this.tvSensorNum = tvSensorNum;
    this.tvSetting = tvSetting;
    this.tvTransparency = tvTransparency;
    this.tvTriggerLength = tvTriggerLength;
    this.tvVersion = tvVersion;
    this.tvVideoSignal = tvVideoSignal;
    this.tvVolumeForAC501 = tvVolumeForAC501;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout. Callers holding this class get the
   * root without a cast, while code typed against ViewBinding still sees a View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the returned root has no parent. A caller
   * that needs the root inside a container must add getRoot() to it.
   */
  @NonNull
  public static RdMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls addView on
   * parent.
   */
  @NonNull
  public static RdMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true the inflater would return parent rather
    // than the layout's own root, and bind needs that root. A non-null parent still lets the
    // inflater build layout parameters for the root element.
    View root = inflater.inflate(R.layout.rd_main_fragment, parent, false);
    // Adding the view after inflation places the root as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes straight to bind, so a layout that lacks any expected id
    // fails here with bind's NullPointerException.
    return bind(root);
  }

  /**
   * Accepts any view that is a LinearLayout and whose subtree holds every expected id, not only
   * the output of inflate, so it can bind a hierarchy inflated elsewhere. It either returns a
   * fully populated instance or throws; it never returns a partial one.
   */
  @NonNull
  public static RdMainFragmentBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing breaks out with its id.
    int id;
    // The labeled block lets each failed lookup skip the return and reach the shared throw below.
    // id is declared outside the block and reassigned before each lookup, so after a break it
    // holds the id that just failed. For example, if only tv_version is missing, id equals
    // R.id.tv_version when the throw runs.
    missingId: {
      id = R.id.bt_sensor1_zone1;
      // findChildViewById searches below rootView and returns null when nothing matches. The
      // local's declared type fixes the generic result type, so the value is cast to Button at
      // this assignment.
      Button btSensor1Zone1 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor1Zone1 == null) {
        break missingId;
      }

      id = R.id.bt_sensor1_zone2;
      Button btSensor1Zone2 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor1Zone2 == null) {
        break missingId;
      }

      id = R.id.bt_sensor1_zone3;
      Button btSensor1Zone3 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor1Zone3 == null) {
        break missingId;
      }

      id = R.id.bt_sensor1_zone4;
      Button btSensor1Zone4 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor1Zone4 == null) {
        break missingId;
      }

      id = R.id.bt_sensor1_zone5;
      Button btSensor1Zone5 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor1Zone5 == null) {
        break missingId;
      }

      // Lookups run in field-name order, not in layout order. When several views are missing, the
      // one reported is the first in that name order; here bt_sensor2_zone1 is checked only after
      // bt_sensor1_zone1 through bt_sensor1_zone5 have all been found.
      id = R.id.bt_sensor2_zone1;
      Button btSensor2Zone1 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor2Zone1 == null) {
        break missingId;
      }

      id = R.id.bt_sensor2_zone2;
      Button btSensor2Zone2 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor2Zone2 == null) {
        break missingId;
      }

      id = R.id.bt_sensor2_zone3;
      Button btSensor2Zone3 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor2Zone3 == null) {
        break missingId;
      }

      id = R.id.bt_sensor2_zone4;
      Button btSensor2Zone4 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor2Zone4 == null) {
        break missingId;
      }

      id = R.id.bt_sensor2_zone5;
      Button btSensor2Zone5 = ViewBindings.findChildViewById(rootView, id);
      if (btSensor2Zone5 == null) {
        break missingId;
      }

      id = R.id.iv_password_right_ic;
      ImageView ivPasswordRightIc = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordRightIc == null) {
        break missingId;
      }

      id = R.id.ll_commonSetting;
      LinearLayout llCommonSetting = ViewBindings.findChildViewById(rootView, id);
      if (llCommonSetting == null) {
        break missingId;
      }

      id = R.id.ll_sensor1;
      LinearLayout llSensor1 = ViewBindings.findChildViewById(rootView, id);
      if (llSensor1 == null) {
        break missingId;
      }

      id = R.id.ll_sensor2;
      LinearLayout llSensor2 = ViewBindings.findChildViewById(rootView, id);
      if (llSensor2 == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      // ns_all is required like every other id, so a layout without this scroll view cannot be
      // bound by this class.
      id = R.id.ns_all;
      NestedScrollView nsAll = ViewBindings.findChildViewById(rootView, id);
      if (nsAll == null) {
        break missingId;
      }

      id = R.id.rl_AC501Configuration;
      ShapeRelativeLayout rlAC501Configuration = ViewBindings.findChildViewById(rootView, id);
      if (rlAC501Configuration == null) {
        break missingId;
      }

      id = R.id.rl_alarmType;
      ShapeRelativeLayout rlAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmType == null) {
        break missingId;
      }

      id = R.id.rl_audioFileForAC501;
      ShapeRelativeLayout rlAudioFileForAC501 = ViewBindings.findChildViewById(rootView, id);
      if (rlAudioFileForAC501 == null) {
        break missingId;
      }

      id = R.id.rl_baudrate;
      ShapeRelativeLayout rlBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (rlBaudrate == null) {
        break missingId;
      }

      id = R.id.rl_blackScreen;
      ShapeRelativeLayout rlBlackScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlBlackScreen == null) {
        break missingId;
      }

      id = R.id.rl_buzzerZone;
      ShapeRelativeLayout rlBuzzerZone = ViewBindings.findChildViewById(rootView, id);
      if (rlBuzzerZone == null) {
        break missingId;
      }

      id = R.id.rl_codeUpdate;
      ShapeRelativeLayout rlCodeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlCodeUpdate == null) {
        break missingId;
      }

      id = R.id.rl_combinationDisplay;
      ShapeRelativeLayout rlCombinationDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlCombinationDisplay == null) {
        break missingId;
      }

      id = R.id.rl_distanceDisplay;
      ShapeRelativeLayout rlDistanceDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlDistanceDisplay == null) {
        break missingId;
      }

      id = R.id.rl_nobeep;
      ShapeRelativeLayout rlNobeep = ViewBindings.findChildViewById(rootView, id);
      if (rlNobeep == null) {
        break missingId;
      }

      // Looked up as a plain View, so an element of any class under this id passes. Only whether
      // the view exists matters.
      id = R.id.rl_osdDisantanceDisplayUnit_underline;
      View rlOsdDisantanceDisplayUnitUnderline = ViewBindings.findChildViewById(rootView, id);
      if (rlOsdDisantanceDisplayUnitUnderline == null) {
        break missingId;
      }

      id = R.id.rl_osdDistanceDisplayUnit;
      ShapeRelativeLayout rlOsdDistanceDisplayUnit = ViewBindings.findChildViewById(rootView, id);
      if (rlOsdDistanceDisplayUnit == null) {
        break missingId;
      }

      id = R.id.rl_osdMirror;
      ShapeRelativeLayout rlOsdMirror = ViewBindings.findChildViewById(rootView, id);
      if (rlOsdMirror == null) {
        break missingId;
      }

      id = R.id.rl_overlayMode;
      ShapeRelativeLayout rlOverlayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlOverlayMode == null) {
        break missingId;
      }

      id = R.id.rl_portEnable;
      ShapeRelativeLayout rlPortEnable = ViewBindings.findChildViewById(rootView, id);
      if (rlPortEnable == null) {
        break missingId;
      }

      id = R.id.rl_presignalDelay;
      ShapeRelativeLayout rlPresignalDelay = ViewBindings.findChildViewById(rootView, id);
      if (rlPresignalDelay == null) {
        break missingId;
      }

      id = R.id.rl_presignalDelay_underline;
      View rlPresignalDelayUnderline = ViewBindings.findChildViewById(rootView, id);
      if (rlPresignalDelayUnderline == null) {
        break missingId;
      }

      id = R.id.rl_probeConfiguartion;
      ShapeRelativeLayout rlProbeConfiguartion = ViewBindings.findChildViewById(rootView, id);
      if (rlProbeConfiguartion == null) {
        break missingId;
      }

      id = R.id.rl_pwdChange;
      ShapeRelativeLayout rlPwdChange = ViewBindings.findChildViewById(rootView, id);
      if (rlPwdChange == null) {
        break missingId;
      }

      id = R.id.rl_secondSensor;
      ShapeRelativeLayout rlSecondSensor = ViewBindings.findChildViewById(rootView, id);
      if (rlSecondSensor == null) {
        break missingId;
      }

      id = R.id.rl_sensor1_directionFilter;
      ShapeRelativeLayout rlSensor1DirectionFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlSensor1DirectionFilter == null) {
        break missingId;
      }

      id = R.id.rl_sensor1_installationAngle;
      ShapeRelativeLayout rlSensor1InstallationAngle = ViewBindings.findChildViewById(rootView, id);
      if (rlSensor1InstallationAngle == null) {
        break missingId;
      }

      id = R.id.rl_sensor1_speedFilter;
      ShapeRelativeLayout rlSensor1SpeedFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlSensor1SpeedFilter == null) {
        break missingId;
      }

      id = R.id.rl_sensor1_zoneWidth;
      ShapeRelativeLayout rlSensor1ZoneWidth = ViewBindings.findChildViewById(rootView, id);
      if (rlSensor1ZoneWidth == null) {
        break missingId;
      }

      id = R.id.rl_sensor2_directionFilter;
      ShapeRelativeLayout rlSensor2DirectionFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlSensor2DirectionFilter == null) {
        break missingId;
      }

      id = R.id.rl_sensor2_installationAngle;
      ShapeRelativeLayout rlSensor2InstallationAngle = ViewBindings.findChildViewById(rootView, id);
      if (rlSensor2InstallationAngle == null) {
        break missingId;
      }

      id = R.id.rl_sensor2_speedFilter;
      ShapeRelativeLayout rlSensor2SpeedFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlSensor2SpeedFilter == null) {
        break missingId;
      }

      id = R.id.rl_sensor2_zoneWidth;
      ShapeRelativeLayout rlSensor2ZoneWidth = ViewBindings.findChildViewById(rootView, id);
      if (rlSensor2ZoneWidth == null) {
        break missingId;
      }

      id = R.id.rl_sensorNum;
      ShapeRelativeLayout rlSensorNum = ViewBindings.findChildViewById(rootView, id);
      if (rlSensorNum == null) {
        break missingId;
      }

      id = R.id.rl_transparency;
      ShapeRelativeLayout rlTransparency = ViewBindings.findChildViewById(rootView, id);
      if (rlTransparency == null) {
        break missingId;
      }

      id = R.id.rl_transparency_underline;
      View rlTransparencyUnderline = ViewBindings.findChildViewById(rootView, id);
      if (rlTransparencyUnderline == null) {
        break missingId;
      }

      id = R.id.rl_triggerLength;
      ShapeRelativeLayout rlTriggerLength = ViewBindings.findChildViewById(rootView, id);
      if (rlTriggerLength == null) {
        break missingId;
      }

      id = R.id.rl_version;
      ShapeRelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.rl_videoSignal;
      ShapeRelativeLayout rlVideoSignal = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoSignal == null) {
        break missingId;
      }

      id = R.id.rl_view;
      ShapeRelativeLayout rlView = ViewBindings.findChildViewById(rootView, id);
      if (rlView == null) {
        break missingId;
      }

      id = R.id.rl_volumeForAC501;
      ShapeRelativeLayout rlVolumeForAC501 = ViewBindings.findChildViewById(rootView, id);
      if (rlVolumeForAC501 == null) {
        break missingId;
      }

      id = R.id.rl_volumeForAC501_underline;
      View rlVolumeForAC501Underline = ViewBindings.findChildViewById(rootView, id);
      if (rlVolumeForAC501Underline == null) {
        break missingId;
      }

      // From here on, results are assigned to SwitchButton locals. An element of a different class
      // under one of these ids throws ClassCastException at the assignment, before the null check
      // below can run.
      id = R.id.sb_blackScreen;
      SwitchButton sbBlackScreen = ViewBindings.findChildViewById(rootView, id);
      if (sbBlackScreen == null) {
        break missingId;
      }

      id = R.id.sb_combinationDisplay;
      SwitchButton sbCombinationDisplay = ViewBindings.findChildViewById(rootView, id);
      if (sbCombinationDisplay == null) {
        break missingId;
      }

      id = R.id.sb_distanceDisplay;
      SwitchButton sbDistanceDisplay = ViewBindings.findChildViewById(rootView, id);
      if (sbDistanceDisplay == null) {
        break missingId;
      }

      id = R.id.sb_nobeep;
      SwitchButton sbNobeep = ViewBindings.findChildViewById(rootView, id);
      if (sbNobeep == null) {
        break missingId;
      }

      id = R.id.sb_osdMirror;
      SwitchButton sbOsdMirror = ViewBindings.findChildViewById(rootView, id);
      if (sbOsdMirror == null) {
        break missingId;
      }

      id = R.id.sb_portEnable;
      SwitchButton sbPortEnable = ViewBindings.findChildViewById(rootView, id);
      if (sbPortEnable == null) {
        break missingId;
      }

      id = R.id.sb_secondSensor;
      SwitchButton sbSecondSensor = ViewBindings.findChildViewById(rootView, id);
      if (sbSecondSensor == null) {
        break missingId;
      }

      // title_bar is the only id here without a two-letter prefix. The same underscore rule turns
      // it into titleBar.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_alarmType;
      TextView tvAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmType == null) {
        break missingId;
      }

      id = R.id.tv_audioFileForAC501;
      TextView tvAudioFileForAC501 = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioFileForAC501 == null) {
        break missingId;
      }

      id = R.id.tv_baudrate;
      TextView tvBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBaudrate == null) {
        break missingId;
      }

      id = R.id.tv_buzzerZone;
      TextView tvBuzzerZone = ViewBindings.findChildViewById(rootView, id);
      if (tvBuzzerZone == null) {
        break missingId;
      }

      id = R.id.tv_osdDistanceDisplayUnit;
      TextView tvOsdDistanceDisplayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvOsdDistanceDisplayUnit == null) {
        break missingId;
      }

      id = R.id.tv_overlayMode;
      TextView tvOverlayMode = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayMode == null) {
        break missingId;
      }

      id = R.id.tv_overlayMode_show;
      TextView tvOverlayModeShow = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlayModeShow == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_presignalDelay;
      TextView tvPresignalDelay = ViewBindings.findChildViewById(rootView, id);
      if (tvPresignalDelay == null) {
        break missingId;
      }

      id = R.id.tv_sensor1;
      TextView tvSensor1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor1 == null) {
        break missingId;
      }

      id = R.id.tv_sensor1_directionFilter;
      TextView tvSensor1DirectionFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor1DirectionFilter == null) {
        break missingId;
      }

      id = R.id.tv_sensor1_installationAngle;
      TextView tvSensor1InstallationAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor1InstallationAngle == null) {
        break missingId;
      }

      id = R.id.tv_sensor1_speedFilter;
      TextView tvSensor1SpeedFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor1SpeedFilter == null) {
        break missingId;
      }

      id = R.id.tv_sensor1_zoneWidth;
      TextView tvSensor1ZoneWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor1ZoneWidth == null) {
        break missingId;
      }

      id = R.id.tv_sensor1_zoneWidth_show;
      TextView tvSensor1ZoneWidthShow = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor1ZoneWidthShow == null) {
        break missingId;
      }

      id = R.id.tv_sensor2;
      TextView tvSensor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor2 == null) {
        break missingId;
      }

      id = R.id.tv_sensor2_directionFilter;
      TextView tvSensor2DirectionFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor2DirectionFilter == null) {
        break missingId;
      }

      id = R.id.tv_sensor2_installationAngle;
      TextView tvSensor2InstallationAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor2InstallationAngle == null) {
        break missingId;
      }

      id = R.id.tv_sensor2_speedFilter;
      TextView tvSensor2SpeedFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor2SpeedFilter == null) {
        break missingId;
      }

      id = R.id.tv_sensor2_zoneWidth;
      TextView tvSensor2ZoneWidth = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor2ZoneWidth == null) {
        break missingId;
      }

      id = R.id.tv_sensor2_zoneWidth_show;
      TextView tvSensor2ZoneWidthShow = ViewBindings.findChildViewById(rootView, id);
      if (tvSensor2ZoneWidthShow == null) {
        break missingId;
      }

      id = R.id.tv_sensorNum;
      TextView tvSensorNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSensorNum == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_transparency;
      TextView tvTransparency = ViewBindings.findChildViewById(rootView, id);
      if (tvTransparency == null) {
        break missingId;
      }

      id = R.id.tv_triggerLength;
      TextView tvTriggerLength = ViewBindings.findChildViewById(rootView, id);
      if (tvTriggerLength == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_videoSignal;
      TextView tvVideoSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoSignal == null) {
        break missingId;
      }

      // This is the last lookup. If only this view is missing, every earlier lookup still runs
      // first, and the message then names tv_volumeForAC501.
      id = R.id.tv_volumeForAC501;
      TextView tvVolumeForAC501 = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeForAC501 == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The cast of rootView to LinearLayout
      // happens last, so a hierarchy that has all the ids but a different root class fails with
      // ClassCastException instead of the missing-view message.
      return new RdMainFragmentBinding((LinearLayout) rootView, btSensor1Zone1, btSensor1Zone2,
          btSensor1Zone3, btSensor1Zone4, btSensor1Zone5, btSensor2Zone1, btSensor2Zone2,
          btSensor2Zone3, btSensor2Zone4, btSensor2Zone5, ivPasswordRightIc, llCommonSetting,
          llSensor1, llSensor2, llSetting, nsAll, rlAC501Configuration, rlAlarmType,
          rlAudioFileForAC501, rlBaudrate, rlBlackScreen, rlBuzzerZone, rlCodeUpdate,
          rlCombinationDisplay, rlDistanceDisplay, rlNobeep, rlOsdDisantanceDisplayUnitUnderline,
          rlOsdDistanceDisplayUnit, rlOsdMirror, rlOverlayMode, rlPortEnable, rlPresignalDelay,
          rlPresignalDelayUnderline, rlProbeConfiguartion, rlPwdChange, rlSecondSensor,
          rlSensor1DirectionFilter, rlSensor1InstallationAngle, rlSensor1SpeedFilter,
          rlSensor1ZoneWidth, rlSensor2DirectionFilter, rlSensor2InstallationAngle,
          rlSensor2SpeedFilter, rlSensor2ZoneWidth, rlSensorNum, rlTransparency,
          rlTransparencyUnderline, rlTriggerLength, rlVersion, rlVideoSignal, rlView,
          rlVolumeForAC501, rlVolumeForAC501Underline, sbBlackScreen, sbCombinationDisplay,
          sbDistanceDisplay, sbNobeep, sbOsdMirror, sbPortEnable, sbSecondSensor, titleBar,
          tvAlarmType, tvAudioFileForAC501, tvBaudrate, tvBuzzerZone, tvOsdDistanceDisplayUnit,
          tvOverlayMode, tvOverlayModeShow, tvPassword, tvPresignalDelay, tvSensor1,
          tvSensor1DirectionFilter, tvSensor1InstallationAngle, tvSensor1SpeedFilter,
          tvSensor1ZoneWidth, tvSensor1ZoneWidthShow, tvSensor2, tvSensor2DirectionFilter,
          tvSensor2InstallationAngle, tvSensor2SpeedFilter, tvSensor2ZoneWidth,
          tvSensor2ZoneWidthShow, tvSensorNum, tvSetting, tvTransparency, tvTriggerLength,
          tvVersion, tvVideoSignal, tvVolumeForAC501);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, of
    // the form package:type/entry, so a missing tv_version is reported as a name ending in
    // id/tv_version rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // concat joins the fixed prefix and the resource name. The exception leaves bind, and also
    // inflate when inflate made the call, so no instance is created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
