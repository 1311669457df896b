/*
 * Binds the fk_front_camera_fragment layout, whose ConstraintLayout root holds a TextureView and a
 * TitleBar, to two final fields. Both inflate overloads build the tree and pass its root to
 * bind(). bind() looks the two ids up in order and throws NullPointerException naming the first
 * missing one, instead of returning an instance with a null field.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;

import com.hjq.bar.TitleBar;

public final class FkFrontCameraFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextureView textureViewFrontCamera;

  @NonNull
  public final TitleBar titleBar;

  private FkFrontCameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextureView textureViewFrontCamera, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.textureViewFrontCamera = textureViewFrontCamera;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FkFrontCameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FkFrontCameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root; attaching,
    // which requires a non-null parent, happens below.
    View root = inflater.inflate(R.layout.fk_front_camera_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FkFrontCameraFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view; if
    // textureView_frontCamera is absent, title_bar is never searched.
    missingId: {
      id = R.id.textureView_frontCamera;
      TextureView textureViewFrontCamera = ViewBindings.findChildViewById(rootView, id);
      if (textureViewFrontCamera == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FkFrontCameraFragmentBinding((ConstraintLayout) rootView, textureViewFrontCamera,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
