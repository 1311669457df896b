/*
 * Binds vlc_player_controller_layout, a ConstraintLayout holding a play ImageView, a SeekBar and
 * two TextViews named for time and length. inflate builds the views and passes the root to bind.
 * bind resolves the four children in the order length, play, seekbar, time and stops at the first
 * one that is absent. Callers get either a binding whose four fields are all non-null or a
 * NullPointerException naming the missing ID.
 */
package cn.dorvezo.dashcam.databinding;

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

import cn.dorvezo.dashcam.R;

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
    // parent is used only for layout params during inflation; attaching happens on the next lines,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.vlc_player_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VlcPlayerControllerLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the view ID that was not found.
    int id;
    // A break out of this labelled block skips the constructor call and falls through to the
    // throw. For example, if only player_overlay_seekbar is absent, length and play are found, id
    // is left at the seekbar ID, and player_overlay_time is never searched.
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

      return new VlcPlayerControllerLayoutBinding((ConstraintLayout) rootView, playerOverlayLength,
          playerOverlayPlay, playerOverlaySeekbar, playerOverlayTime);
    }
    // The message is built from the resource name of the ID left in id, not from its numeric
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
