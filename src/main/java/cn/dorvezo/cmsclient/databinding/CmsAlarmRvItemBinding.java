/*
 * Holds typed references to the alarm list item layout, cms_alarm_rv_item. Its root
 * ShapeFrameLayout is exposed twice: privately as rootView and publicly as item. The other
 * children are a guideline, a play ImageView, six TextViews arranged as three pairs of text and
 * left-side label, a plate TextView and a ShapeTextView. Callers inflate through either overload,
 * which ends in bind, or call bind on an existing row view, for instance inside an adapter. bind
 * checks every child except item by id and throws, naming the first id it cannot find.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.view.ShapeTextView;

public final class CmsAlarmRvItemBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  @NonNull
  public final Guideline guideline;

  /**
   * The same object as rootView; bind assigns the cast root to both fields, so changes made
   * through item affect the whole row.
   */
  @NonNull
  public final ShapeFrameLayout item;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvAlarmInfo;

  @NonNull
  public final TextView tvAlarmInfoLeft;

  @NonNull
  public final TextView tvAlarmTime;

  @NonNull
  public final TextView tvAlarmTimeLeft;

  @NonNull
  public final TextView tvAlarmType;

  @NonNull
  public final TextView tvAlarmTypeLeft;

  @NonNull
  public final TextView tvPlate;

  @NonNull
  public final ShapeTextView tvVehicle;

  /**
   * The constructor only stores references. All validation happens in bind before it is called, so
   * every field is non-null once built.
   */
  private CmsAlarmRvItemBinding(@NonNull ShapeFrameLayout rootView, @NonNull Guideline guideline,
      @NonNull ShapeFrameLayout item, @NonNull ImageView ivPlay, @NonNull TextView tvAlarmInfo,
      @NonNull TextView tvAlarmInfoLeft, @NonNull TextView tvAlarmTime,
      @NonNull TextView tvAlarmTimeLeft, @NonNull TextView tvAlarmType,
      @NonNull TextView tvAlarmTypeLeft, @NonNull TextView tvPlate,
      @NonNull ShapeTextView tvVehicle) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.item = item;
    this.ivPlay = ivPlay;
    this.tvAlarmInfo = tvAlarmInfo;
    this.tvAlarmInfoLeft = tvAlarmInfoLeft;
    this.tvAlarmTime = tvAlarmTime;
    this.tvAlarmTimeLeft = tvAlarmTimeLeft;
    this.tvAlarmType = tvAlarmType;
    this.tvAlarmTypeLeft = tvAlarmTypeLeft;
    this.tvPlate = tvPlate;
    this.tvVehicle = tvVehicle;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsAlarmRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsAlarmRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToRoot false so that the row itself comes back for bind. The
    // parent only supplies layout params, which matters for RecyclerView rows. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.cms_alarm_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsAlarmRvItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id for the error message.
    int id;
    // Each lookup first sets id, so a break leaves id pointing at the view that was not found. A
    // full pass returns inside the block.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // item is the root itself, so it needs no lookup and no null check and id stays unchanged. A
      // root that is not a ShapeFrameLayout throws ClassCastException here, before the remaining
      // lookups.
      ShapeFrameLayout item = (ShapeFrameLayout) rootView;

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_alarm_info;
      TextView tvAlarmInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmInfo == null) {
        break missingId;
      }

      id = R.id.tv_alarm_info_left;
      TextView tvAlarmInfoLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmInfoLeft == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time;
      TextView tvAlarmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTime == null) {
        break missingId;
      }

      id = R.id.tv_alarm_time_left;
      TextView tvAlarmTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_alarm_type;
      TextView tvAlarmType = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmType == null) {
        break missingId;
      }

      id = R.id.tv_alarm_type_left;
      TextView tvAlarmTypeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTypeLeft == null) {
        break missingId;
      }

      id = R.id.tv_plate;
      TextView tvPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlate == null) {
        break missingId;
      }

      id = R.id.tv_vehicle;
      // The found view is cast to ShapeTextView on assignment. A view of another class under this
      // id throws ClassCastException rather than the missing-view error.
      ShapeTextView tvVehicle = ViewBindings.findChildViewById(rootView, id);
      if (tvVehicle == null) {
        break missingId;
      }

      // The root is passed twice in effect: once cast as rootView and once as the item variable
      // taken earlier.
      return new CmsAlarmRvItemBinding((ShapeFrameLayout) rootView, guideline, item, ivPlay,
          tvAlarmInfo, tvAlarmInfoLeft, tvAlarmTime, tvAlarmTimeLeft, tvAlarmType, tvAlarmTypeLeft,
          tvPlate, tvVehicle);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name like
    // package:id/tv_plate, and an id without a resource entry would make this call itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
