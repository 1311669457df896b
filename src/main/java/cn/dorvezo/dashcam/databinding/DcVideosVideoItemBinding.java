/*
 * Declares the data-binding type for a video grid item: a checkbox, a RatioFrameLayout root, a
 * ScaleImageView and two AppCompatTextViews for duration and size, plus the bindable
 * VideoCheckModel held in mM. setM is left to the concrete subclass that performs the binding.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with this
 * layout's id, so the binding library picks the concrete binding for the layout. Overloads without
 * a component use DataBindingUtil.getDefaultComponent().
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.data.brv.localmedia.VideoCheckModel;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;
import cn.dorvezo.lib_base.widget.view.ScaleImageView;

public abstract class DcVideosVideoItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbVideo;

  @NonNull
  public final RatioFrameLayout item;

  @NonNull
  public final ScaleImageView ivVideo;

  @NonNull
  public final AppCompatTextView tvVideoSelectDuration;

  @NonNull
  public final AppCompatTextView tvVideoSelectSize;

  /**
   * The model is written by the subclass's setM and read both by getM and during binding. It may
   * be null.
   */
  @Bindable
  protected VideoCheckModel mM;

  protected DcVideosVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbVideo, RatioFrameLayout item, ScaleImageView ivVideo,
      AppCompatTextView tvVideoSelectDuration, AppCompatTextView tvVideoSelectSize) {
    // _localFieldCount tells the base class how many observable objects this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.cbVideo = cbVideo;
    this.item = item;
    this.ivVideo = ivVideo;
    this.tvVideoSelectDuration = tvVideoSelectDuration;
    this.tvVideoSelectSize = tvVideoSelectSize;
  }

  public abstract void setM(@Nullable VideoCheckModel m);

  @Nullable
  public VideoCheckModel getM() {
    return mM;
  }

  @NonNull
  public static DcVideosVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attach flag are passed straight to inflateInternal; only the component is
    // filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DcVideosVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id here determines which binding the library builds, so it must stay
    // R.layout.dc_videos_video_item.
    return ViewDataBinding.<DcVideosVideoItemBinding>inflateInternal(inflater, R.layout.dc_videos_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static DcVideosVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DcVideosVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload never attaches: the parent is null and the attach flag false.
    return ViewDataBinding.<DcVideosVideoItemBinding>inflateInternal(inflater, R.layout.dc_videos_video_item, null, false, component);
  }

  @NonNull
  public static DcVideosVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DcVideosVideoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed with the view lets the base class look up the binding registered for
    // this layout before the result is cast.
    return (DcVideosVideoItemBinding)bind(component, view, R.layout.dc_videos_video_item);
  }
}
