/*
 * Gives typed access to R.layout.sv_album_fragment: delete and share buttons, a tool bar, a
 * RecyclerView and an included title layout. bind looks up each id beneath the root in order and
 * throws on the first one missing. The title bar's root view is then handed to
 * SvLayoutTitleBinding, so its children are reached through titleBar.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

/**
 * Holds the views of R.layout.sv_album_fragment; title_bar is the included sv_layout_title.
 */
public final class SvAlbumFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout filesToolBar;

  @NonNull
  public final RecyclerView recycler2;

  /**
   * This is a nested binding rather than a view; its root is the view that the title_bar id found.
   */
  @NonNull
  public final SvLayoutTitleBinding titleBar;

  private SvAlbumFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete, @NonNull Button btnShare, @NonNull LinearLayout filesToolBar, @NonNull RecyclerView recycler2, @NonNull SvLayoutTitleBinding titleBar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.filesToolBar = filesToolBar;
    this.recycler2 = recycler2;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; it is attached by hand only when asked.
    View root = inflater.inflate(R.layout.sv_album_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvAlbumFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup leaves this block with id set to the id that failed, which the
    // exception message then names.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.files_tool_bar;
      LinearLayout filesToolBar = ViewBindings.findChildViewById(rootView, id);
      if (filesToolBar == null) {
        break missingId;
      }

      id = R.id.recycler2;
      RecyclerView recycler2 = ViewBindings.findChildViewById(rootView, id);
      if (recycler2 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Typed as a plain View because only the nested binding built below is kept.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      SvLayoutTitleBinding binding_titleBar = SvLayoutTitleBinding.bind(titleBar);

      // Reached only when all five lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new SvAlbumFragmentBinding((LinearLayout) rootView, btnDelete, btnShare, filesToolBar, recycler2, binding_titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
