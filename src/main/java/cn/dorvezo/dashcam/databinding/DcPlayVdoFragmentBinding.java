/*
 * Gives typed access to the dc_play_vdo_fragment layout: its LinearLayout root, a
 * PlayerControllerView, a TitleBar and a libVLC VLCVideoLayout. The inflate overloads pass the
 * inflated root to bind. bind requires all three children and otherwise throws a
 * NullPointerException that names the first missing id.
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
import cn.dorvezo.dashcam.ui.widget.view.PlayerControllerView;

import com.hjq.bar.TitleBar;

import org.videolan.libvlc.util.VLCVideoLayout;

public final class DcPlayVdoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayerControllerView playerControllerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * VLCVideoLayout comes from libVLC; this binding only holds the reference and attaches no player
   * to it.
   */
  @NonNull
  public final VLCVideoLayout vvPlay;

  private DcPlayVdoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull PlayerControllerView playerControllerView, @NonNull TitleBar titleBar,
      @NonNull VLCVideoLayout vvPlay) {
    this.rootView = rootView;
    this.playerControllerView = playerControllerView;
    this.titleBar = titleBar;
    this.vvPlay = vvPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcPlayVdoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcPlayVdoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.dc_play_vdo_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcPlayVdoFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in the order player_controller_view, title_bar, vv_play. When a break occurs,
    // id holds the id last tried, and that is the one reported below.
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
      VLCVideoLayout vvPlay = ViewBindings.findChildViewById(rootView, id);
      if (vvPlay == null) {
        break missingId;
      }

      return new DcPlayVdoFragmentBinding((LinearLayout) rootView, playerControllerView, titleBar,
          vvPlay);
    }
    // The message carries the full resource name of the missing id, not the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
