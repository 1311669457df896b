package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.data.brv.ChecklistItemModel;

import com.hjq.shape.layout.ShapeLinearLayout;

/**
 * Data binding for one user list row. The setter is implemented in
 * DcChecklistRvItemBindingImpl, which keeps mM and the row text in step.
 */
public abstract class DcChecklistRvItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeLinearLayout item;

  @NonNull
  public final TextView tvCheckName;

  @NonNull
  public final TextView tvDescribeText;

  /**
   * Written only through setM. The rebind reads it to fill both texts.
   */
  @Bindable
  protected ChecklistItemModel mM;

  protected DcChecklistRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeLinearLayout item, TextView tvCheckName, TextView tvDescribeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.tvCheckName = tvCheckName;
    this.tvDescribeText = tvDescribeText;
  }

  /**
   * Stores the model and schedules a rebind. A null model clears the texts on the next pass.
   */
  public abstract void setM(@Nullable ChecklistItemModel m);

  @Nullable
  public ChecklistItemModel getM() {
    return mM;
  }

  @NonNull
  public static DcChecklistRvItemBinding inflate(@NonNull LayoutInflater inflater,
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
  public static DcChecklistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DcChecklistRvItemBinding>inflateInternal(inflater, R.layout.dc_checklist_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static DcChecklistRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component.
   * Prefer {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static DcChecklistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DcChecklistRvItemBinding>inflateInternal(inflater, R.layout.dc_checklist_rv_item, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static DcChecklistRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component.
   * Prefer {@link #bind(View)}.
   */
  @Deprecated
  public static DcChecklistRvItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from dc_checklist_rv_item for this cast to hold.
    return (DcChecklistRvItemBinding)bind(component, view, R.layout.dc_checklist_rv_item);
  }
}
