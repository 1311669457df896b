/*
 * Data-binding holder for the album grid item layout cms_album_rv_item. It keeps final references
 * to the layout's check box, ratio frame root, thumbnail image and two text views, plus the model
 * the item shows. Callers obtain an instance only through the static inflate or bind methods.
 * These pass the layout id to ViewDataBinding and leave creation of the concrete instance to the
 * data binding library. Subclasses implement setM to copy model values into the views.
 */
package cn.dorvezo.cmsclient.databinding;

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

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.data.brv.album.AlbumVideoCheckModel;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;
import cn.dorvezo.lib_base.widget.view.ScaleImageView;

public abstract class CmsAlbumRvItemBinding extends ViewDataBinding {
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

  @Bindable
  protected AlbumVideoCheckModel mM;

  /**
   * The views arrive already resolved from the inflated layout. _localFieldCount tells the base
   * class how many observable slots to reserve; the subclass passes 1, for the model.
   */
  protected CmsAlbumRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbVideo, RatioFrameLayout item, ScaleImageView ivVideo,
      AppCompatTextView tvVideoSelectDuration, AppCompatTextView tvVideoSelectSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbVideo = cbVideo;
    this.item = item;
    this.ivVideo = ivVideo;
    this.tvVideoSelectDuration = tvVideoSelectDuration;
    this.tvVideoSelectSize = tvVideoSelectSize;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind. Null is accepted and
   * leaves the views with default values.
   */
  public abstract void setM(@Nullable AlbumVideoCheckModel m);

  /**
   * Returns null until setM has been called with a model.
   */
  @Nullable
  public AlbumVideoCheckModel getM() {
    return mM;
  }

  /**
   * Uses whatever DataBindingComponent is registered as the default through DataBindingUtil, which
   * may be null.
   */
  @NonNull
  public static CmsAlbumRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the view is added to root; a non-null root also supplies the layout
   * params for the inflated view's layout_ attributes.
   */
  @NonNull
  @Deprecated
  public static CmsAlbumRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CmsAlbumRvItemBinding>inflateInternal(inflater, R.layout.cms_album_rv_item, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root element's layout_ attributes are not applied until the view is
   * added somewhere.
   */
  @NonNull
  public static CmsAlbumRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsAlbumRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CmsAlbumRvItemBinding>inflateInternal(inflater, R.layout.cms_album_rv_item, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one. The view must come from
   * cms_album_rv_item.
   */
  public static CmsAlbumRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsAlbumRvItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding by layout id; the cast holds only for views of this
    // layout.
    return (CmsAlbumRvItemBinding)bind(component, view, R.layout.cms_album_rv_item);
  }
}
