/*
 * Binds the notification_trigger layout, whose LinearLayout root is exposed twice: as rootView
 * through getRoot and as the public field openActivity. bind takes openActivity straight from the
 * root by a cast, with no id lookup. It then resolves triggerContent, triggerPreview and
 * triggerTitle by id, throwing a NullPointerException that names the first absent one.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

public final class NotificationTriggerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the very same object as rootView, so anything set through either reference, such as a
   * click listener, applies to the one root view.
   */
  @NonNull
  public final LinearLayout openActivity;

  @NonNull
  public final TextView triggerContent;

  @NonNull
  public final ImageView triggerPreview;

  @NonNull
  public final TextView triggerTitle;

  private NotificationTriggerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout openActivity, @NonNull TextView triggerContent,
      @NonNull ImageView triggerPreview, @NonNull TextView triggerTitle) {
    this.rootView = rootView;
    this.openActivity = openActivity;
    this.triggerContent = triggerContent;
    this.triggerPreview = triggerPreview;
    this.triggerTitle = triggerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationTriggerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationTriggerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_trigger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationTriggerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      // Taken before any lookup and never checked for null. A root of another type therefore fails
      // here with ClassCastException before a missing child could be reported.
      LinearLayout openActivity = (LinearLayout) rootView;

      id = R.id.trigger_content;
      TextView triggerContent = ViewBindings.findChildViewById(rootView, id);
      if (triggerContent == null) {
        break missingId;
      }

      id = R.id.trigger_preview;
      ImageView triggerPreview = ViewBindings.findChildViewById(rootView, id);
      if (triggerPreview == null) {
        break missingId;
      }

      id = R.id.trigger_title;
      TextView triggerTitle = ViewBindings.findChildViewById(rootView, id);
      if (triggerTitle == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so both constructor arguments point to the
      // same LinearLayout.
      return new NotificationTriggerBinding((LinearLayout) rootView, openActivity, triggerContent,
          triggerPreview, triggerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
