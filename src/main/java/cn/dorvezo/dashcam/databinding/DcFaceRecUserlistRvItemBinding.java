/*
 * Declares the data-binding contract for the dc_face_rec_userlist_rv_item layout: two view fields
 * plus a bindable UserModel variable. Every inflate and bind factory routes to ViewDataBinding's
 * internal machinery, using the default binding component unless one is passed in. That machinery
 * returns the concrete subclass that implements setM. getM reads the protected mM field, which
 * that subclass assigns inside setM.
 */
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
import cn.dorvezo.dashcam.data.brv.UserModel;

import com.hjq.shape.layout.ShapeRelativeLayout;

public abstract class DcFaceRecUserlistRvItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeRelativeLayout item;

  @NonNull
  public final TextView tvUsername;

  /**
   * Assigned by the subclass's setM, which also reports BR.m as changed and schedules a rebind.
   */
  @Bindable
  protected UserModel mM;

  protected DcFaceRecUserlistRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeRelativeLayout item, TextView tvUsername) {
    // _localFieldCount tells the base class how many observable objects this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
    this.tvUsername = tvUsername;
  }

  /**
   * The implementation shown stores the model in mM, observes it, and requests a rebind so the
   * username text is refreshed; null is accepted and leads to null text.
   */
  public abstract void setM(@Nullable UserModel m);

  @Nullable
  public UserModel getM() {
    return mM;
  }

  @NonNull
  public static DcFaceRecUserlistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component.
   * Prefer {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static DcFaceRecUserlistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns the binding it maps to, which is then typed
    // as this class.
    return ViewDataBinding.<DcFaceRecUserlistRvItemBinding>inflateInternal(inflater, R.layout.dc_face_rec_userlist_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static DcFaceRecUserlistRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component.
   * Prefer {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static DcFaceRecUserlistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment, so the caller attaches the
    // root.
    return ViewDataBinding.<DcFaceRecUserlistRvItemBinding>inflateInternal(inflater, R.layout.dc_face_rec_userlist_rv_item, null, false, component);
  }

  public static DcFaceRecUserlistRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant taking an explicit binding component.
   * Prefer {@link #bind(View)}.
   */
  @Deprecated
  public static DcFaceRecUserlistRvItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout; the base bind resolves the binding for this
    // layout id, and the result is cast to this type.
    return (DcFaceRecUserlistRvItemBinding)bind(component, view, R.layout.dc_face_rec_userlist_rv_item);
  }
}
