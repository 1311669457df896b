/*
 * Declares the data-binding contract for the fk_user_item layout: five view fields and one
 * bindable UserModel variable, m. setM is abstract, so storing the model and refreshing the views
 * is left to a subclass. The static inflate and bind methods pass the layout id to
 * ViewDataBinding.inflateInternal and bind, which choose the concrete binding. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.forklift.R;
import cn.dorvezo.forklift.ui.widget.TestCircleImageView;
import cn.dorvezo.forklift.viewmodel.UserModel;

public abstract class FkUserItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TestCircleImageView userImage;

  /**
   * Current model, stored by setM in the implementation and returned by getM. getM returns null
   * until a model is set.
   */
  @Bindable
  protected UserModel mM;

  /**
   * _localFieldCount tells the base class how many observable objects to track. The implementation
   * passes 1, for m.
   */
  protected FkUserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox cbSelect, ConstraintLayout item, ImageView ivEdit, TextView tvUsername,
      TestCircleImageView userImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSelect = cbSelect;
    this.item = item;
    this.ivEdit = ivEdit;
    this.tvUsername = tvUsername;
    this.userImage = userImage;
  }

  public abstract void setM(@Nullable UserModel m);

  @Nullable
  public UserModel getM() {
    return mM;
  }

  @NonNull
  public static FkUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FkUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The undeprecated overload above delegates here with the default component; attachToRoot is
    // forwarded unchanged to the inflater.
    return ViewDataBinding.<FkUserItemBinding>inflateInternal(inflater, R.layout.fk_user_item, root, attachToRoot, component);
  }

  @NonNull
  public static FkUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FkUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container.
    return ViewDataBinding.<FkUserItemBinding>inflateInternal(inflater, R.layout.fk_user_item, null, false, component);
  }

  @NonNull
  public static FkUserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FkUserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a plain ViewDataBinding, so the result is cast to this type.
    return (FkUserItemBinding)bind(component, view, R.layout.fk_user_item);
  }
}
