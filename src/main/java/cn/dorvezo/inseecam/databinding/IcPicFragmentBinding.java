/*
 * Binds ic_pic_fragment: a LinearLayout root holding a RecyclerView, a StatusLayout, a
 * LinearLayout bar and two images. Instances are created only through bind, which both inflate
 * overloads call after inflating. bind fetches the five children by resource ID in declaration
 * order and builds the holder when none is missing; otherwise it throws, naming the first missing
 * ID.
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

/**
 * ViewBinding for {@code ic_pic_fragment}.
 */
public final class IcPicFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, which must be a LinearLayout for the cast
   * to succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPicFragDelete;

  @NonNull
  public final ImageView ivPicFragDownload;

  @NonNull
  public final LinearLayout llPicFragBottomBar;

  @NonNull
  public final RecyclerView rvPicFrag;

  @NonNull
  public final StatusLayout slPicFrag;

  private IcPicFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPicFragDelete,
      @NonNull ImageView ivPicFragDownload, @NonNull LinearLayout llPicFragBottomBar,
      @NonNull RecyclerView rvPicFrag, @NonNull StatusLayout slPicFrag) {
    this.rootView = rootView;
    this.ivPicFragDelete = ivPicFragDelete;
    this.ivPicFragDownload = ivPicFragDownload;
    this.llPicFragBottomBar = llPicFragBottomBar;
    this.rvPicFrag = rvPicFrag;
    this.slPicFrag = slPicFrag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcPicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcPicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout parameters only. Adding the view below, rather than letting the
    // inflater attach it, keeps root pointing at the layout's own root for bind.
    View root = inflater.inflate(R.layout.ic_pic_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcPicFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block stands in for nested ifs. A failed lookup breaks out with id still set
    // and falls through to the throw below; for example, a missing rv_pic_frag is reported after
    // both images and the bar were found.
    missingId: {
      id = R.id.iv_pic_frag_delete;
      ImageView ivPicFragDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPicFragDelete == null) {
        break missingId;
      }

      id = R.id.iv_pic_frag_download;
      ImageView ivPicFragDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivPicFragDownload == null) {
        break missingId;
      }

      id = R.id.ll_pic_frag_bottom_bar;
      LinearLayout llPicFragBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llPicFragBottomBar == null) {
        break missingId;
      }

      id = R.id.rv_pic_frag;
      RecyclerView rvPicFrag = ViewBindings.findChildViewById(rootView, id);
      if (rvPicFrag == null) {
        break missingId;
      }

      id = R.id.sl_pic_frag;
      StatusLayout slPicFrag = ViewBindings.findChildViewById(rootView, id);
      if (slPicFrag == null) {
        break missingId;
      }

      // Reached only when all five views exist, so every public field of the new instance is
      // non-null.
      return new IcPicFragmentBinding((LinearLayout) rootView, ivPicFragDelete, ivPicFragDownload,
          llPicFragBottomBar, rvPicFrag, slPicFrag);
    }
    // The ID is turned into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
