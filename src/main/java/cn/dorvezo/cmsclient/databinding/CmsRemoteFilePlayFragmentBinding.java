/*
 * Binds the cms_remote_file_play_fragment layout to its two children under a ConstraintLayout
 * root: the RatioFrameLayout with id parent_player_view and the title bar. The inflate overloads
 * build the view and pass it to bind. bind finds both children by id and throws a
 * NullPointerException naming the first missing one.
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
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;

import com.hjq.bar.TitleBar;

public final class CmsRemoteFilePlayFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RatioFrameLayout parentPlayerView;

  @NonNull
  public final TitleBar titleBar;

  private CmsRemoteFilePlayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RatioFrameLayout parentPlayerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.parentPlayerView = parentPlayerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsRemoteFilePlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsRemoteFilePlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to get layout params and attaches separately, so passing true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.cms_remote_file_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsRemoteFilePlayFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // parent_player_view is checked first, so if both children are missing the message names it
      // rather than title_bar.
      id = R.id.parent_player_view;
      RatioFrameLayout parentPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (parentPlayerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new CmsRemoteFilePlayFragmentBinding((ConstraintLayout) rootView, parentPlayerView,
          titleBar);
    }
    // Reached only through a break; id still holds the resource id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
