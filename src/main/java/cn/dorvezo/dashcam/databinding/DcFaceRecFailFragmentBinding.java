/*
 * Binds the face recognition failure layout to its try-again button and its title bar. inflate
 * always inflates the layout detached and then adds the root itself, so bind is handed the layout
 * root, which must be a LinearLayout. bind looks up each required child by id and throws, naming
 * the missing id, if any one is absent.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;

/**
 * View binding for the face recognition failure screen. Every listed view is required.
 */
public final class DcFaceRecFailFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnTryagain;

  @NonNull
  public final TitleBar titleBar;

  private DcFaceRecFailFragmentBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btnTryagain, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnTryagain = btnTryagain;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcFaceRecFailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcFaceRecFailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the returned root is the layout's own root, not the
    // parent. When attachToParent is true the parent must be non-null, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.dc_face_rec_fail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcFaceRecFailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block leaves id holding the child id that was not found.
    // Reaching the return means both views exist.
    missingId: {
      id = R.id.btn_tryagain;
      ShapeButton btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DcFaceRecFailFragmentBinding((LinearLayout) rootView, btnTryagain, titleBar);
    }
    // getResourceName gives the full resource name for the message, which is easier to read than
    // the bare int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
