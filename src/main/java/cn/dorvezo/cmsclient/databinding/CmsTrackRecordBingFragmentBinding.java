/*
 * Binds the track-record screen's layout, a RelativeLayout root holding a map view, a title bar
 * and a RatioFrameLayout with the id track_play_controller. inflate builds
 * cms_track_record_bing_fragment and passes its root to bind, which resolves the three children by
 * id and throws naming the first one absent. Callers then reach these views through the public
 * fields.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;

import com.hjq.bar.TitleBar;
import com.microsoft.maps.MapView;

public final class CmsTrackRecordBingFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapView mapViewBing;

  @NonNull
  public final TitleBar titleBarBing;

  @NonNull
  public final RatioFrameLayout trackPlayController;

  private CmsTrackRecordBingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull MapView mapViewBing, @NonNull TitleBar titleBarBing,
      @NonNull RatioFrameLayout trackPlayController) {
    this.rootView = rootView;
    this.mapViewBing = mapViewBing;
    this.titleBarBing = titleBarBing;
    this.trackPlayController = trackPlayController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsTrackRecordBingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is never attached by the inflater; when attachToParent is true the root is added to
   * parent afterwards, so parent must not be null then.
   */
  @NonNull
  public static CmsTrackRecordBingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cms_track_record_bing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved in the order map view, title bar, controller frame; the first missing
   * one exits the labelled block with id still naming it, and a root that is not a RelativeLayout
   * fails the final cast.
   */
  @NonNull
  public static CmsTrackRecordBingFragmentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.map_viewBing;
      MapView mapViewBing = ViewBindings.findChildViewById(rootView, id);
      if (mapViewBing == null) {
        break missingId;
      }

      id = R.id.title_barBing;
      TitleBar titleBarBing = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBing == null) {
        break missingId;
      }

      id = R.id.track_play_controller;
      RatioFrameLayout trackPlayController = ViewBindings.findChildViewById(rootView, id);
      if (trackPlayController == null) {
        break missingId;
      }

      return new CmsTrackRecordBingFragmentBinding((RelativeLayout) rootView, mapViewBing,
          titleBarBing, trackPlayController);
    }
    // getResourceName converts the failing id to its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
