/*
 * Binds the image_picker_item layout, whose root is a RatioFrameLayout holding a CheckBox, an
 * ImageView, a TextView and an ImageButton. The inflate methods build that tree and forward it to
 * bind. bind resolves the four children in the order imageCheckbox, imageIcon, videoDuration,
 * videoSign and throws a NullPointerException naming the first one not found. The instance then
 * keeps final references to the root and those four views.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;
import cn.dorvezo.streamvis.R;

public final class ImagePickerItemBinding implements ViewBinding {
  /**
   * Typed as RatioFrameLayout rather than a platform class, so bind accepts only roots of that
   * library type.
   */
  @NonNull
  private final RatioFrameLayout rootView;

  @NonNull
  public final CheckBox imageCheckbox;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView videoDuration;

  @NonNull
  public final ImageButton videoSign;

  /**
   * Private, and called only from bind once every lookup has passed.
   */
  private ImagePickerItemBinding(@NonNull RatioFrameLayout rootView,
      @NonNull CheckBox imageCheckbox, @NonNull ImageView imageIcon, @NonNull TextView videoDuration,
      @NonNull ImageButton videoSign) {
    this.rootView = rootView;
    this.imageCheckbox = imageCheckbox;
    this.imageIcon = imageIcon;
    this.videoDuration = videoDuration;
    this.videoSign = videoSign;
  }

  @Override
  @NonNull
  public RatioFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params to the inflater. The addView call that follows needs parent to
   * be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ImagePickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.image_checkbox;
      CheckBox imageCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (imageCheckbox == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      id = R.id.video_sign;
      ImageButton videoSign = ViewBindings.findChildViewById(rootView, id);
      if (videoSign == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a RatioFrameLayout, and only after
      // all four children have been found.
      return new ImagePickerItemBinding((RatioFrameLayout) rootView, imageCheckbox, imageIcon,
          videoDuration, videoSign);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
