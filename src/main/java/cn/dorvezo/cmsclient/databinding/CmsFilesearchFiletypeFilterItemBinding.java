/*
 * Declares the typed binding for one file type filter list item: the root ShapeRelativeLayout and
 * a bindable FileTypeFilterCheckedModel named m. The setter for m is abstract, left to the
 * subclass that maps the child views and writes the model into them. Every static inflate and bind
 * overload ends in ViewDataBinding's layout-based helpers for cms_filesearch_filetype_filter_item,
 * which create that subclass.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.data.brv.playback.FileTypeFilterCheckedModel;

import com.hjq.shape.layout.ShapeRelativeLayout;

public abstract class CmsFilesearchFiletypeFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeRelativeLayout item;

  /**
   * Current model, read by getM and by the subclass when it rebinds; null until setM is called.
   */
  @Bindable
  protected FileTypeFilterCheckedModel mM;

  /**
   * _localFieldCount sets how many observable sources this binding can listen to at once.
   */
  protected CmsFilesearchFiletypeFilterItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShapeRelativeLayout item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
  }

  public abstract void setM(@Nullable FileTypeFilterCheckedModel m);

  @Nullable
  public FileTypeFilterCheckedModel getM() {
    return mM;
  }

  @NonNull
  public static CmsFilesearchFiletypeFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component fall back to the default component set through
    // DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsFilesearchFiletypeFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the item layout into root under the attachToRoot rule and returns
    // the binding built for it.
    return ViewDataBinding.<CmsFilesearchFiletypeFilterItemBinding>inflateInternal(inflater, R.layout.cms_filesearch_filetype_filter_item, root, attachToRoot, component);
  }

  @NonNull
  public static CmsFilesearchFiletypeFilterItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsFilesearchFiletypeFilterItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the root view itself.
    return ViewDataBinding.<CmsFilesearchFiletypeFilterItemBinding>inflateInternal(inflater, R.layout.cms_filesearch_filetype_filter_item, null, false, component);
  }

  public static CmsFilesearchFiletypeFilterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsFilesearchFiletypeFilterItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view by the item layout id; the cast assumes view came from that
    // layout.
    return (CmsFilesearchFiletypeFilterItemBinding)bind(component, view, R.layout.cms_filesearch_filetype_filter_item);
  }
}
