/*
 * Binds the video list screen layout, whose root is a StatusLayout containing a RecyclerView and a
 * bottom bar with delete and download buttons. bind, reached directly or through either inflate
 * overload, looks up four child views by id, then takes the root itself as the fifth view. A
 * missing child makes bind throw; otherwise the binding simply holds the references.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.inseecam.R;
import cn.dorvezo.inseecam.ui.widget.StatusLayout;

public final class IcVdoFragmentBinding implements ViewBinding {
  @NonNull
  private final StatusLayout rootView;

  @NonNull
  public final ImageView ivVideoFragDelete;

  @NonNull
  public final ImageView ivVideoFragDownload;

  @NonNull
  public final LinearLayout llVideoFragBottomBar;

  @NonNull
  public final RecyclerView rvVideosFrag;

  /**
   * Refers to the same object as rootView; the layout's root element doubles as this named view.
   */
  @NonNull
  public final StatusLayout slVideosFrag;

  private IcVdoFragmentBinding(@NonNull StatusLayout rootView,
      @NonNull ImageView ivVideoFragDelete, @NonNull ImageView ivVideoFragDownload,
      @NonNull LinearLayout llVideoFragBottomBar, @NonNull RecyclerView rvVideosFrag,
      @NonNull StatusLayout slVideosFrag) {
    this.rootView = rootView;
    this.ivVideoFragDelete = ivVideoFragDelete;
    this.ivVideoFragDownload = ivVideoFragDownload;
    this.llVideoFragBottomBar = llVideoFragBottomBar;
    this.rvVideosFrag = rvVideosFrag;
    this.slVideosFrag = slVideosFrag;
  }

  @Override
  @NonNull
  public StatusLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcVdoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcVdoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ic_vdo_fragment, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcVdoFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only the four children are looked up; a break leaves id at the first one not found, in the
    // order delete, download, bottom bar, list.
    missingId: {
      id = R.id.iv_video_frag_delete;
      ImageView ivVideoFragDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFragDelete == null) {
        break missingId;
      }

      id = R.id.iv_video_frag_download;
      ImageView ivVideoFragDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoFragDownload == null) {
        break missingId;
      }

      id = R.id.ll_video_frag_bottom_bar;
      LinearLayout llVideoFragBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llVideoFragBottomBar == null) {
        break missingId;
      }

      id = R.id.rv_videos_frag;
      RecyclerView rvVideosFrag = ViewBindings.findChildViewById(rootView, id);
      if (rvVideosFrag == null) {
        break missingId;
      }

      // The StatusLayout is not looked up because it is the root itself; the cast throws
      // ClassCastException if the root is another type.
      StatusLayout slVideosFrag = (StatusLayout) rootView;

      return new IcVdoFragmentBinding((StatusLayout) rootView, ivVideoFragDelete,
          ivVideoFragDownload, llVideoFragBottomBar, rvVideosFrag, slVideosFrag);
    }
    // Builds the message from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
