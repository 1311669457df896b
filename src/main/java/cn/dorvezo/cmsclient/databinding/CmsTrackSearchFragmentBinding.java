/*
 * Inflates the cms_track_search_fragment layout and keeps typed references to its title bar, its
 * start and end time setting bars, its calendar layout and calendar view, its content container
 * and its search button. Callers either build a new view tree with inflate or wrap an existing
 * tree with bind. Both paths end in bind, which looks up each child by id in a fixed order and
 * throws on the first one it does not find. As a result, every field of a constructed binding is
 * non-null. getRoot returns the RelativeLayout root that the caller places on screen.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.lib_base.widget.layout.SettingBar;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;

public final class CmsTrackSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeButton btnSearch;

  @NonNull
  public final CalendarLayout calendarLayout;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final SettingBar sbEndTime;

  @NonNull
  public final SettingBar sbStartTime;

  @NonNull
  public final TitleBar titleBar;

  private CmsTrackSearchFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeButton btnSearch, @NonNull CalendarLayout calendarLayout,
      @NonNull CalendarView calendarView, @NonNull LinearLayout llContent,
      @NonNull SettingBar sbEndTime, @NonNull SettingBar sbStartTime, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.calendarLayout = calendarLayout;
    this.calendarView = calendarView;
    this.llContent = llContent;
    this.sbEndTime = sbEndTime;
    this.sbStartTime = sbStartTime;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsTrackSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsTrackSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent set to false and then attached by addView,
    // so the returned view is the layout root and not the parent; bind needs that root to search
    // its children.
    View root = inflater.inflate(R.layout.cms_track_search_fragment, parent, false);
    // When attachToParent is true, parent must be non-null. The one-argument inflate passes a null
    // parent with false, so it never reaches the addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsTrackSearchFragmentBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource id.
    int id;
    // Each lookup sets id before it searches, so a break leaves id holding the view that was not
    // found. For example, if calendar_view is absent, the first two lookups succeed and id ends as
    // R.id.calendar_view.
    missingId: {
      id = R.id.btn_search;
      ShapeButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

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

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.sb_end_time;
      SettingBar sbEndTime = ViewBindings.findChildViewById(rootView, id);
      if (sbEndTime == null) {
        break missingId;
      }

      id = R.id.sb_start_time;
      SettingBar sbStartTime = ViewBindings.findChildViewById(rootView, id);
      if (sbStartTime == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This cast requires the root to be a RelativeLayout. With any other root type, bind fails
      // with ClassCastException, and only after all seven children have been found.
      return new CmsTrackSearchFragmentBinding((RelativeLayout) rootView, btnSearch, calendarLayout,
          calendarView, llContent, sbEndTime, sbStartTime, titleBar);
    }
    // This line is reached only through a break above. getResourceName turns the numeric id into
    // its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
