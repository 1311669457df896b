/*
 * Exposes the views of a playback control bar: a play image, a seek bar, and two texts named
 * player_overlay_time and player_overlay_length. inflate creates cms_track_play_controller_layout
 * and passes its root to bind, which resolves the four views by id and throws with the resource
 * name of the first one missing. Callers then work with the public fields directly, and the root
 * must be a ConstraintLayout, as bind casts it.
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

public final class CmsTrackPlayControllerLayoutBinding implements ViewBinding {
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

  private CmsTrackPlayControllerLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static CmsTrackPlayControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsTrackPlayControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cms_track_play_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in the order length, play, seekbar, time, and the first null breaks out of
   * the labelled block with id still set, e.g. a layout missing both the seek bar and the time
   * text reports player_overlay_seekbar.
   */
  @NonNull
  public static CmsTrackPlayControllerLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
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

      return new CmsTrackPlayControllerLayoutBinding((ConstraintLayout) rootView,
          playerOverlayLength, playerOverlayPlay, playerOverlaySeekbar, playerOverlayTime);
    }
    // The resource name gives a readable package:type/name form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
