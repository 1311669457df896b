/*
 * Binds the multi_play_grid_empty_item layout, which needs no child lookups. Its ShapeFrameLayout
 * root is returned by getRoot and is also exposed as skPlayerView. inflate creates the tree and
 * passes it to bind, which only rejects a null root and casts it.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeFrameLayout;

public final class MultiPlayGridEmptyItemBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  @NonNull
  public final ShapeFrameLayout skPlayerView;

  private MultiPlayGridEmptyItemBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull ShapeFrameLayout skPlayerView) {
    this.rootView = rootView;
    this.skPlayerView = skPlayerView;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiPlayGridEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiPlayGridEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other item bindings, the view is inflated detached and added to parent only if
    // attachToParent is true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.multi_play_grid_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiPlayGridEmptyItemBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check takes the place of the resource-name failure
    // path, and the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with ClassCastException.
    ShapeFrameLayout skPlayerView = (ShapeFrameLayout) rootView;

    return new MultiPlayGridEmptyItemBinding((ShapeFrameLayout) rootView, skPlayerView);
  }
}
