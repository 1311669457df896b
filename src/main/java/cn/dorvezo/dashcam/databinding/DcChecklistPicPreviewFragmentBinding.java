/*
 * Turns the dc_checklist_pic_preview_fragment layout into one object holding its FrameLayout root,
 * a CircleIndicator, an AppCompatTextView and a PhotoViewPager. bind finds the three children in
 * order and either builds the object through the private constructor or throws a
 * NullPointerException naming the first id it did not find.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.ui.widget.view.PhotoViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class DcChecklistPicPreviewFragmentBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns the root already cast to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * ciImagePreviewIndicator and tvImagePreviewIndicator are separate views with separate ids, and
   * both must exist for bind to succeed.
   */
  @NonNull
  public final CircleIndicator ciImagePreviewIndicator;

  @NonNull
  public final AppCompatTextView tvImagePreviewIndicator;

  @NonNull
  public final PhotoViewPager vpImagePreviewPager;

  /**
   * Private; only bind builds instances, after checking each child for null.
   */
  private DcChecklistPicPreviewFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CircleIndicator ciImagePreviewIndicator,
      @NonNull AppCompatTextView tvImagePreviewIndicator,
      @NonNull PhotoViewPager vpImagePreviewPager) {
    this.rootView = rootView;
    this.ciImagePreviewIndicator = ciImagePreviewIndicator;
    this.tvImagePreviewIndicator = tvImagePreviewIndicator;
    this.vpImagePreviewPager = vpImagePreviewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and attach false.
   */
  @NonNull
  public static DcChecklistPicPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added by addView, so parent must not be null in that
   * case.
   */
  @NonNull
  public static DcChecklistPicPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_checklist_pic_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout; the success path casts it, and any other type throws
   * ClassCastException.
   */
  @NonNull
  public static DcChecklistPicPreviewFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Each id is set before its lookup, so a break leaves id on the missing view; if the pager is
    // the only absent view, id holds R.id.vp_image_preview_pager.
    missingId: {
      id = R.id.ci_image_preview_indicator;
      CircleIndicator ciImagePreviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ciImagePreviewIndicator == null) {
        break missingId;
      }

      id = R.id.tv_image_preview_indicator;
      AppCompatTextView tvImagePreviewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvImagePreviewIndicator == null) {
        break missingId;
      }

      id = R.id.vp_image_preview_pager;
      PhotoViewPager vpImagePreviewPager = ViewBindings.findChildViewById(rootView, id);
      if (vpImagePreviewPager == null) {
        break missingId;
      }

      return new DcChecklistPicPreviewFragmentBinding((FrameLayout) rootView,
          ciImagePreviewIndicator, tvImagePreviewIndicator, vpImagePreviewPager);
    }
    // Reports the missing view by resource name, in package:id/entry form, rather than by its int
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
