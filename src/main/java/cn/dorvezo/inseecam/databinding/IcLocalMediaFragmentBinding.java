/*
 * Binds ic_local_media_fragment: a LinearLayout root with a title bar, a TabLayout, a ViewPager2,
 * a RelativeLayout, a select-all check box, a cancel image and a checked-count text view. Both
 * inflate methods funnel into bind, which looks up the seven children by resource ID in a fixed
 * order. It constructs the holder only when each one is found and otherwise throws with the ID
 * that was missing. An instance keeps no other state; its final fields are assigned once in the
 * private constructor.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.dorvezo.inseecam.R;

import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;

/**
 * ViewBinding for {@code ic_local_media_fragment}.
 */
public final class IcLocalMediaFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbLocalMediaSelectAll;

  @NonNull
  public final ImageView ivLocalMediaCancel;

  @NonNull
  public final RelativeLayout rlInCheckedStatus;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TabLayout tlLocalMedia;

  @NonNull
  public final TextView tvLocalMediaCheckedCount;

  @NonNull
  public final ViewPager2 vp2LocalMedia;

  private IcLocalMediaFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbLocalMediaSelectAll, @NonNull ImageView ivLocalMediaCancel,
      @NonNull RelativeLayout rlInCheckedStatus, @NonNull TitleBar titleBar,
      @NonNull TabLayout tlLocalMedia, @NonNull TextView tvLocalMediaCheckedCount,
      @NonNull ViewPager2 vp2LocalMedia) {
    this.rootView = rootView;
    this.cbLocalMediaSelectAll = cbLocalMediaSelectAll;
    this.ivLocalMediaCancel = ivLocalMediaCancel;
    this.rlInCheckedStatus = rlInCheckedStatus;
    this.titleBar = titleBar;
    this.tlLocalMedia = tlLocalMedia;
    this.tvLocalMediaCheckedCount = tvLocalMediaCheckedCount;
    this.vp2LocalMedia = vp2LocalMedia;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcLocalMediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcLocalMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, but attaching waits for the addView below, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ic_local_media_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcLocalMediaFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break reports exactly the view that was not
    // found. The order of lookups decides which ID is named when several are missing: with both
    // title_bar and vp2_local_media absent, title_bar is reported.
    missingId: {
      id = R.id.cb_local_media_select_all;
      CheckBox cbLocalMediaSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbLocalMediaSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_local_media_cancel;
      ImageView ivLocalMediaCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalMediaCancel == null) {
        break missingId;
      }

      id = R.id.rl_in_checked_status;
      RelativeLayout rlInCheckedStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlInCheckedStatus == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tl_local_media;
      TabLayout tlLocalMedia = ViewBindings.findChildViewById(rootView, id);
      if (tlLocalMedia == null) {
        break missingId;
      }

      id = R.id.tv_local_media_checked_count;
      TextView tvLocalMediaCheckedCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalMediaCheckedCount == null) {
        break missingId;
      }

      id = R.id.vp2_local_media;
      ViewPager2 vp2LocalMedia = ViewBindings.findChildViewById(rootView, id);
      if (vp2LocalMedia == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new IcLocalMediaFragmentBinding((LinearLayout) rootView, cbLocalMediaSelectAll,
          ivLocalMediaCancel, rlInCheckedStatus, titleBar, tlLocalMedia, tvLocalMediaCheckedCount,
          vp2LocalMedia);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // failure is raised as a NullPointerException, and no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
