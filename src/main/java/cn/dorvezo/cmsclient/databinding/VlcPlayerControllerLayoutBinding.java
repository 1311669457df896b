/*
 * Binds the player controller overlay layout: a play button, a seek bar and two text views under a
 * ConstraintLayout root. inflate builds R.layout.vlc_player_controller_layout and passes the tree
 * to bind, which finds the four children by ID in a fixed order and fails on the first one
 * missing. Its four overlay IDs match those in the playback layout's binding, but each binding
 * searches only within its own root, so they do not collide.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

public final class VlcPlayerControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView playerOverlayLength;

  @NonNull
  public final ImageView playerOverlayPlay;

  @NonNull
  public final SeekBar playerOverlaySeekbar;

  @NonNull
  public final TextView playerOverlayTime;

  /**
   * Called only from bind, after each argument has been found non-null.
   */
  private VlcPlayerControllerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView playerOverlayLength, @NonNull ImageView playerOverlayPlay,
      @NonNull SeekBar playerOverlaySeekbar, @NonNull TextView playerOverlayTime) {
    this.rootView = rootView;
    this.playerOverlayLength = playerOverlayLength;
    this.playerOverlayPlay = playerOverlayPlay;
    this.playerOverlaySeekbar = playerOverlaySeekbar;
    this.playerOverlayTime = playerOverlayTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VlcPlayerControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VlcPlayerControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the root take layout params generated by the
    // parent; the manual addView then attaches it, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vlc_player_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlcPlayerControllerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the view that failed, for example R.id.player_overlay_seekbar when the
    // first two views are found and the seek bar is not.
    missingId: {
      id = R.id.player_overlay_length;
      TextView playerOverlayLength = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayLength == null) {
        break missingId;
      }

      id = R.id.player_overlay_play;
      ImageView playerOverlayPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayPlay == null) {
        break missingId;
      }

      id = R.id.player_overlay_seekbar;
      SeekBar playerOverlaySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlaySeekbar == null) {
        break missingId;
      }

      id = R.id.player_overlay_time;
      TextView playerOverlayTime = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlayTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type makes this cast throw
      // ClassCastException.
      return new VlcPlayerControllerLayoutBinding((ConstraintLayout) rootView,
          playerOverlayLength, playerOverlayPlay, playerOverlaySeekbar, playerOverlayTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
