/*
 * Binds the views of the cms_file_search_fragment layout to nineteen typed final fields, so
 * callers can reach the title bar, calendar, setting bars and the two count panels without their
 * own id lookups. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up every required child id in a fixed order and hands the results to the
 * private constructor. So bind either returns a binding whose fields are all non-null or throws,
 * and code holding an instance can use any field directly.
 */
package cn.dorvezo.cmsclient.databinding;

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

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.lib_base.widget.layout.SettingBar;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class CmsFileSearchFragmentBinding implements ViewBinding {

  /**
   * Root of the inflated tree, kept private and exposed only through getRoot as the ViewBinding
   * interface requires.
   */
  private final LinearLayout rootView;

  public final CalendarLayout calendarLayout;

  public final CalendarView calendarView;

  public final ImageView ivEvent;

  public final ImageView ivNormal;

  @NonNull
  public final LinearLayout llContent;

  public final ShapeRelativeLayout rlEvent;

  public final ShapeRelativeLayout rlNormal;

  public final SettingBar sbEndTime;

  @NonNull
  public final SettingBar sbFilter;

  public final SettingBar sbFrom;

  public final SettingBar sbStartTime;

  public final SettingBar sbType;

  @NonNull
  public final TitleBar titleBar;

  public final TextView tvEvent;

  public final TextView tvEventCount;

  public final TextView tvEventFilterCount;

  public final TextView tvNormal;

  public final TextView tvNormalCount;

  public final TextView tvNormalFilterCount;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * when it arrives here.
   */
  private CmsFileSearchFragmentBinding(LinearLayout rootView, CalendarLayout calendarLayout,
      CalendarView calendarView, ImageView ivEvent, ImageView ivNormal, LinearLayout llContent,
      ShapeRelativeLayout rlEvent, ShapeRelativeLayout rlNormal, SettingBar sbEndTime,
      SettingBar sbFilter, SettingBar sbFrom, SettingBar sbStartTime, SettingBar sbType,
      TitleBar titleBar, TextView tvEvent, TextView tvEventCount, TextView tvEventFilterCount,
      TextView tvNormal, TextView tvNormalCount, TextView tvNormalFilterCount) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.ivEvent = ivEvent;
    this.ivNormal = ivNormal;
    this.llContent = llContent;
    this.rlEvent = rlEvent;
    this.rlNormal = rlNormal;
    this.sbEndTime = sbEndTime;
    this.sbFilter = sbFilter;
    this.sbFrom = sbFrom;
    this.sbStartTime = sbStartTime;
    this.sbType = sbType;
    this.titleBar = titleBar;
    this.tvEvent = tvEvent;
    this.tvEventCount = tvEventCount;
    this.tvEventFilterCount = tvEventFilterCount;
    this.tvNormal = tvNormal;
    this.tvNormalCount = tvNormalCount;
    this.tvNormalFilterCount = tvNormalFilterCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root instance on every call; callers attach or detach this view, not a
    // copy.
    return rootView;
  }

  @NonNull
  public static CmsFileSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsFileSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent while
    // leaving attachment to the explicit step below.
    View root = inflater.inflate(R.layout.cms_file_search_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment happens before the lookups, so a missing view throws with the root already added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static CmsFileSearchFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The labeled block gives one exit for failures: any break skips the constructor call and
    // falls through to the error path with id still holding the lookup that failed. Lookups run in
    // a fixed order, so when several views are missing only the first in this order is named.
    missingId: {
      id = R.id.calendar_layout;
      // The generic result is assigned to the declared type, so a view of some other class
      // carrying this id fails with a ClassCastException rather than the missing-view error.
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
      ShapeRelativeLayout rlEvent = ViewBindings.findChildViewById(rootView, id);
      if (rlEvent == null) {
        break missingId;
      }

      id = R.id.rl_normal;
      ShapeRelativeLayout rlNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlNormal == null) {
        break missingId;
      }

      id = R.id.sb_end_time;
      SettingBar sbEndTime = ViewBindings.findChildViewById(rootView, id);
      if (sbEndTime == null) {
        break missingId;
      }

      id = R.id.sb_filter;
      SettingBar sbFilter = ViewBindings.findChildViewById(rootView, id);
      if (sbFilter == null) {
        break missingId;
      }

      id = R.id.sb_from;
      SettingBar sbFrom = ViewBindings.findChildViewById(rootView, id);
      if (sbFrom == null) {
        break missingId;
      }

      id = R.id.sb_start_time;
      SettingBar sbStartTime = ViewBindings.findChildViewById(rootView, id);
      if (sbStartTime == null) {
        break missingId;
      }

      id = R.id.sb_type;
      SettingBar sbType = ViewBindings.findChildViewById(rootView, id);
      if (sbType == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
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

      id = R.id.tv_event_filter_count;
      TextView tvEventFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEventFilterCount == null) {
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

      id = R.id.tv_normal_filter_count;
      TextView tvNormalFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalFilterCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CmsFileSearchFragmentBinding((LinearLayout) rootView, calendarLayout, calendarView,
          ivEvent, ivNormal, llContent, rlEvent, rlNormal, sbEndTime, sbFilter, sbFrom, sbStartTime,
          sbType, titleBar, tvEvent, tvEventCount, tvEventFilterCount, tvNormal, tvNormalCount,
          tvNormalFilterCount);
    }
    // Turns the numeric id of the failed lookup into its resource name in package:type/entry form,
    // for example one ending in id/sb_filter, so the message points at the layout entry rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
