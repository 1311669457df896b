/*
 * Turns the dc_calibrat_two_status_fragment layout into one object whose final fields hold its
 * ConstraintLayout root and thirteen child views, among them four buttons. inflate builds the view
 * tree and hands it to bind, which checks each id in turn and either builds the object or throws a
 * NullPointerException naming the first missing id. Several ids, such as dms_view, fl_container,
 * texture_view and title_bar, are also looked up by the binding for dc_calibrat_two_fragment. Each
 * lookup searches only the tree it is given, so the two bindings never share view instances.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.ui.widget.view.CalibratDmsView;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;

public final class DcCalibratTwoStatusFragmentBinding implements ViewBinding {
  /**
   * Reached only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnLeft, btnRight and btnWhole are plain Button, while btnNext is a ShapeButton, so only
   * btnNext offers the ShapeButton API.
   */
  @NonNull
  public final Button btnLeft;

  @NonNull
  public final ShapeButton btnNext;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final Button btnWhole;

  @NonNull
  public final CalibratDmsView dmsView;

  @NonNull
  public final ShapeFrameLayout flContainer;

  @NonNull
  public final FrameLayout flTipsContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeLinearLayout ll1;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips2;

  /**
   * Private, so instances come only from bind, after all thirteen views have been found.
   */
  private DcCalibratTwoStatusFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnLeft, @NonNull ShapeButton btnNext, @NonNull Button btnRight,
      @NonNull Button btnWhole, @NonNull CalibratDmsView dmsView,
      @NonNull ShapeFrameLayout flContainer, @NonNull FrameLayout flTipsContainer,
      @NonNull Guideline guideline, @NonNull ShapeLinearLayout ll1,
      @NonNull TextureView textureView, @NonNull TitleBar titleBar, @NonNull TextView tvTips,
      @NonNull TextView tvTips2) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnNext = btnNext;
    this.btnRight = btnRight;
    this.btnWhole = btnWhole;
    this.dmsView = dmsView;
    this.flContainer = flContainer;
    this.flTipsContainer = flTipsContainer;
    this.guideline = guideline;
    this.ll1 = ll1;
    this.textureView = textureView;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attach false.
   */
  @NonNull
  public static DcCalibratTwoStatusFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly; when attachToParent is true the root is added by addView,
   * so parent must then be non-null.
   */
  @NonNull
  public static DcCalibratTwoStatusFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_calibrat_two_status_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root passed in must be a ConstraintLayout, because the success path casts it before
   * calling the constructor.
   */
  @NonNull
  public static DcCalibratTwoStatusFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Lookups run in the order of the fields; the first null breaks out with id still set to that
    // view's id, so for example a layout lacking btn_right reports btn_right even if later views
    // are also absent.
    missingId: {
      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_next;
      ShapeButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_whole;
      Button btnWhole = ViewBindings.findChildViewById(rootView, id);
      if (btnWhole == null) {
        break missingId;
      }

      id = R.id.dms_view;
      CalibratDmsView dmsView = ViewBindings.findChildViewById(rootView, id);
      if (dmsView == null) {
        break missingId;
      }

      id = R.id.fl_container;
      ShapeFrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_tips_container;
      FrameLayout flTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTipsContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ll_1;
      ShapeLinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      // Only reached when every lookup in the block succeeded, so every argument here is non-null.
      return new DcCalibratTwoStatusFragmentBinding((ConstraintLayout) rootView, btnLeft, btnNext,
          btnRight, btnWhole, dmsView, flContainer, flTipsContainer, guideline, ll1, textureView,
          titleBar, tvTips, tvTips2);
    }
    // The resource name, not the raw int, goes into the message, so the failure names the view in
    // the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
