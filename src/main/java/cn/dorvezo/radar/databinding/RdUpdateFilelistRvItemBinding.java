/*
 * Declares the data-binding holder for the rd_update_filelist_rv_item layout: a
 * ShapeRelativeLayout item, a TextView tvFileName and one bindable String variable, mM. The class
 * is abstract. Its inflate and bind methods go through ViewDataBinding with this layout's id, and
 * the library's mapper uses that id to create RdUpdateFilelistRvItemBindingImpl, which implements
 * setM and writes the value into tvFileName.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.radar.R;

import com.hjq.shape.layout.ShapeRelativeLayout;

public abstract class RdUpdateFilelistRvItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeRelativeLayout item;

  @NonNull
  public final TextView tvFileName;

  @Bindable
  protected String mM;

  protected RdUpdateFilelistRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeRelativeLayout item, TextView tvFileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.tvFileName = tvFileName;
  }

  public abstract void setM(@Nullable String m);

  @Nullable
  public String getM() {
    return mM;
  }

  @NonNull
  public static RdUpdateFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, which is null unless the app
    // has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RdUpdateFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RdUpdateFilelistRvItemBinding>inflateInternal(inflater, R.layout.rd_update_filelist_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static RdUpdateFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RdUpdateFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RdUpdateFilelistRvItemBinding>inflateInternal(inflater, R.layout.rd_update_filelist_rv_item, null, false, component);
  }

  /**
   * Casts the result of ViewDataBinding.bind, which picks the implementation class from the layout
   * id passed here.
   */
  public static RdUpdateFilelistRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RdUpdateFilelistRvItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RdUpdateFilelistRvItemBinding)bind(component, view, R.layout.rd_update_filelist_rv_item);
  }
}
