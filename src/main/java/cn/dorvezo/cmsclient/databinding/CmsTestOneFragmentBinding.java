/*
 * Wraps cms_test_one_fragment, whose ConstraintLayout root is the only view the binding keeps;
 * inflate creates that layout and bind wraps its root without looking up any children.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.dorvezo.cmsclient.R;

public final class CmsTestOneFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CmsTestOneFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsTestOneFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; when attachToParent is true it is added to parent
   * afterwards, which then must not be null.
   */
  @NonNull
  public static CmsTestOneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cms_test_one_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind throws for a null root and casts any other root to ConstraintLayout, so a different root
   * type fails with ClassCastException.
   */
  @NonNull
  public static CmsTestOneFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CmsTestOneFragmentBinding((ConstraintLayout) rootView);
  }
}
