/*
 * Connects the sv_layout_title layout to typed references for its six required child views: a
 * CheckBox, a RelativeLayout, a Button, two ImageButtons and a TextView. inflate builds the view
 * tree from R.layout.sv_layout_title and passes its root to bind. bind looks up each view by ID in
 * field order and gives them to the private constructor. If one is absent, it throws a
 * NullPointerException naming that view. The tree's top view must be a RelativeLayout, which
 * getRoot returns.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

public final class SvLayoutTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox allChecked;

  /**
   * A RelativeLayout found below the root under R.id.biaoti; it is a separate view from rootView,
   * which is also a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout biaoti;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton buttonBackward;

  @NonNull
  public final ImageButton buttonForward;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this constructor, so every field is non-null once the object exists.
   */
  private SvLayoutTitleBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox allChecked,
      @NonNull RelativeLayout biaoti, @NonNull Button btnCancel, @NonNull ImageButton buttonBackward,
      @NonNull ImageButton buttonForward, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.allChecked = allChecked;
    this.biaoti = biaoti;
    this.btnCancel = btnCancel;
    this.buttonBackward = buttonBackward;
    this.buttonForward = buttonForward;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater only uses parent to build layout params for the root.
    // Adding the root to parent happens below, and only on request.
    View root = inflater.inflate(R.layout.sv_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvLayoutTitleBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's ID.
    int id;
    // Checks run all_checked first and text_title last. The first missing view stops the checks,
    // and only that view is reported.
    missingId: {
      id = R.id.all_checked;
      CheckBox allChecked = ViewBindings.findChildViewById(rootView, id);
      if (allChecked == null) {
        break missingId;
      }

      id = R.id.biaoti;
      RelativeLayout biaoti = ViewBindings.findChildViewById(rootView, id);
      if (biaoti == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.button_backward;
      ImageButton buttonBackward = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackward == null) {
        break missingId;
      }

      id = R.id.button_forward;
      ImageButton buttonForward = ViewBindings.findChildViewById(rootView, id);
      if (buttonForward == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Runs only after all six views are found. The cast throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      return new SvLayoutTitleBinding((RelativeLayout) rootView, allChecked, biaoti, btnCancel,
          buttonBackward, buttonForward, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
