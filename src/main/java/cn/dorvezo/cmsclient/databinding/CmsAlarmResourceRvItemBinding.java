/*
 * Declares the data-binding holder for the cms_alarm_resource_rv_item layout: three typed views
 * plus one bindable variable, an AlarmRecordFile kept in mM. Every inflate and bind overload
 * passes this layout id to the data binding library, which maps it to a concrete subclass such as
 * CmsAlarmResourceRvItemBindingImpl. That subclass supplies setM. getM returns whatever was last
 * stored, possibly null.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.data.brv.alarm.AlarmRecordFile;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;

import com.hjq.shape.layout.ShapeFrameLayout;

public abstract class CmsAlarmResourceRvItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeFrameLayout flSelect;

  @NonNull
  public final RatioFrameLayout item;

  @NonNull
  public final ImageView ivPreview;

  @Bindable
  protected AlarmRecordFile mM;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The three views
   * arrive already resolved from the subclass's bindings array.
   */
  protected CmsAlarmResourceRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeFrameLayout flSelect, RatioFrameLayout item, ImageView ivPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSelect = flSelect;
    this.item = item;
    this.ivPreview = ivPreview;
  }

  public abstract void setM(@Nullable AlarmRecordFile m);

  @Nullable
  public AlarmRecordFile getM() {
    return mM;
  }

  @NonNull
  public static CmsAlarmResourceRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument overload routes through the deprecated four-argument one, supplying
    // DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsAlarmResourceRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this exact layout and returns the subclass the library maps to it.
    // root and attachToRoot behave as in LayoutInflater.inflate.
    return ViewDataBinding.<CmsAlarmResourceRvItemBinding>inflateInternal(inflater, R.layout.cms_alarm_resource_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static CmsAlarmResourceRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsAlarmResourceRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the item view gets no layout params until a RecyclerView or
    // container adds it.
    return ViewDataBinding.<CmsAlarmResourceRvItemBinding>inflateInternal(inflater, R.layout.cms_alarm_resource_rv_item, null, false, component);
  }

  @NonNull
  public static CmsAlarmResourceRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsAlarmResourceRvItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, because the library picks the
    // binding class by the layout id passed here.
    return (CmsAlarmResourceRvItemBinding)bind(component, view, R.layout.cms_alarm_resource_rv_item);
  }
}
