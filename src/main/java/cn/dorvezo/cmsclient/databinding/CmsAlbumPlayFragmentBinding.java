/*
 * Holds typed references to the views of the cms_album_play_fragment layout: a ConstraintLayout
 * root with three required children. These are the project's PlayerControllerView, a TitleBar and
 * a libVLC VLCVideoLayout. The inflate overloads inflate the layout unattached and call bind. bind
 * finds each child by id, in alphabetical order of the ids. It then returns the holder or throws a
 * NullPointerException naming the first id that is missing.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.ui.widget.PlayerControllerView;

import com.hjq.bar.TitleBar;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class CmsAlbumPlayFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlayerControllerView playerControllerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The VLCVideoLayout from libVLC; it is only looked up here, with no player attached.
   */
  @NonNull
  public final VLCVideoLayout vvPlay;

  private CmsAlbumPlayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlayerControllerView playerControllerView, @NonNull TitleBar titleBar,
      @NonNull VLCVideoLayout vvPlay) {
    this.rootView = rootView;
    this.playerControllerView = playerControllerView;
    this.titleBar = titleBar;
    this.vvPlay = vvPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsAlbumPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsAlbumPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the fragment root itself is returned for bind, with the parent
    // used only for layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_album_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsAlbumPlayFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds its resource id for the error message.
    int id;
    // Any break skips to the throw after the block, while a full pass returns from within it.
    missingId: {
      id = R.id.player_controller_view;
      PlayerControllerView playerControllerView = ViewBindings.findChildViewById(rootView, id);
      if (playerControllerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vv_play;
      // The found view is cast to VLCVideoLayout, so a view of another class under vv_play throws
      // ClassCastException rather than the missing-view error.
      VLCVideoLayout vvPlay = ViewBindings.findChildViewById(rootView, id);
      if (vvPlay == null) {
        break missingId;
      }

      return new CmsAlbumPlayFragmentBinding((ConstraintLayout) rootView, playerControllerView,
          titleBar, vvPlay);
    }
    // getResourceName turns the failed numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
