/*
 * Binds the channel filter panel layout, a RelativeLayout holding a back icon, a done button and a
 * RecyclerView, to typed fields. inflate builds the tree from cms_filesearch_channel_filter_layout
 * and passes the root to bind. bind looks up the three required ids in order and either returns a
 * binding with every field set or throws, naming the first id it could not find.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.view.ShapeButton;

public final class CmsFilesearchChannelFilterLayoutBinding implements ViewBinding {

  /**
   * Root of the panel, exposed only through getRoot.
   */
  private final RelativeLayout rootView;

  public final ShapeButton btnDone;

  public final ImageView ivBack;

  public final RecyclerView recyclerView;

  /**
   * Reached only from bind after all three lookups returned non-null views.
   */
  private CmsFilesearchChannelFilterLayoutBinding(RelativeLayout rootView, ShapeButton btnDone,
      ImageView ivBack, RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsFilesearchChannelFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller must add the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsFilesearchChannelFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cms_filesearch_channel_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsFilesearchChannelFilterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of the block with id set to that view's id, skipping construction
    // and reaching the error path.
    missingId: {
      id = R.id.btn_done;
      ShapeButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new CmsFilesearchChannelFilterLayoutBinding((RelativeLayout) rootView, btnDone, ivBack,
          recyclerView);
    }
    // Turns the failed id into its resource name, so the exception names the layout entry instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
