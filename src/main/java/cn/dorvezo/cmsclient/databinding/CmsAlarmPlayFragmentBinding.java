/*
 * Holds typed references to the seven views of the cms_alarm_play_fragment layout: the root
 * ConstraintLayout and six required children. Among these are an ImageView, a RatioFrameLayout
 * from the project's base library, a RecyclerView, a SettingBar, a TitleBar and a plain View. Both
 * inflate overloads inflate the layout unattached and then call bind. bind finds each child by id
 * and returns a finished holder only when every child exists. Otherwise it throws a
 * NullPointerException that names the missing id.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;
import cn.dorvezo.lib_base.widget.layout.SettingBar;

import com.hjq.bar.TitleBar;

public final class CmsAlarmPlayFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final RatioFrameLayout parentPlayerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SettingBar sbFilter;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final View vSplit;

  private CmsAlarmPlayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAlarm, @NonNull RatioFrameLayout parentPlayerView,
      @NonNull RecyclerView recyclerView, @NonNull SettingBar sbFilter,
      @NonNull TitleBar titleBar, @NonNull View vSplit) {
    this.rootView = rootView;
    this.ivAlarm = ivAlarm;
    this.parentPlayerView = parentPlayerView;
    this.recyclerView = recyclerView;
    this.sbFilter = sbFilter;
    this.titleBar = titleBar;
    this.vSplit = vSplit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsAlarmPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsAlarmPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is returned rather than the parent because attachToRoot is false; passing the
    // parent only supplies layout params. When attachToParent is true the caller must give a
    // non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.cms_alarm_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsAlarmPlayFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id for the error message.
    int id;
    // Lookups run in alphabetical order of the ids, so when several views are absent the message
    // names the first one in that order, not the first one in the layout.
    missingId: {
      id = R.id.iv_alarm;
      ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.parent_player_view;
      RatioFrameLayout parentPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (parentPlayerView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sb_filter;
      // The assignment casts the found view to SettingBar, so a view with this id but of another
      // class throws ClassCastException instead of taking the missing-view path.
      SettingBar sbFilter = ViewBindings.findChildViewById(rootView, id);
      if (sbFilter == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.v_split;
      // vSplit is typed only as View, so any widget carrying this id satisfies the lookup.
      View vSplit = ViewBindings.findChildViewById(rootView, id);
      if (vSplit == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which the layout's root element must be for this
      // line to succeed.
      return new CmsAlarmPlayFragmentBinding((ConstraintLayout) rootView, ivAlarm,
          parentPlayerView, recyclerView, sbFilter, titleBar, vSplit);
    }
    // id still holds the resource id that failed; getResourceName turns it into a name such as
    // package:id/sb_filter for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
