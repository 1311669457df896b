/*
 * Binds the views of the sv_play_fragment layout to typed final fields, so callers reach each one
 * without calling findViewById again. Control runs one way: either inflate overload inflates the
 * layout and hands the root to bind. bind looks up every child id in turn and passes all the
 * results to the private constructor. A binding is created only after every lookup succeeds, so no
 * public field ends up null, and the first absent view makes bind throw a NullPointerException
 * naming its id. Beyond these references the object holds no state.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * An instance is a fixed set of references: every field is final and is set once in the
 * constructor. getRoot returns the same view that bind received.
 */
public final class SvPlayFragmentBinding implements ViewBinding {
  /**
   * The root the layout was inflated into, or the view passed to bind, after it has been cast to
   * FrameLayout. It is private and is reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton btnCif;

  @NonNull
  public final ImageButton btnCursor;

  @NonNull
  public final RadioButton btnFhd;

  @NonNull
  public final ImageButton btnFile;

  @NonNull
  public final RadioButton btnHd;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final ImageButton btnRecord;

  @NonNull
  public final RadioButton btnSd;

  @NonNull
  public final ImageButton btnSelectCam;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final ImageButton btnTakePicture;

  @NonNull
  public final ImageButton btnTrigger;

  @NonNull
  public final ImageButton btnTriggerList;

  @NonNull
  public final ToggleButton chkAutoQuality;

  @NonNull
  public final ToggleButton chkTcpUdp;

  @NonNull
  public final ShapeLinearLayout connInfo;

  @NonNull
  public final ImageView imgBattery;

  @NonNull
  public final ImageView imgCursor;

  @NonNull
  public final ImageView imgRssi;

  @NonNull
  public final ImageView imgStaRssi;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final LinearLayout liveSetting;

  @NonNull
  public final ImageView liveSnapThumb;

  @NonNull
  public final RelativeLayout liveVideoBar;

  @NonNull
  public final TextView liveWakeup;

  @NonNull
  public final RadioGroup radioGrpQuality;

  @NonNull
  public final ImageView surfaceCover;

  /**
   * The field is named surfaceView but is typed as TextureView, so code using it works with
   * TextureView methods, not SurfaceView ones.
   */
  @NonNull
  public final TextureView surfaceView;

  @NonNull
  public final Switch swAudio;

  @NonNull
  public final Switch swFlip;

  @NonNull
  public final Switch swMirror;

  @NonNull
  public final TextView txtDeviceSsid;

  @NonNull
  public final TextView txtDeviceStat;

  @NonNull
  public final TextView txtSpeedMbps;

  @NonNull
  public final TextView txtStreamBps;

  @NonNull
  public final LinearLayout wifiBatteryBar;

  @NonNull
  public final ShapeLinearLayout wifiSignalBar;

  @NonNull
  public final FrameLayout zoomBorder;

  @NonNull
  public final ImageView zoomBox;

  private SvPlayFragmentBinding(@NonNull FrameLayout rootView, @NonNull RadioButton btnCif,
      @NonNull ImageButton btnCursor, @NonNull RadioButton btnFhd, @NonNull ImageButton btnFile,
      @NonNull RadioButton btnHd, @NonNull ImageButton btnMore, @NonNull ImageButton btnRecord,
      @NonNull RadioButton btnSd, @NonNull ImageButton btnSelectCam,
      @NonNull ImageButton btnSetting, @NonNull ImageButton btnTakePicture,
      @NonNull ImageButton btnTrigger, @NonNull ImageButton btnTriggerList,
      @NonNull ToggleButton chkAutoQuality, @NonNull ToggleButton chkTcpUdp,
      @NonNull ShapeLinearLayout connInfo, @NonNull ImageView imgBattery,
      @NonNull ImageView imgCursor, @NonNull ImageView imgRssi, @NonNull ImageView imgStaRssi,
      @NonNull ImageView imgWarning, @NonNull LinearLayout liveSetting,
      @NonNull ImageView liveSnapThumb, @NonNull RelativeLayout liveVideoBar,
      @NonNull TextView liveWakeup, @NonNull RadioGroup radioGrpQuality,
      @NonNull ImageView surfaceCover, @NonNull TextureView surfaceView, @NonNull Switch swAudio,
      @NonNull Switch swFlip, @NonNull Switch swMirror, @NonNull TextView txtDeviceSsid,
      @NonNull TextView txtDeviceStat, @NonNull TextView txtSpeedMbps,
      @NonNull TextView txtStreamBps, @NonNull LinearLayout wifiBatteryBar,
      @NonNull ShapeLinearLayout wifiSignalBar, @NonNull FrameLayout zoomBorder,
      @NonNull ImageView zoomBox) {
    this.rootView = rootView;
    this.btnCif = btnCif;
    this.btnCursor = btnCursor;
    this.btnFhd = btnFhd;
    this.btnFile = btnFile;
    this.btnHd = btnHd;
    this.btnMore = btnMore;
    this.btnRecord = btnRecord;
    this.btnSd = btnSd;
    this.btnSelectCam = btnSelectCam;
    this.btnSetting = btnSetting;
    this.btnTakePicture = btnTakePicture;
    this.btnTrigger = btnTrigger;
    this.btnTriggerList = btnTriggerList;
    this.chkAutoQuality = chkAutoQuality;
    this.chkTcpUdp = chkTcpUdp;
    this.connInfo = connInfo;
    this.imgBattery = imgBattery;
    this.imgCursor = imgCursor;
    this.imgRssi = imgRssi;
    this.imgStaRssi = imgStaRssi;
    this.imgWarning = imgWarning;
    this.liveSetting = liveSetting;
    this.liveSnapThumb = liveSnapThumb;
    this.liveVideoBar = liveVideoBar;
    this.liveWakeup = liveWakeup;
    this.radioGrpQuality = radioGrpQuality;
    this.surfaceCover = surfaceCover;
    this.surfaceView = surfaceView;
    this.swAudio = swAudio;
    this.swFlip = swFlip;
    this.swMirror = swMirror;
    this.txtDeviceSsid = txtDeviceSsid;
    this.txtDeviceStat = txtDeviceStat;
    this.txtSpeedMbps = txtSpeedMbps;
    this.txtStreamBps = txtStreamBps;
    this.wifiBatteryBar = wifiBatteryBar;
    this.wifiSignalBar = wifiSignalBar;
    this.zoomBorder = zoomBorder;
    this.zoomBox = zoomBox;
  }

  /**
   * Needed by the ViewBinding interface. The return type is narrowed to FrameLayout, so callers
   * get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build layout parameters from, so the
   * layout root's own layout_ attributes have no parent to apply them. The root is not attached
   * anywhere.
   */
  @NonNull
  public static SvPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * This overload always inflates with attach set to false and then adds the root itself. That way
   * the binding wraps the layout root, not parent, which is what inflating with attach set to true
   * would return. If attachToParent is true, parent must not be null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static SvPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when it is not attached, so the root still gets layout parameters
    // generated from that container.
    View root = inflater.inflate(R.layout.sv_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If the inflated layout lacks any of the bound ids, binding fails here, after the root may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere. rootView must be a FrameLayout that contains every id
   * below, or this method throws.
   */
  @NonNull
  public static SvPlayFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // break missingId skips the return and goes straight to the throw below, with id still holding
    // the lookup that failed. The block can only end by returning or by breaking.
    missingId: {
      id = R.id.btn_cif;
      // findChildViewById returns null instead of throwing when it finds nothing, and each null
      // check relies on that. The result is cast to the declared type at the assignment, so a view
      // of another class under this id throws ClassCastException.
      RadioButton btnCif = ViewBindings.findChildViewById(rootView, id);
      if (btnCif == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, so only the first missing id in that
      // order is reported. For example, if both btn_hd and zoom_box are absent, the error names
      // btn_hd.
      id = R.id.btn_cursor;
      ImageButton btnCursor = ViewBindings.findChildViewById(rootView, id);
      if (btnCursor == null) {
        break missingId;
      }

      id = R.id.btn_fhd;
      RadioButton btnFhd = ViewBindings.findChildViewById(rootView, id);
      if (btnFhd == null) {
        break missingId;
      }

      id = R.id.btn_file;
      ImageButton btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btn_hd;
      RadioButton btnHd = ViewBindings.findChildViewById(rootView, id);
      if (btnHd == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_record;
      ImageButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_sd;
      RadioButton btnSd = ViewBindings.findChildViewById(rootView, id);
      if (btnSd == null) {
        break missingId;
      }

      id = R.id.btn_select_cam;
      ImageButton btnSelectCam = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCam == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_take_picture;
      ImageButton btnTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (btnTakePicture == null) {
        break missingId;
      }

      id = R.id.btn_trigger;
      ImageButton btnTrigger = ViewBindings.findChildViewById(rootView, id);
      if (btnTrigger == null) {
        break missingId;
      }

      id = R.id.btn_trigger_list;
      ImageButton btnTriggerList = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerList == null) {
        break missingId;
      }

      id = R.id.chk_auto_quality;
      ToggleButton chkAutoQuality = ViewBindings.findChildViewById(rootView, id);
      if (chkAutoQuality == null) {
        break missingId;
      }

      id = R.id.chk_tcp_udp;
      ToggleButton chkTcpUdp = ViewBindings.findChildViewById(rootView, id);
      if (chkTcpUdp == null) {
        break missingId;
      }

      id = R.id.conn_info;
      // The class comes from the com.hjq.shape package, so the layout must declare this exact type
      // under conn_info, or the assignment throws ClassCastException.
      ShapeLinearLayout connInfo = ViewBindings.findChildViewById(rootView, id);
      if (connInfo == null) {
        break missingId;
      }

      id = R.id.img_battery;
      ImageView imgBattery = ViewBindings.findChildViewById(rootView, id);
      if (imgBattery == null) {
        break missingId;
      }

      id = R.id.img_cursor;
      ImageView imgCursor = ViewBindings.findChildViewById(rootView, id);
      if (imgCursor == null) {
        break missingId;
      }

      id = R.id.img_rssi;
      ImageView imgRssi = ViewBindings.findChildViewById(rootView, id);
      if (imgRssi == null) {
        break missingId;
      }

      id = R.id.img_sta_rssi;
      ImageView imgStaRssi = ViewBindings.findChildViewById(rootView, id);
      if (imgStaRssi == null) {
        break missingId;
      }

      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.live_setting;
      LinearLayout liveSetting = ViewBindings.findChildViewById(rootView, id);
      if (liveSetting == null) {
        break missingId;
      }

      id = R.id.live_snap_thumb;
      ImageView liveSnapThumb = ViewBindings.findChildViewById(rootView, id);
      if (liveSnapThumb == null) {
        break missingId;
      }

      id = R.id.live_video_bar;
      RelativeLayout liveVideoBar = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoBar == null) {
        break missingId;
      }

      id = R.id.live_wakeup;
      TextView liveWakeup = ViewBindings.findChildViewById(rootView, id);
      if (liveWakeup == null) {
        break missingId;
      }

      id = R.id.radio_grp_quality;
      RadioGroup radioGrpQuality = ViewBindings.findChildViewById(rootView, id);
      if (radioGrpQuality == null) {
        break missingId;
      }

      id = R.id.surface_cover;
      ImageView surfaceCover = ViewBindings.findChildViewById(rootView, id);
      if (surfaceCover == null) {
        break missingId;
      }

      id = R.id.surface_view;
      // Bound as TextureView: the layout must declare a TextureView, or a subclass of it, under
      // surface_view.
      TextureView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.sw_audio;
      Switch swAudio = ViewBindings.findChildViewById(rootView, id);
      if (swAudio == null) {
        break missingId;
      }

      id = R.id.sw_flip;
      Switch swFlip = ViewBindings.findChildViewById(rootView, id);
      if (swFlip == null) {
        break missingId;
      }

      id = R.id.sw_mirror;
      Switch swMirror = ViewBindings.findChildViewById(rootView, id);
      if (swMirror == null) {
        break missingId;
      }

      id = R.id.txt_device_ssid;
      TextView txtDeviceSsid = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceSsid == null) {
        break missingId;
      }

      id = R.id.txt_device_stat;
      TextView txtDeviceStat = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceStat == null) {
        break missingId;
      }

      id = R.id.txt_speed_mbps;
      TextView txtSpeedMbps = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeedMbps == null) {
        break missingId;
      }

      id = R.id.txt_stream_bps;
      TextView txtStreamBps = ViewBindings.findChildViewById(rootView, id);
      if (txtStreamBps == null) {
        break missingId;
      }

      id = R.id.wifi_battery_bar;
      LinearLayout wifiBatteryBar = ViewBindings.findChildViewById(rootView, id);
      if (wifiBatteryBar == null) {
        break missingId;
      }

      id = R.id.wifi_signal_bar;
      ShapeLinearLayout wifiSignalBar = ViewBindings.findChildViewById(rootView, id);
      if (wifiSignalBar == null) {
        break missingId;
      }

      id = R.id.zoom_border;
      FrameLayout zoomBorder = ViewBindings.findChildViewById(rootView, id);
      if (zoomBorder == null) {
        break missingId;
      }

      id = R.id.zoom_box;
      ImageView zoomBox = ViewBindings.findChildViewById(rootView, id);
      if (zoomBox == null) {
        break missingId;
      }

      // The root is cast only after all child lookups. A root of another type that holds every id
      // still passes them all and then fails here with ClassCastException.
      return new SvPlayFragmentBinding((FrameLayout) rootView, btnCif, btnCursor, btnFhd, btnFile,
          btnHd, btnMore, btnRecord, btnSd, btnSelectCam, btnSetting, btnTakePicture, btnTrigger,
          btnTriggerList, chkAutoQuality, chkTcpUdp, connInfo, imgBattery, imgCursor, imgRssi,
          imgStaRssi, imgWarning, liveSetting, liveSnapThumb, liveVideoBar, liveWakeup,
          radioGrpQuality, surfaceCover, surfaceView, swAudio, swFlip, swMirror, txtDeviceSsid,
          txtDeviceStat, txtSpeedMbps, txtStreamBps, wifiBatteryBar, wifiSignalBar, zoomBorder,
          zoomBox);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry. For example, a missing btn_cursor is reported ending in :id/btn_cursor,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch surfaces as a NullPointerException, so a caller has to catch that type to
    // handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
