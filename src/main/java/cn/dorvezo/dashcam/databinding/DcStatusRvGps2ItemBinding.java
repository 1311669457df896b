package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.data.brv.status.Gps2Model;

/**
 * Data binding for one user list row. The setter is implemented in
 * DcStatusRvGps2ItemBindingImpl, which keeps mM and the row text in step.
 */
public abstract class DcStatusRvGps2ItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written only through setM. The rebind reads it to fill the bar and both texts.
   */
  @Bindable
  protected Gps2Model mM;

  protected DcStatusRvGps2ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView tvIndex, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
  }

  /**
   * Stores the model and schedules a rebind. A null model clears the texts on the next pass.
   */
  public abstract void setM(@Nullable Gps2Model m);

  @Nullable
  public Gps2Model getM() {
    return mM;
  }

  @NonNull
  public static DcStatusRvGps2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set on DataBindingUtil for this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component.
   * Prefer {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static DcStatusRvGps2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DcStatusRvGps2ItemBinding>inflateInternal(inflater, R.layout.dc_status_rv_gps2_item, root, attachToRoot, component);
  }

  @NonNull
  public static DcStatusRvGps2ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component.
   * Prefer {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static DcStatusRvGps2ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DcStatusRvGps2ItemBinding>inflateInternal(inflater, R.layout.dc_status_rv_gps2_item, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static DcStatusRvGps2ItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component.
   * Prefer {@link #bind(View)}.
   */
  @Deprecated
  public static DcStatusRvGps2ItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from dc_status_rv_gps2_item for this cast to hold.
    return (DcStatusRvGps2ItemBinding)bind(component, view, R.layout.dc_status_rv_gps2_item);
  }
}
