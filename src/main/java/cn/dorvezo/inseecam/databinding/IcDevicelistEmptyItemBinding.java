/*
 * Abstract data-binding holder for the ic_devicelist_empty_item layout. It exposes the image view
 * and keeps the DeviceListViewModel variable, but setViewModel is left to the Impl subclass, which
 * stores the model and schedules a rebind. Every static inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with this layout id, using DataBindingUtil's default
 * component when none is passed, and casts the result to this type.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.inseecam.R;
import cn.dorvezo.inseecam.viewmodel.DeviceListViewModel;

public abstract class IcDevicelistEmptyItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView appCompatImageView;

  /**
   * Written only by the subclass's setViewModel; getViewModel just reads it, so it returns null
   * until a model is set.
   */
  @Bindable
  protected DeviceListViewModel mViewModel;

  protected IcDevicelistEmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView appCompatImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageView = appCompatImageView;
  }

  /**
   * Implementations must store the model in mViewModel and mark the binding dirty so that the
   * change reaches the views.
   */
  public abstract void setViewModel(@Nullable DeviceListViewModel viewModel);

  @Nullable
  public DeviceListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IcDevicelistEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller's root and attachToRoot are passed through with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcDevicelistEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IcDevicelistEmptyItemBinding>inflateInternal(inflater, R.layout.ic_devicelist_empty_item, root, attachToRoot, component);
  }

  @NonNull
  public static IcDevicelistEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so it goes through the overload that always inflates detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcDevicelistEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload always inflates with no parent and unattached, whatever component is given.
    return ViewDataBinding.<IcDevicelistEmptyItemBinding>inflateInternal(inflater, R.layout.ic_devicelist_empty_item, null, false, component);
  }

  @NonNull
  public static IcDevicelistEmptyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcDevicelistEmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding choosing the binding class from this layout id.
    return (IcDevicelistEmptyItemBinding)bind(component, view, R.layout.ic_devicelist_empty_item);
  }
}
