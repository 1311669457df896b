/*
 * Binds the fk_picture_source_dialog layout, whose root is itself a ShapeRelativeLayout holding
 * two more ShapeRelativeLayout views, rl_camera and rl_photolibrary. inflate() builds the tree and
 * passes its root to bind(). bind() requires both ids and throws NullPointerException naming the
 * first missing one.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;

import com.hjq.shape.layout.ShapeRelativeLayout;

public final class FkPictureSourceDialogBinding implements ViewBinding {
  /**
   * Typed as ShapeRelativeLayout because bind() casts the given root to that type; a root of
   * another type makes bind() throw ClassCastException.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final ShapeRelativeLayout rlCamera;

  @NonNull
  public final ShapeRelativeLayout rlPhotolibrary;

  private FkPictureSourceDialogBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull ShapeRelativeLayout rlCamera, @NonNull ShapeRelativeLayout rlPhotolibrary) {
    this.rootView = rootView;
    this.rlCamera = rlCamera;
    this.rlPhotolibrary = rlPhotolibrary;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkPictureSourceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkPictureSourceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind() receives the layout root; the root is added to parent
    // below only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fk_picture_source_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkPictureSourceDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rl_camera is checked first, so if both views are absent only rl_camera is named in the
      // error.
      id = R.id.rl_camera;
      ShapeRelativeLayout rlCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rl_photolibrary;
      ShapeRelativeLayout rlPhotolibrary = ViewBindings.findChildViewById(rootView, id);
      if (rlPhotolibrary == null) {
        break missingId;
      }

      return new FkPictureSourceDialogBinding((ShapeRelativeLayout) rootView, rlCamera,
          rlPhotolibrary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
