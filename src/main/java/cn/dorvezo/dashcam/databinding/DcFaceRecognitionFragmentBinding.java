/*
 * Binds the dc_face_recognition_fragment layout's page container, RecyclerView, two
 * ShapeRelativeLayout entries, a RelativeLayout and a title bar into final fields. The inflate
 * overloads inflate the layout, optionally add it to a parent, and hand the root to bind. bind
 * checks the six child ids in a fixed order and throws a NullPointerException naming the first one
 * not found. As a result, every field of a returned binding is non-null, and getRoot returns the
 * ConstraintLayout root.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;

public final class DcFaceRecognitionFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public fields are views found beneath it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout page;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeRelativeLayout rlNewuser;

  @NonNull
  public final ShapeRelativeLayout rlTestlogin;

  @NonNull
  public final RelativeLayout rlUserlist;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private DcFaceRecognitionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout page, @NonNull RecyclerView recyclerView,
      @NonNull ShapeRelativeLayout rlNewuser, @NonNull ShapeRelativeLayout rlTestlogin,
      @NonNull RelativeLayout rlUserlist, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.page = page;
    this.recyclerView = recyclerView;
    this.rlNewuser = rlNewuser;
    this.rlTestlogin = rlTestlogin;
    this.rlUserlist = rlUserlist;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcFaceRecognitionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the caller must add the returned root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcFaceRecognitionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so if attaching is requested it happens exactly once, through
    // addView below.
    View root = inflater.inflate(R.layout.dc_face_recognition_fragment, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcFaceRecognitionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view, and every
    // later lookup is skipped.
    missingId: {
      id = R.id.page;
      LinearLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      // The lookup searches only beneath this root, so the recycler_view id must exist inside this
      // layout even though the file list layout uses the same id name.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_newuser;
      ShapeRelativeLayout rlNewuser = ViewBindings.findChildViewById(rootView, id);
      if (rlNewuser == null) {
        break missingId;
      }

      id = R.id.rl_testlogin;
      ShapeRelativeLayout rlTestlogin = ViewBindings.findChildViewById(rootView, id);
      if (rlTestlogin == null) {
        break missingId;
      }

      id = R.id.rl_userlist;
      RelativeLayout rlUserlist = ViewBindings.findChildViewById(rootView, id);
      if (rlUserlist == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new DcFaceRecognitionFragmentBinding((ConstraintLayout) rootView, page, recyclerView,
          rlNewuser, rlTestlogin, rlUserlist, titleBar);
    }
    // Converts the failing numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
