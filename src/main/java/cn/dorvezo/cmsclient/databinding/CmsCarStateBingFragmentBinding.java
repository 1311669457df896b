/*
 * View binding for the cms_car_state_bing_fragment layout. It holds a map view, a radio group with
 * three buttons, a title bar, two image views, several containers and text views, and a
 * RelativeLayout root. inflate loads the layout unattached and hands the root to bind. bind
 * resolves every view by id in a fixed order, and the first one missing stops the lookup and
 * raises an exception that names it. Callers reach the views through the public final fields and
 * the root through getRoot.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRadioGroup;
import com.hjq.shape.view.ShapeRadioButton;
import com.hjq.shape.view.ShapeTextView;
import com.microsoft.maps.MapView;

public final class CmsCarStateBingFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloseBing;

  @NonNull
  public final ImageView ivSyncBing;

  @NonNull
  public final ShapeLinearLayout llTwo;

  @NonNull
  public final MapView mapViewBing;

  @NonNull
  public final RelativeLayout rlBottomContainerBing;

  @NonNull
  public final RelativeLayout rlOneBing;

  @NonNull
  public final ShapeRadioButton srbNightMapBing;

  @NonNull
  public final ShapeRadioButton srbSatelliteMapBing;

  @NonNull
  public final ShapeRadioButton srbStandardMapBing;

  @NonNull
  public final ShapeRadioGroup srgBingmapType;

  @NonNull
  public final TitleBar titleBarBing;

  @NonNull
  public final TextView tvAddressBing;

  @NonNull
  public final TextView tvDeviceIdBing;

  @NonNull
  public final ShapeTextView tvPlateNumberBing;

  @NonNull
  public final TextView tvSpeedBing;

  @NonNull
  public final TextView tvTimeBing;

  @NonNull
  public final TextView tvToggleBing;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded; none of the
   * fields can be null.
   */
  private CmsCarStateBingFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCloseBing, @NonNull ImageView ivSyncBing,
      @NonNull ShapeLinearLayout llTwo, @NonNull MapView mapViewBing,
      @NonNull RelativeLayout rlBottomContainerBing, @NonNull RelativeLayout rlOneBing,
      @NonNull ShapeRadioButton srbNightMapBing, @NonNull ShapeRadioButton srbSatelliteMapBing,
      @NonNull ShapeRadioButton srbStandardMapBing, @NonNull ShapeRadioGroup srgBingmapType,
      @NonNull TitleBar titleBarBing, @NonNull TextView tvAddressBing,
      @NonNull TextView tvDeviceIdBing, @NonNull ShapeTextView tvPlateNumberBing,
      @NonNull TextView tvSpeedBing, @NonNull TextView tvTimeBing, @NonNull TextView tvToggleBing) {
    this.rootView = rootView;
    this.ivCloseBing = ivCloseBing;
    this.ivSyncBing = ivSyncBing;
    this.llTwo = llTwo;
    this.mapViewBing = mapViewBing;
    this.rlBottomContainerBing = rlBottomContainerBing;
    this.rlOneBing = rlOneBing;
    this.srbNightMapBing = srbNightMapBing;
    this.srbSatelliteMapBing = srbSatelliteMapBing;
    this.srbStandardMapBing = srbStandardMapBing;
    this.srgBingmapType = srgBingmapType;
    this.titleBarBing = titleBarBing;
    this.tvAddressBing = tvAddressBing;
    this.tvDeviceIdBing = tvDeviceIdBing;
    this.tvPlateNumberBing = tvPlateNumberBing;
    this.tvSpeedBing = tvSpeedBing;
    this.tvTimeBing = tvTimeBing;
    this.tvToggleBing = tvToggleBing;
  }

  /**
   * Returns the root typed as RelativeLayout, so callers can use it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsCarStateBingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored until the view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsCarStateBingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so bind receives the layout root itself rather than the
    // parent. attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.cms_car_state_bing_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsCarStateBingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves it pointing at the view that
    // failed. For example, if iv_syncBing is absent, the first lookup succeeds, the second returns
    // null, and the message names iv_syncBing.
    missingId: {
      id = R.id.iv_closeBing;
      ImageView ivCloseBing = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBing == null) {
        break missingId;
      }

      id = R.id.iv_syncBing;
      ImageView ivSyncBing = ViewBindings.findChildViewById(rootView, id);
      if (ivSyncBing == null) {
        break missingId;
      }

      id = R.id.ll_two;
      // The lookup is generic, so the type check happens here: a view with this id but another
      // type raises ClassCastException, not the missing-view error.
      ShapeLinearLayout llTwo = ViewBindings.findChildViewById(rootView, id);
      if (llTwo == null) {
        break missingId;
      }

      id = R.id.map_viewBing;
      MapView mapViewBing = ViewBindings.findChildViewById(rootView, id);
      if (mapViewBing == null) {
        break missingId;
      }

      id = R.id.rl_bottom_containerBing;
      RelativeLayout rlBottomContainerBing = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomContainerBing == null) {
        break missingId;
      }

      id = R.id.rl_oneBing;
      RelativeLayout rlOneBing = ViewBindings.findChildViewById(rootView, id);
      if (rlOneBing == null) {
        break missingId;
      }

      id = R.id.srb_night_mapBing;
      ShapeRadioButton srbNightMapBing = ViewBindings.findChildViewById(rootView, id);
      if (srbNightMapBing == null) {
        break missingId;
      }

      id = R.id.srb_satellite_mapBing;
      ShapeRadioButton srbSatelliteMapBing = ViewBindings.findChildViewById(rootView, id);
      if (srbSatelliteMapBing == null) {
        break missingId;
      }

      id = R.id.srb_standard_mapBing;
      ShapeRadioButton srbStandardMapBing = ViewBindings.findChildViewById(rootView, id);
      if (srbStandardMapBing == null) {
        break missingId;
      }

      id = R.id.srg_bingmap_type;
      // The group and its three buttons are looked up separately; bind does not check that the
      // buttons sit inside the group.
      ShapeRadioGroup srgBingmapType = ViewBindings.findChildViewById(rootView, id);
      if (srgBingmapType == null) {
        break missingId;
      }

      id = R.id.title_barBing;
      TitleBar titleBarBing = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBing == null) {
        break missingId;
      }

      id = R.id.tv_addressBing;
      TextView tvAddressBing = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressBing == null) {
        break missingId;
      }

      id = R.id.tv_device_idBing;
      TextView tvDeviceIdBing = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIdBing == null) {
        break missingId;
      }

      id = R.id.tv_plate_numberBing;
      ShapeTextView tvPlateNumberBing = ViewBindings.findChildViewById(rootView, id);
      if (tvPlateNumberBing == null) {
        break missingId;
      }

      id = R.id.tv_speedBing;
      TextView tvSpeedBing = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedBing == null) {
        break missingId;
      }

      id = R.id.tv_timeBing;
      TextView tvTimeBing = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeBing == null) {
        break missingId;
      }

      id = R.id.tv_toggleBing;
      TextView tvToggleBing = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleBing == null) {
        break missingId;
      }

      // Reached only when all seventeen child lookups succeed. The root cast fails if the layout
      // root is not a RelativeLayout.
      return new CmsCarStateBingFragmentBinding((RelativeLayout) rootView, ivCloseBing, ivSyncBing,
          llTwo, mapViewBing, rlBottomContainerBing, rlOneBing, srbNightMapBing, srbSatelliteMapBing,
          srbStandardMapBing, srgBingmapType, titleBarBing, tvAddressBing, tvDeviceIdBing,
          tvPlateNumberBing, tvSpeedBing, tvTimeBing, tvToggleBing);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
