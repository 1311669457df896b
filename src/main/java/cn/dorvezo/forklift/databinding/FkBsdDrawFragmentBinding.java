/*
 * Binds the fk_bsd_draw_fragment screen to typed fields: a TextureView, a MutexTrapezopidView, six
 * check boxes, two buttons, two images, a frame, a nested ConstraintLayout and a guideline.
 * inflate creates the hierarchy and passes it to bind, which resolves fifteen child IDs in order,
 * casts the root and builds the binding through the private constructor. Two fields name the root:
 * root, returned by getRoot, and rootView, which bind sets to the same cast object, so they always
 * refer to one view. Any missing child stops binding with an exception naming that child's ID.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;
import cn.dorvezo.forklift.ui.widget.MutexTrapezopidView;

import com.hjq.shape.view.ShapeButton;

public final class FkBsdDrawFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeButton btnOk;

  @NonNull
  public final ShapeButton btnSetupDisplay;

  @NonNull
  public final CheckBox cbAlarmout1;

  @NonNull
  public final CheckBox cbAlarmout2;

  @NonNull
  public final CheckBox cbAudioSwitch;

  @NonNull
  public final CheckBox cbBsdGreen;

  @NonNull
  public final CheckBox cbBsdRed;

  @NonNull
  public final CheckBox cbBsdYellow;

  @NonNull
  public final FrameLayout flSetting;

  /**
   * A Guideline is a ConstraintLayout helper view, but the lookup treats it like any other child,
   * so its ID is required too.
   */
  @NonNull
  public final Guideline horizontalGuidelineHalf;

  @NonNull
  public final ImageView ivChangeAreaDir;

  @NonNull
  public final ImageView ivExit;

  @NonNull
  public final MutexTrapezopidView mutexTrapezopidView;

  /**
   * Unlike rootView, this is a real child found by the root_setting ID.
   */
  @NonNull
  public final ConstraintLayout rootSetting;

  /**
   * Not a looked-up child: bind fills it with the root view cast to ConstraintLayout, so rootView
   * and root are the same object in every instance.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextureView textureView;

  /**
   * Called only from bind, which passes the root twice, as root and as rootView.
   */
  private FkBsdDrawFragmentBinding(@NonNull ConstraintLayout root, @NonNull ShapeButton btnOk,
      @NonNull ShapeButton btnSetupDisplay, @NonNull CheckBox cbAlarmout1,
      @NonNull CheckBox cbAlarmout2, @NonNull CheckBox cbAudioSwitch, @NonNull CheckBox cbBsdGreen,
      @NonNull CheckBox cbBsdRed, @NonNull CheckBox cbBsdYellow, @NonNull FrameLayout flSetting,
      @NonNull Guideline horizontalGuidelineHalf, @NonNull ImageView ivChangeAreaDir,
      @NonNull ImageView ivExit, @NonNull MutexTrapezopidView mutexTrapezopidView,
      @NonNull ConstraintLayout rootSetting, @NonNull ConstraintLayout rootView,
      @NonNull TextureView textureView) {
    this.root = root;
    this.btnOk = btnOk;
    this.btnSetupDisplay = btnSetupDisplay;
    this.cbAlarmout1 = cbAlarmout1;
    this.cbAlarmout2 = cbAlarmout2;
    this.cbAudioSwitch = cbAudioSwitch;
    this.cbBsdGreen = cbBsdGreen;
    this.cbBsdRed = cbBsdRed;
    this.cbBsdYellow = cbBsdYellow;
    this.flSetting = flSetting;
    this.horizontalGuidelineHalf = horizontalGuidelineHalf;
    this.ivChangeAreaDir = ivChangeAreaDir;
    this.ivExit = ivExit;
    this.mutexTrapezopidView = mutexTrapezopidView;
    this.rootSetting = rootSetting;
    this.rootView = rootView;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FkBsdDrawFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, parentless inflation; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkBsdDrawFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, which is what bind needs; true
    // would return parent instead.
    View root = inflater.inflate(R.layout.fk_bsd_draw_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent here even though the parameter is @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkBsdDrawFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookup order fixes which ID is reported when several are missing: btn_ok first,
      // texture_view last.
      id = R.id.btn_ok;
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_setup_display;
      ShapeButton btnSetupDisplay = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupDisplay == null) {
        break missingId;
      }

      id = R.id.cb_alarmout1;
      CheckBox cbAlarmout1 = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmout1 == null) {
        break missingId;
      }

      id = R.id.cb_alarmout2;
      CheckBox cbAlarmout2 = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmout2 == null) {
        break missingId;
      }

      id = R.id.cb_audioSwitch;
      CheckBox cbAudioSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAudioSwitch == null) {
        break missingId;
      }

      id = R.id.cb_bsdGreen;
      CheckBox cbBsdGreen = ViewBindings.findChildViewById(rootView, id);
      if (cbBsdGreen == null) {
        break missingId;
      }

      id = R.id.cb_bsdRed;
      CheckBox cbBsdRed = ViewBindings.findChildViewById(rootView, id);
      if (cbBsdRed == null) {
        break missingId;
      }

      id = R.id.cb_bsdYellow;
      CheckBox cbBsdYellow = ViewBindings.findChildViewById(rootView, id);
      if (cbBsdYellow == null) {
        break missingId;
      }

      id = R.id.fl_setting;
      FrameLayout flSetting = ViewBindings.findChildViewById(rootView, id);
      if (flSetting == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_half;
      // Found by ID like the views, so a layout without horizontal_guideline_half fails binding
      // just as a missing widget would.
      Guideline horizontalGuidelineHalf = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuidelineHalf == null) {
        break missingId;
      }

      id = R.id.iv_changeAreaDir;
      ImageView ivChangeAreaDir = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeAreaDir == null) {
        break missingId;
      }

      id = R.id.iv_exit;
      ImageView ivExit = ViewBindings.findChildViewById(rootView, id);
      if (ivExit == null) {
        break missingId;
      }

      id = R.id.mutexTrapezopidView;
      MutexTrapezopidView mutexTrapezopidView = ViewBindings.findChildViewById(rootView, id);
      if (mutexTrapezopidView == null) {
        break missingId;
      }

      id = R.id.root_setting;
      ConstraintLayout rootSetting = ViewBindings.findChildViewById(rootView, id);
      if (rootSetting == null) {
        break missingId;
      }

      // The root itself is not searched for but cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException here, before texture_view is checked.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.texture_view;
      // The last required child; reaching the constructor below means all fifteen lookups
      // succeeded.
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      return new FkBsdDrawFragmentBinding((ConstraintLayout) rootView, btnOk, btnSetupDisplay,
          cbAlarmout1, cbAlarmout2, cbAudioSwitch, cbBsdGreen, cbBsdRed, cbBsdYellow, flSetting,
          horizontalGuidelineHalf, ivChangeAreaDir, ivExit, mutexTrapezopidView, rootSetting,
          rootView1, textureView);
    }
    // id holds the ID of the failed lookup; e.g. with every view present except iv_exit, the
    // message names iv_exit and the IDs from mutexTrapezopidView onward are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
