/*
 * Binds ic_play_fragment: a LinearLayout root carrying a title bar, a RelativeLayout, an included
 * layout, a LinearLayout bar, image/text pairs for cursor, flip, mirror, record, scale and
 * snapshot, and album and setting images. bind first looks up the included layout and wraps it
 * with PreviewLayoutBinding.bind, then resolves the seventeen remaining views by resource ID. Only
 * when all of them are found does it call the private constructor, which stores them in final
 * fields. The inflate overloads produce the root view and route it through the same bind, so every
 * path to an instance runs the same checks.
 */
package cn.dorvezo.inseecam.databinding;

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

import cn.dorvezo.inseecam.R;

import com.hjq.bar.TitleBar;

/**
 * ViewBinding for {@code ic_play_fragment}.
 */
public final class IcPlayFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout only after every lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding for the included layout rather than a raw view, so that layout's
   * children are reached through this object's members.
   */
  @NonNull
  public final PreviewLayoutBinding includePreview;

  @NonNull
  public final ImageView ivCursor;

  @NonNull
  public final ImageView ivFlip;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivPlayAlbum;

  @NonNull
  public final ImageView ivPlaySetting;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivScale;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final LinearLayout llPortraitBottomBar;

  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCursor;

  @NonNull
  public final TextView tvFlip;

  @NonNull
  public final TextView tvMirror;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvScale;

  @NonNull
  public final TextView tvSnapshot;

  /**
   * Parameters follow the alphabetical order of the field names, the same order bind uses for its
   * lookups. Many share a type (eight ImageViews, six TextViews), so swapping two of them would
   * compile and silently mix up the fields.
   */
  private IcPlayFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PreviewLayoutBinding includePreview, @NonNull ImageView ivCursor,
      @NonNull ImageView ivFlip, @NonNull ImageView ivMirror, @NonNull ImageView ivPlayAlbum,
      @NonNull ImageView ivPlaySetting, @NonNull ImageView ivRecord, @NonNull ImageView ivScale,
      @NonNull ImageView ivSnapshot, @NonNull LinearLayout llPortraitBottomBar,
      @NonNull RelativeLayout rlPreview, @NonNull TitleBar titleBar, @NonNull TextView tvCursor,
      @NonNull TextView tvFlip, @NonNull TextView tvMirror, @NonNull TextView tvRecord,
      @NonNull TextView tvScale, @NonNull TextView tvSnapshot) {
    this.rootView = rootView;
    this.includePreview = includePreview;
    this.ivCursor = ivCursor;
    this.ivFlip = ivFlip;
    this.ivMirror = ivMirror;
    this.ivPlayAlbum = ivPlayAlbum;
    this.ivPlaySetting = ivPlaySetting;
    this.ivRecord = ivRecord;
    this.ivScale = ivScale;
    this.ivSnapshot = ivSnapshot;
    this.llPortraitBottomBar = llPortraitBottomBar;
    this.rlPreview = rlPreview;
    this.titleBar = titleBar;
    this.tvCursor = tvCursor;
    this.tvFlip = tvFlip;
    this.tvMirror = tvMirror;
    this.tvRecord = tvRecord;
    this.tvScale = tvScale;
    this.tvSnapshot = tvSnapshot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. Attaching happens explicitly below, so bind sees
    // this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.ic_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcPlayFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the throw after this block names whichever view was
    // missing first in this order.
    missingId: {
      id = R.id.include_preview;
      // The include is looked up as a plain View because its concrete type comes from the included
      // layout, which PreviewLayoutBinding.bind then binds.
      View includePreview = ViewBindings.findChildViewById(rootView, id);
      if (includePreview == null) {
        break missingId;
      }
      // The nested bind runs before the seventeen lookups below, so any exception it raises
      // surfaces before a missing sibling in this layout can be reported.
      PreviewLayoutBinding binding_includePreview = PreviewLayoutBinding.bind(includePreview);

      id = R.id.iv_cursor;
      ImageView ivCursor = ViewBindings.findChildViewById(rootView, id);
      if (ivCursor == null) {
        break missingId;
      }

      id = R.id.iv_flip;
      ImageView ivFlip = ViewBindings.findChildViewById(rootView, id);
      if (ivFlip == null) {
        break missingId;
      }

      id = R.id.iv_mirror;
      ImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = R.id.iv_play_album;
      ImageView ivPlayAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAlbum == null) {
        break missingId;
      }

      id = R.id.iv_play_setting;
      ImageView ivPlaySetting = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySetting == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_scale;
      ImageView ivScale = ViewBindings.findChildViewById(rootView, id);
      if (ivScale == null) {
        break missingId;
      }

      id = R.id.iv_snapshot;
      ImageView ivSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivSnapshot == null) {
        break missingId;
      }

      id = R.id.ll_portrait_bottom_bar;
      LinearLayout llPortraitBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llPortraitBottomBar == null) {
        break missingId;
      }

      id = R.id.rl_preview;
      RelativeLayout rlPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlPreview == null) {
        break missingId;
      }

      // The lookup searches only under rootView, so the title_bar ID, which other bindings also
      // use, resolves to this layout's own title bar.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cursor;
      TextView tvCursor = ViewBindings.findChildViewById(rootView, id);
      if (tvCursor == null) {
        break missingId;
      }

      id = R.id.tv_flip;
      TextView tvFlip = ViewBindings.findChildViewById(rootView, id);
      if (tvFlip == null) {
        break missingId;
      }

      id = R.id.tv_mirror;
      TextView tvMirror = ViewBindings.findChildViewById(rootView, id);
      if (tvMirror == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_scale;
      TextView tvScale = ViewBindings.findChildViewById(rootView, id);
      if (tvScale == null) {
        break missingId;
      }

      id = R.id.tv_snapshot;
      TextView tvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (tvSnapshot == null) {
        break missingId;
      }

      // The cast comes after every lookup, so a root of the wrong type throws ClassCastException
      // instead of the missing-view error.
      return new IcPlayFragmentBinding((LinearLayout) rootView, binding_includePreview, ivCursor,
          ivFlip, ivMirror, ivPlayAlbum, ivPlaySetting, ivRecord, ivScale, ivSnapshot,
          llPortraitBottomBar, rlPreview, titleBar, tvCursor, tvFlip, tvMirror, tvRecord, tvScale,
          tvSnapshot);
    }
    // The numeric ID is converted to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
