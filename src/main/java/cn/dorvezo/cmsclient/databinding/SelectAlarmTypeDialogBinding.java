/*
 * Gives typed access to the alarm-type selection dialog layout: inflate creates the tree from
 * R.layout.select_alarm_type_dialog, and bind finds its confirm text view and Wheel3DView list by
 * ID. Both lookups must succeed before a binding is created.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.xdialog.choose.Wheel3DView;

public final class SelectAlarmTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final Wheel3DView wheelList;

  private SelectAlarmTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOk,
      @NonNull Wheel3DView wheelList) {
    this.rootView = rootView;
    this.tvOk = tvOk;
    this.wheelList = wheelList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectAlarmTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectAlarmTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_alarm_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectAlarmTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing
    // resource, so the message below names exactly that view; for example, if tv_ok is present but
    // wheel_list is not, id is R.id.wheel_list when the exception is built.
    missingId: {
      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.wheel_list;
      Wheel3DView wheelList = ViewBindings.findChildViewById(rootView, id);
      if (wheelList == null) {
        break missingId;
      }

      return new SelectAlarmTypeDialogBinding((LinearLayout) rootView, tvOk, wheelList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
