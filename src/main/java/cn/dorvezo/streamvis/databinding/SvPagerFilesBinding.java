/*
 * Connects the sv_pager_files layout to its two required TextViews, func_tag_picture_operation and
 * func_tag_video_operation. inflate builds the tree and passes its root to bind. bind finds each
 * TextView by ID and throws if either is absent. getRoot returns the LinearLayout at the top of
 * the tree.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

public final class SvPagerFilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView funcTagPictureOperation;

  @NonNull
  public final TextView funcTagVideoOperation;

  private SvPagerFilesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView funcTagPictureOperation, @NonNull TextView funcTagVideoOperation) {
    this.rootView = rootView;
    this.funcTagPictureOperation = funcTagPictureOperation;
    this.funcTagVideoOperation = funcTagVideoOperation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvPagerFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvPagerFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.sv_pager_files, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvPagerFilesBinding bind(@NonNull View rootView) {
    // A missing view leaves the block early; id then holds the missing view's ID.
    int id;
    // func_tag_picture_operation is checked first, so if both views are missing, only that one is
    // named.
    missingId: {
      id = R.id.func_tag_picture_operation;
      TextView funcTagPictureOperation = ViewBindings.findChildViewById(rootView, id);
      if (funcTagPictureOperation == null) {
        break missingId;
      }

      id = R.id.func_tag_video_operation;
      TextView funcTagVideoOperation = ViewBindings.findChildViewById(rootView, id);
      if (funcTagVideoOperation == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout.
      return new SvPagerFilesBinding((LinearLayout) rootView, funcTagPictureOperation,
          funcTagVideoOperation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
