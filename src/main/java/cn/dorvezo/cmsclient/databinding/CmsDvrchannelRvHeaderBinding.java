/*
 * Declares the data binding for the cms_dvrchannel_rv_header layout: the AppCompatCheckBox field
 * cb, the ShapeLinearLayout header, and a bindable model slot mM of type DvrChannelHeaderModel.
 * Every inflate and bind factory routes through ViewDataBinding with this layout id. The instance
 * they return is a subclass, which must implement setM and the binding logic. Callers set the
 * model with setM and read it back with getM.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.data.brv.dvr.DvrChannelHeaderModel;

import com.hjq.shape.layout.ShapeLinearLayout;

public abstract class CmsDvrchannelRvHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cb;

  @NonNull
  public final ShapeLinearLayout header;

  /**
   * Written only by subclasses, through setM; getM returns it unchanged, which is null until a
   * model is set.
   */
  @Bindable
  protected DvrChannelHeaderModel mM;

  protected CmsDvrchannelRvHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cb, ShapeLinearLayout header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.header = header;
  }

  public abstract void setM(@Nullable DvrChannelHeaderModel m);

  @Nullable
  public DvrChannelHeaderModel getM() {
    return mM;
  }

  @NonNull
  public static CmsDvrchannelRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil, so each non-deprecated factory
    // behaves like its deprecated counterpart given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsDvrchannelRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CmsDvrchannelRvHeaderBinding>inflateInternal(inflater, R.layout.cms_dvrchannel_rv_header, root, attachToRoot, component);
  }

  @NonNull
  public static CmsDvrchannelRvHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsDvrchannelRvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CmsDvrchannelRvHeaderBinding>inflateInternal(inflater, R.layout.cms_dvrchannel_rv_header, null, false, component);
  }

  public static CmsDvrchannelRvHeaderBinding bind(@NonNull View view) {
    // Same as the two-argument bind, with the default component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CmsDvrchannelRvHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (CmsDvrchannelRvHeaderBinding)bind(component, view, R.layout.cms_dvrchannel_rv_header);
  }
}
