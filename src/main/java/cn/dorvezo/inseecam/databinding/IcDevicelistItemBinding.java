/*
 * Abstract data-binding holder for the ic_devicelist_item card. It exposes the card, three image
 * views and the SSID text, and keeps two bindable variables: a DeviceListViewModel and a
 * DeviceBean. The subclass implements both setters, so assigning either one schedules a rebind.
 * Every static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * this layout id, using DataBindingUtil's default component when none is given.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.inseecam.R;
import cn.dorvezo.inseecam.data.bean.DeviceBean;
import cn.dorvezo.inseecam.viewmodel.DeviceListViewModel;

public abstract class IcDevicelistItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView frameLayout;

  @NonNull
  public final ImageView ivAuth;

  @NonNull
  public final ImageView ivRssi;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvSsid;

  /**
   * Used by the click callback; the views are not drawn from it, and it stays null until
   * setViewModel runs.
   */
  @Bindable
  protected DeviceListViewModel mViewModel;

  /**
   * The source for every displayed value: name, sleep state, Wi-Fi signal and the two status
   * icons.
   */
  @Bindable
  protected DeviceBean mBean;

  protected IcDevicelistItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView frameLayout, ImageView ivAuth, ImageView ivRssi, ImageView ivStatus,
      TextView tvSsid) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.ivAuth = ivAuth;
    this.ivRssi = ivRssi;
    this.ivStatus = ivStatus;
    this.tvSsid = tvSsid;
  }

  /**
   * Implementations store the model and set its dirty bit before requesting a rebind.
   */
  public abstract void setViewModel(@Nullable DeviceListViewModel viewModel);

  @Nullable
  public DeviceListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the bean and set its dirty bit; a null bean is allowed and leads to
   * default values being bound.
   */
  public abstract void setBean(@Nullable DeviceBean bean);

  @Nullable
  public DeviceBean getBean() {
    return mBean;
  }

  @NonNull
  public static IcDevicelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcDevicelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot are passed through with the chosen component.
    return ViewDataBinding.<IcDevicelistItemBinding>inflateInternal(inflater, R.layout.ic_devicelist_item, root, attachToRoot, component);
  }

  @NonNull
  public static IcDevicelistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcDevicelistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This overload always inflates with no parent and unattached.
    return ViewDataBinding.<IcDevicelistItemBinding>inflateInternal(inflater, R.layout.ic_devicelist_item, null, false, component);
  }

  @NonNull
  public static IcDevicelistItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IcDevicelistItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding choosing the binding class from this layout id.
    return (IcDevicelistItemBinding)bind(component, view, R.layout.ic_devicelist_item);
  }
}
