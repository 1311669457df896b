/*
 * Gives typed access to R.layout.stream_vis_activity, whose root FrameLayout is the only view it
 * keeps, so binding needs no id lookups and just casts the root.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.streamvis.R;

/**
 * Holds the views of R.layout.stream_vis_activity: only its root, which holds the nav host.
 */
public final class StreamVisActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private StreamVisActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamVisActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamVisActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout root rather than the parent; the root is
    // added by hand when attachToParent is set.
    View root = inflater.inflate(R.layout.stream_vis_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamVisActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException.
    return new StreamVisActivityBinding((FrameLayout) rootView);
  }
}
