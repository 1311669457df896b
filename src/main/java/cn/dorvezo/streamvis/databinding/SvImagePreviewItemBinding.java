/*
 * Connects the sv_image_preview_item layout to typed references for its three required child
 * views: a PhotoView, an ImageView and a TextView. inflate builds the tree and passes its root to
 * bind. bind looks each view up by ID and throws if one is absent. The root must be a FrameLayout,
 * which getRoot returns.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class SvImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * PhotoView comes from the PhotoView library and extends ImageView, so the layout's view under
   * photo_view must be that class for the lookup's cast to succeed.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ImageView videoButton;

  @NonNull
  public final TextView videoDuration;

  private SvImagePreviewItemBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView,
      @NonNull ImageView videoButton, @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.videoButton = videoButton;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets suitable layout params. The tree is attached below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sv_image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvImagePreviewItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's ID.
    int id;
    // Views are checked in the order photo_view, video_button, video_duration, and only the first
    // missing one is named in the exception.
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.video_button;
      ImageView videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout.
      return new SvImagePreviewItemBinding((FrameLayout) rootView, photoView, videoButton,
          videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
