/*
 * Declares the data-binding contract for the dvr_channel_adapter_item layout: a checkbox, a title
 * text, the item container, and one bindable model variable of type DvrChannelCheckModel. The
 * static inflate and bind methods go through the data-binding library, which supplies the concrete
 * subclass that implements setM and updates the views. Callers assign the model with setM and read
 * it back with getM.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.data.brv.dvr.DvrChannelCheckModel;

import com.hjq.shape.layout.ShapeLinearLayout;

public abstract class DvrChannelAdapterItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbChannel;

  @NonNull
  public final ShapeLinearLayout item;

  @NonNull
  public final TextView tvChannel;

  /**
   * Holds the model most recently given to setM. Subclasses write it, and getM returns it as is,
   * which may be null.
   */
  @Bindable
  protected DvrChannelCheckModel mM;

  /**
   * _localFieldCount tells the base class how many observable slots to keep for change listeners
   * on bound variables.
   */
  protected DvrChannelAdapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbChannel, ShapeLinearLayout item, TextView tvChannel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbChannel = cbChannel;
    this.item = item;
    this.tvChannel = tvChannel;
  }

  public abstract void setM(@Nullable DvrChannelCheckModel m);

  @Nullable
  public DvrChannelCheckModel getM() {
    return mM;
  }

  @NonNull
  public static DvrChannelAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The non-deprecated overloads pass DataBindingUtil's default component, so callers never have
    // to supply one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DvrChannelAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike the plain view-binding classes, inflateInternal handles attaching to parent itself
    // and returns the binding for this layout.
    return ViewDataBinding.<DvrChannelAdapterItemBinding>inflateInternal(inflater, R.layout.dvr_channel_adapter_item, parent, attachToParent, component);
  }

  @NonNull
  public static DvrChannelAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DvrChannelAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DvrChannelAdapterItemBinding>inflateInternal(inflater, R.layout.dvr_channel_adapter_item, null, false, component);
  }

  @NonNull
  public static DvrChannelAdapterItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DvrChannelAdapterItemBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind maps the view to the binding for the given layout id. The cast assumes
    // the view's layout is dvr_channel_adapter_item.
    return (DvrChannelAdapterItemBinding)bind(component, view, R.layout.dvr_channel_adapter_item);
  }
}
