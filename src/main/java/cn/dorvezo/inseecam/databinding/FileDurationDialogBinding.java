/*
 * Binds the file_duration_dialog layout: a CardView root holding an edit text and a LabelsView.
 * Both inflate overloads inflate the view unattached, optionally add it to the parent, and pass it
 * to bind. bind checks the two children in order and throws on the first one it can't find,
 * otherwise it builds the binding over the card root.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.inseecam.R;
import cn.dorvezo.inseecam.ui.widget.LabelsView;

public final class FileDurationDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatEditText etFileDuration;

  @NonNull
  public final LabelsView lvFileDuration;

  private FileDurationDialogBinding(@NonNull CardView rootView,
      @NonNull AppCompatEditText etFileDuration, @NonNull LabelsView lvFileDuration) {
    this.rootView = rootView;
    this.etFileDuration = etFileDuration;
    this.lvFileDuration = lvFileDuration;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FileDurationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileDurationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the card itself for bind; attaching by hand below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.file_duration_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileDurationDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit text is checked first, so when both views are absent the exception reports
      // et_file_duration.
      id = R.id.et_file_duration;
      AppCompatEditText etFileDuration = ViewBindings.findChildViewById(rootView, id);
      if (etFileDuration == null) {
        break missingId;
      }

      id = R.id.lv_file_duration;
      LabelsView lvFileDuration = ViewBindings.findChildViewById(rootView, id);
      if (lvFileDuration == null) {
        break missingId;
      }

      // The root must be a CardView, or the cast throws ClassCastException after both lookups have
      // succeeded.
      return new FileDurationDialogBinding((CardView) rootView, etFileDuration, lvFileDuration);
    }
    // This line runs only after a break, with id naming the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
