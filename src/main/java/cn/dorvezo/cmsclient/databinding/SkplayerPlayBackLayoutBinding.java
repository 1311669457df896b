/*
 * Binds the playback layout, which pairs an SKPlayerView with a preview image, a Lottie loading
 * animation, and an overlay made of a play button, a seek bar and two text views. inflate creates
 * R.layout.skplayer_play_back_layout and forwards the tree to bind, which resolves all seven
 * children by ID under a ConstraintLayout root and returns a binding only when each one exists.
 * The fields are final and set once, so a binding keeps the same view objects for its whole life
 * and does not follow later changes to the tree.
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

import com.airbnb.lottie.LottieAnimationView;

import dorvezo.kato.vv.SKPlayerView;

public final class SkplayerPlayBackLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final TextView playerOverlayLength;

  @NonNull
  public final ImageView playerOverlayPlay;

  @NonNull
  public final SeekBar playerOverlaySeekbar;

  @NonNull
  public final TextView playerOverlayTime;

  @NonNull
  public final SKPlayerView recordPlaybackView;

  /**
   * Private; only bind calls it, after checking all seven children.
   */
  private SkplayerPlayBackLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPreview, @NonNull LottieAnimationView lottieLoading,
      @NonNull TextView playerOverlayLength, @NonNull ImageView playerOverlayPlay,
      @NonNull SeekBar playerOverlaySeekbar, @NonNull TextView playerOverlayTime,
      @NonNull SKPlayerView recordPlaybackView) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.lottieLoading = lottieLoading;
    this.playerOverlayLength = playerOverlayLength;
    this.playerOverlayPlay = playerOverlayPlay;
    this.playerOverlaySeekbar = playerOverlaySeekbar;
    this.playerOverlayTime = playerOverlayTime;
    this.recordPlaybackView = recordPlaybackView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkplayerPlayBackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkplayerPlayBackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.skplayer_play_back_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkplayerPlayBackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the failed view; for
    // example, if iv_preview and lottie_loading are found but player_overlay_length is not, the
    // exception reads "Missing required view with ID: " followed by the resource name of
    // R.id.player_overlay_length, and the four later IDs are never searched.
    missingId: {
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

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

      id = R.id.record_playback_view;
      SKPlayerView recordPlaybackView = ViewBindings.findChildViewById(rootView, id);
      if (recordPlaybackView == null) {
        break missingId;
      }

      return new SkplayerPlayBackLayoutBinding((ConstraintLayout) rootView, ivPreview,
          lottieLoading, playerOverlayLength, playerOverlayPlay, playerOverlaySeekbar,
          playerOverlayTime, recordPlaybackView);
    }
    // Reached only through a break; the resource name is resolved from the root's Resources, and
    // the failure is thrown as an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
