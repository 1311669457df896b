/*
 * Binds the cms_query_fragment layout to typed references for its query button, list, title bar
 * and four ShapeRelativeLayout rows with their four TextViews. Both inflate overloads lead into
 * bind, which looks up all twelve child views by id in declaration order. It throws a
 * NullPointerException naming the first absent id, so a constructed instance never holds a null
 * child. Only the root is private, and callers reach it through getRoot; it is the
 * ConstraintLayout that bind cast the passed view to.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

public final class CmsQueryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnQuery;

  @NonNull
  public final LinearLayout llQuery;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeRelativeLayout rlAlarmType;

  @NonNull
  public final ShapeRelativeLayout rlDevice;

  @NonNull
  public final ShapeRelativeLayout rlEndTime;

  @NonNull
  public final ShapeRelativeLayout rlStartTime;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private so that instances come only from bind, after every argument has been checked non-null.
   */
  private CmsQueryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnQuery, @NonNull LinearLayout llQuery,
      @NonNull RecyclerView recyclerView, @NonNull ShapeRelativeLayout rlAlarmType,
      @NonNull ShapeRelativeLayout rlDevice, @NonNull ShapeRelativeLayout rlEndTime,
      @NonNull ShapeRelativeLayout rlStartTime, @NonNull TitleBar titleBar,
      @NonNull TextView tvAlarmType, @NonNull TextView tvDevice, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btnQuery = btnQuery;
    this.llQuery = llQuery;
    this.recyclerView = recyclerView;
    this.rlAlarmType = rlAlarmType;
    this.rlDevice = rlDevice;
    this.rlEndTime = rlEndTime;
    this.rlStartTime = rlStartTime;
    this.titleBar = titleBar;
    this.tvAlarmType = tvAlarmType;
    this.tvDevice = tvDevice;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsQueryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment; the returned root is
    // detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsQueryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root receives layout params from it, then
    // attaches through addView only when asked; with attachToParent true and parent null, the
    // addView call throws.
    View root = inflater.inflate(R.layout.cms_query_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere; each child is found by id beneath rootView, and
   * rootView must be a ConstraintLayout or the final cast fails.
   */
  @NonNull
  public static CmsQueryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.btn_query;
      ShapeButton btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.ll_query;
      LinearLayout llQuery = ViewBindings.findChildViewById(rootView, id);
      if (llQuery == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_alarmType;
      ShapeRelativeLayout rlAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmType == null) {
        break missingId;
      }

      id = R.id.rl_device;
      ShapeRelativeLayout rlDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice == null) {
        break missingId;
      }

      id = R.id.rl_endTime;
      ShapeRelativeLayout rlEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.rl_startTime;
      ShapeRelativeLayout rlStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlStartTime == null) {
        break missingId;
      }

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

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_startTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The twelve views are passed in the same order as the fields are declared.
      return new CmsQueryFragmentBinding((ConstraintLayout) rootView, btnQuery, llQuery,
          recyclerView, rlAlarmType, rlDevice, rlEndTime, rlStartTime, titleBar, tvAlarmType,
          tvDevice, tvEndTime, tvStartTime);
    }
    // Example: if rl_endTime is missing, the checks from btn_query through rl_device pass and id
    // holds R.id.rl_endTime at the break. The message then ends with that id's resource name, in
    // the package:id/rl_endTime form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
