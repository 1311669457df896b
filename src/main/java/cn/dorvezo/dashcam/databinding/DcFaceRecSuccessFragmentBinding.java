/*
 * Binds the dc_face_rec_success_fragment layout's button, image, title bar and text view into
 * final fields for direct use. The inflate overloads inflate the layout, attach it if asked, and
 * pass its root to bind. bind looks up the four child ids in order and throws a
 * NullPointerException naming the first one that is absent. The private constructor runs only when
 * all four are found, and getRoot returns the ConstraintLayout root.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeButton;

public final class DcFaceRecSuccessFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnBackToPre;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv1;

  private DcFaceRecSuccessFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnBackToPre, @NonNull ImageView iv1, @NonNull TitleBar titleBar,
      @NonNull TextView tv1) {
    this.rootView = rootView;
    this.btnBackToPre = btnBackToPre;
    this.iv1 = iv1;
    this.titleBar = titleBar;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcFaceRecSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller is responsible for attaching the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcFaceRecSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_face_rec_success_fragment, parent, false);
    // With attachToParent true, a null parent makes addView throw, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcFaceRecSuccessFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // If btn_backToPre is missing, id already holds its value when the block breaks, and the
      // three later lookups are skipped.
      id = R.id.btn_backToPre;
      ShapeButton btnBackToPre = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToPre == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DcFaceRecSuccessFragmentBinding((ConstraintLayout) rootView, btnBackToPre, iv1,
          titleBar, tv1);
    }
    // id is the lookup that failed, converted to its resource name so the exception message
    // identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
