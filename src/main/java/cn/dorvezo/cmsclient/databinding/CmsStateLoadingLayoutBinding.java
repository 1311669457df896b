/*
 * Wraps the loading-state layout, whose scrolling root has no child views the code refers to, so
 * the binding holds only that root and inflate passes it straight to bind.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.cmsclient.R;

public final class CmsStateLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  private CmsStateLoadingLayoutBinding(@NonNull NestedScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsStateLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by hand after inflation, so parent must be non-null when attachToParent is
   * true.
   */
  @NonNull
  public static CmsStateLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cms_state_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child lookup is needed; bind only rejects a null root and casts it, so a root that is not a
   * NestedScrollView throws ClassCastException.
   */
  @NonNull
  public static CmsStateLoadingLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CmsStateLoadingLayoutBinding((NestedScrollView) rootView);
  }
}
