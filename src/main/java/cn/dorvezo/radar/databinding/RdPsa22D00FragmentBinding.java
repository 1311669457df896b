/*
 * Holds direct references to the views of the rd_psa22_d00_fragment layout, whose root is a
 * LinearLayout, so callers can reach them without doing their own lookups. Callers get an instance
 * from inflate, which inflates the layout and hands the root to bind, or from bind on a view that
 * is already inflated. The constructor is private, so bind is the only place an instance is built.
 * bind looks up each required child by its R.id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so a binding that exists never holds a null view. The fields
 * never change after construction, and getRoot returns the inflated root.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.lib_base.widget.view.SwitchButton;
import cn.dorvezo.radar.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class RdPsa22D00FragmentBinding implements ViewBinding {
  /**
   * The view passed to bind, kept as a LinearLayout; getRoot returns it, and bind never looks it
   * up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and set once from bind's lookups, so it stays non-null for the
   * life of the binding and points into the same view tree as rootView.
   */
  @NonNull
  public final ImageView ivPasswordRightIc;

  /**
   * The binding only stores these row containers and attaches no listeners or state to them; any
   * click handling has to be set by whoever holds the binding.
   */
  @NonNull
  public final ShapeRelativeLayout rlCodeUpdate;

  @NonNull
  public final ShapeRelativeLayout rlLeftCameraMirror;

  @NonNull
  public final ShapeRelativeLayout rlLeftCameraUpdown;

  @NonNull
  public final ShapeRelativeLayout rlLeftRadarFdd;

  @NonNull
  public final ShapeRelativeLayout rlLeftRadarOdd;

  @NonNull
  public final ShapeRelativeLayout rlLeftRadarRdd;

  @NonNull
  public final ShapeRelativeLayout rlPwdChange;

  @NonNull
  public final ShapeRelativeLayout rlRightCameraMirror;

  @NonNull
  public final ShapeRelativeLayout rlRightCameraUpdown;

  @NonNull
  public final ShapeRelativeLayout rlRightRadarFdd;

  @NonNull
  public final ShapeRelativeLayout rlRightRadarOdd;

  @NonNull
  public final ShapeRelativeLayout rlRightRadarRdd;

  @NonNull
  public final ShapeRelativeLayout rlVersion;

  /**
   * bind only checks that a view with the id exists; the generic findChildViewById result is cast
   * to SwitchButton on assignment, so a view of another type under that id throws
   * ClassCastException there.
   */
  @NonNull
  public final SwitchButton sbLeftCameraMirror;

  @NonNull
  public final SwitchButton sbLeftCameraUpdown;

  @NonNull
  public final SwitchButton sbRightCameraMirror;

  @NonNull
  public final SwitchButton sbRightCameraUpdown;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLeftCamera;

  @NonNull
  public final TextView tvLeftRadar;

  @NonNull
  public final TextView tvLeftRadarFdd;

  @NonNull
  public final TextView tvLeftRadarOdd;

  @NonNull
  public final TextView tvLeftRadarRdd;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvRightCamera;

  @NonNull
  public final TextView tvRightRadar;

  @NonNull
  public final TextView tvRightRadarFdd;

  @NonNull
  public final TextView tvRightRadarOdd;

  @NonNull
  public final TextView tvRightRadarRdd;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so every argument has already passed bind's null checks. The argument order must
   * match the call in bind exactly: many parameters share a type, so a swap would still compile
   * but wire the wrong view to a field.
   */
  private RdPsa22D00FragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPasswordRightIc, @NonNull ShapeRelativeLayout rlCodeUpdate,
      @NonNull ShapeRelativeLayout rlLeftCameraMirror,
      @NonNull ShapeRelativeLayout rlLeftCameraUpdown,
      @NonNull ShapeRelativeLayout rlLeftRadarFdd, @NonNull ShapeRelativeLayout rlLeftRadarOdd,
      @NonNull ShapeRelativeLayout rlLeftRadarRdd, @NonNull ShapeRelativeLayout rlPwdChange,
      @NonNull ShapeRelativeLayout rlRightCameraMirror,
      @NonNull ShapeRelativeLayout rlRightCameraUpdown,
      @NonNull ShapeRelativeLayout rlRightRadarFdd,
      @NonNull ShapeRelativeLayout rlRightRadarOdd,
      @NonNull ShapeRelativeLayout rlRightRadarRdd, @NonNull ShapeRelativeLayout rlVersion,
      @NonNull SwitchButton sbLeftCameraMirror, @NonNull SwitchButton sbLeftCameraUpdown,
      @NonNull SwitchButton sbRightCameraMirror, @NonNull SwitchButton sbRightCameraUpdown,
      @NonNull TitleBar titleBar, @NonNull TextView tvLeftCamera, @NonNull TextView tvLeftRadar,
      @NonNull TextView tvLeftRadarFdd, @NonNull TextView tvLeftRadarOdd,
      @NonNull TextView tvLeftRadarRdd, @NonNull TextView tvPassword,
      @NonNull TextView tvRightCamera, @NonNull TextView tvRightRadar,
      @NonNull TextView tvRightRadarFdd, @NonNull TextView tvRightRadarOdd,
      @NonNull TextView tvRightRadarRdd, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivPasswordRightIc = ivPasswordRightIc;
    this.rlCodeUpdate = rlCodeUpdate;
    this.rlLeftCameraMirror = rlLeftCameraMirror;
    this.rlLeftCameraUpdown = rlLeftCameraUpdown;
    this.rlLeftRadarFdd = rlLeftRadarFdd;
    this.rlLeftRadarOdd = rlLeftRadarOdd;
    this.rlLeftRadarRdd = rlLeftRadarRdd;
    this.rlPwdChange = rlPwdChange;
    this.rlRightCameraMirror = rlRightCameraMirror;
    this.rlRightCameraUpdown = rlRightCameraUpdown;
    this.rlRightRadarFdd = rlRightRadarFdd;
    this.rlRightRadarOdd = rlRightRadarOdd;
    this.rlRightRadarRdd = rlRightRadarRdd;
    this.rlVersion = rlVersion;
    this.sbLeftCameraMirror = sbLeftCameraMirror;
    this.sbLeftCameraUpdown = sbLeftCameraUpdown;
    this.sbRightCameraMirror = sbRightCameraMirror;
    this.sbRightCameraUpdown = sbRightCameraUpdown;
    this.titleBar = titleBar;
    this.tvLeftCamera = tvLeftCamera;
    this.tvLeftRadar = tvLeftRadar;
    this.tvLeftRadarFdd = tvLeftRadarFdd;
    this.tvLeftRadarOdd = tvLeftRadarOdd;
    this.tvLeftRadarRdd = tvLeftRadarRdd;
    this.tvPassword = tvPassword;
    this.tvRightCamera = tvRightCamera;
    this.tvRightRadar = tvRightRadar;
    this.tvRightRadarFdd = tvRightRadarFdd;
    this.tvRightRadarOdd = tvRightRadarOdd;
    this.tvRightRadarRdd = tvRightRadarRdd;
    this.tvVersion = tvVersion;
  }

  /**
   * The covariant LinearLayout return type lets callers use LinearLayout methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with null and false: the root gets no layout parameters from a
   * container until it is added somewhere.
   */
  @NonNull
  public static RdPsa22D00FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because this method calls parent.addView
   * itself.
   */
  @NonNull
  public static RdPsa22D00FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // for the parent's type while leaving the adding to the next step, so the root is attached at
    // most once.
    View root = inflater.inflate(R.layout.rd_psa22_d00_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout. It throws NullPointerException naming the id when
   * a required child is absent, and ClassCastException when rootView is not a LinearLayout or a
   * child has an unexpected type.
   */
  @NonNull
  public static RdPsa22D00FragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step overwrites id before it searches, so when a lookup fails, id still holds the id
      // that was not found. For example, if rl_codeUpdate is missing, the break leaves id at
      // R.id.rl_codeUpdate and no later lookup runs.
      id = R.id.iv_password_right_ic;
      ImageView ivPasswordRightIc = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordRightIc == null) {
        break missingId;
      }

      id = R.id.rl_codeUpdate;
      ShapeRelativeLayout rlCodeUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlCodeUpdate == null) {
        break missingId;
      }

      id = R.id.rl_left_camera_mirror;
      ShapeRelativeLayout rlLeftCameraMirror = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftCameraMirror == null) {
        break missingId;
      }

      id = R.id.rl_left_camera_updown;
      ShapeRelativeLayout rlLeftCameraUpdown = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftCameraUpdown == null) {
        break missingId;
      }

      id = R.id.rl_left_radar_fdd;
      ShapeRelativeLayout rlLeftRadarFdd = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftRadarFdd == null) {
        break missingId;
      }

      id = R.id.rl_left_radar_odd;
      ShapeRelativeLayout rlLeftRadarOdd = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftRadarOdd == null) {
        break missingId;
      }

      id = R.id.rl_left_radar_rdd;
      ShapeRelativeLayout rlLeftRadarRdd = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftRadarRdd == null) {
        break missingId;
      }

      // Every step follows the same pattern. Adding a required view means adding one step here,
      // plus a field, a constructor parameter and an argument in the final call, all in matching
      // order.
      id = R.id.rl_pwdChange;
      ShapeRelativeLayout rlPwdChange = ViewBindings.findChildViewById(rootView, id);
      if (rlPwdChange == null) {
        break missingId;
      }

      id = R.id.rl_right_camera_mirror;
      ShapeRelativeLayout rlRightCameraMirror = ViewBindings.findChildViewById(rootView, id);
      if (rlRightCameraMirror == null) {
        break missingId;
      }

      id = R.id.rl_right_camera_updown;
      ShapeRelativeLayout rlRightCameraUpdown = ViewBindings.findChildViewById(rootView, id);
      if (rlRightCameraUpdown == null) {
        break missingId;
      }

      id = R.id.rl_right_radar_fdd;
      ShapeRelativeLayout rlRightRadarFdd = ViewBindings.findChildViewById(rootView, id);
      if (rlRightRadarFdd == null) {
        break missingId;
      }

      id = R.id.rl_right_radar_odd;
      ShapeRelativeLayout rlRightRadarOdd = ViewBindings.findChildViewById(rootView, id);
      if (rlRightRadarOdd == null) {
        break missingId;
      }

      id = R.id.rl_right_radar_rdd;
      ShapeRelativeLayout rlRightRadarRdd = ViewBindings.findChildViewById(rootView, id);
      if (rlRightRadarRdd == null) {
        break missingId;
      }

      id = R.id.rl_version;
      ShapeRelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.sb_left_camera_mirror;
      SwitchButton sbLeftCameraMirror = ViewBindings.findChildViewById(rootView, id);
      if (sbLeftCameraMirror == null) {
        break missingId;
      }

      id = R.id.sb_left_camera_updown;
      SwitchButton sbLeftCameraUpdown = ViewBindings.findChildViewById(rootView, id);
      if (sbLeftCameraUpdown == null) {
        break missingId;
      }

      id = R.id.sb_right_camera_mirror;
      SwitchButton sbRightCameraMirror = ViewBindings.findChildViewById(rootView, id);
      if (sbRightCameraMirror == null) {
        break missingId;
      }

      id = R.id.sb_right_camera_updown;
      SwitchButton sbRightCameraUpdown = ViewBindings.findChildViewById(rootView, id);
      if (sbRightCameraUpdown == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_left_camera;
      TextView tvLeftCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftCamera == null) {
        break missingId;
      }

      // The id tv_left_Radar has a capital R; resource names are case-sensitive, so the layout
      // must spell it the same way or this lookup fails.
      id = R.id.tv_left_Radar;
      TextView tvLeftRadar = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRadar == null) {
        break missingId;
      }

      id = R.id.tv_left_radar_fdd;
      TextView tvLeftRadarFdd = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRadarFdd == null) {
        break missingId;
      }

      id = R.id.tv_left_radar_odd;
      TextView tvLeftRadarOdd = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRadarOdd == null) {
        break missingId;
      }

      id = R.id.tv_left_radar_rdd;
      TextView tvLeftRadarRdd = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftRadarRdd == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_right_camera;
      TextView tvRightCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvRightCamera == null) {
        break missingId;
      }

      // Same capital R as the left-side id, which the layout must match exactly.
      id = R.id.tv_right_Radar;
      TextView tvRightRadar = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRadar == null) {
        break missingId;
      }

      id = R.id.tv_right_radar_fdd;
      TextView tvRightRadarFdd = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRadarFdd == null) {
        break missingId;
      }

      id = R.id.tv_right_radar_odd;
      TextView tvRightRadarOdd = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRadarOdd == null) {
        break missingId;
      }

      id = R.id.tv_right_radar_rdd;
      TextView tvRightRadarRdd = ViewBindings.findChildViewById(rootView, id);
      if (tvRightRadarRdd == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a layout whose root is not a LinearLayout throws
      // ClassCastException at this cast instead of failing a null check.
      return new RdPsa22D00FragmentBinding((LinearLayout) rootView, ivPasswordRightIc, rlCodeUpdate,
          rlLeftCameraMirror, rlLeftCameraUpdown, rlLeftRadarFdd, rlLeftRadarOdd, rlLeftRadarRdd,
          rlPwdChange, rlRightCameraMirror, rlRightCameraUpdown, rlRightRadarFdd, rlRightRadarOdd,
          rlRightRadarRdd, rlVersion, sbLeftCameraMirror, sbLeftCameraUpdown, sbRightCameraMirror,
          sbRightCameraUpdown, titleBar, tvLeftCamera, tvLeftRadar, tvLeftRadarFdd, tvLeftRadarOdd,
          tvLeftRadarRdd, tvPassword, tvRightCamera, tvRightRadar, tvRightRadarFdd,
          tvRightRadarOdd, tvRightRadarRdd, tvVersion);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name,
    // so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
