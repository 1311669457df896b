/*
 * Gives typed access to the dc_playback_fragment layout: a LinearLayout root with thirteen
 * children, including a CalendarLayout and a CalendarView from the imported calendar library.
 * Callers inflate through either inflate overload or call bind on an existing root. bind resolves
 * each child by id in declaration order and builds the binding only when all of them are present.
 * The first absent id produces a NullPointerException carrying that id's resource name.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public final class DcPlaybackFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * calendarLayout and calendarView are looked up independently; bind does not check that one is
   * nested inside the other.
   */
  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  /**
   * The event and normal views form parallel sets: an ImageView, a RelativeLayout and two
   * TextViews each. The TextViews in a set share a type, so mixing them up in the constructor call
   * would not be caught when compiling.
   */
  @NonNull
  public final ImageView ivEvent;

  @NonNull
  public final ImageView ivNormal;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlEvent;

  @NonNull
  public final RelativeLayout rlNormal;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvEventCount;

  /**
   * tvMonthDay and tvYear are plain TextViews, and this class sets no text on them.
   */
  @NonNull
  public final TextView tvMonthDay;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvNormalCount;

  @NonNull
  public final TextView tvYear;

  /**
   * Only bind calls this, and only with non-null views; keep the parameter order matching that
   * call.
   */
  private DcPlaybackFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CalendarLayout calendarLayout, @NonNull CalendarView calendarView,
      @NonNull ImageView ivEvent, @NonNull ImageView ivNormal, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlEvent, @NonNull RelativeLayout rlNormal, @NonNull TextView tvEvent,
      @NonNull TextView tvEventCount, @NonNull TextView tvMonthDay, @NonNull TextView tvNormal,
      @NonNull TextView tvNormalCount, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.ivEvent = ivEvent;
    this.ivNormal = ivNormal;
    this.llContent = llContent;
    this.rlEvent = rlEvent;
    this.rlNormal = rlNormal;
    this.tvEvent = tvEvent;
    this.tvEventCount = tvEventCount;
    this.tvMonthDay = tvMonthDay;
    this.tvNormal = tvNormal;
    this.tvNormalCount = tvNormalCount;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent can supply layout params while the returned view is still
    // the LinearLayout root.
    View root = inflater.inflate(R.layout.dc_playback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcPlaybackFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id and then looks it up; a null result breaks out with id still naming that
    // view.
    missingId: {
      id = R.id.calendar_layout;
      CalendarLayout calendarLayout = ViewBindings.findChildViewById(rootView, id);
      if (calendarLayout == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.iv_event;
      ImageView ivEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivEvent == null) {
        break missingId;
      }

      id = R.id.iv_normal;
      ImageView ivNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivNormal == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_event;
      RelativeLayout rlEvent = ViewBindings.findChildViewById(rootView, id);
      if (rlEvent == null) {
        break missingId;
      }

      id = R.id.rl_normal;
      RelativeLayout rlNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlNormal == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_event_count;
      TextView tvEventCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEventCount == null) {
        break missingId;
      }

      id = R.id.tv_month_day;
      TextView tvMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDay == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.tv_normal_count;
      TextView tvNormalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalCount == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after every child lookup
      // has succeeded.
      return new DcPlaybackFragmentBinding((LinearLayout) rootView, calendarLayout, calendarView,
          ivEvent, ivNormal, llContent, rlEvent, rlNormal, tvEvent, tvEventCount, tvMonthDay,
          tvNormal, tvNormalCount, tvYear);
    }
    // Example: if tv_event_count is missing, the eight lookups before it succeed and the ninth
    // breaks with id at R.id.tv_event_count, so the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
