/*
 * Binds the views of the sv_playback_fragment layout to typed final fields, and works the same way
 * as the play-screen binding. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up each child id in field-name order and builds the binding only when all of
 * them are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

/**
 * Holds fixed references only. The root is a RelativeLayout, and getRoot returns it typed that
 * way.
 */
public final class SvPlaybackFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout, and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnPause;

  @NonNull
  public final RelativeLayout clickLayout;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final SeekBar mediaControllerProgress;

  @NonNull
  public final TextView playTime;

  @NonNull
  public final RelativeLayout playbackTitle;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final LinearLayout videoControler;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so bind is the only place an instance comes from. The arguments have already been
   * null-checked there.
   */
  private SvPlaybackFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnPause, @NonNull RelativeLayout clickLayout,
      @NonNull TextView fileName, @NonNull SeekBar mediaControllerProgress,
      @NonNull TextView playTime, @NonNull RelativeLayout playbackTitle,
      @NonNull TextView totalTime, @NonNull LinearLayout videoControler,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPause = btnPause;
    this.clickLayout = clickLayout;
    this.fileName = fileName;
    this.mediaControllerProgress = mediaControllerProgress;
    this.playTime = playTime;
    this.playbackTitle = playbackTitle;
    this.totalTime = totalTime;
    this.videoControler = videoControler;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so that the binding wraps the layout root, then adds the
   * root to parent if asked. If attachToParent is true and parent is null, addView throws a
   * NullPointerException.
   */
  @NonNull
  public static SvPlaybackFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sv_playback_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding all ten ids. A missing id throws a
   * NullPointerException, and a view of the wrong class throws ClassCastException at its
   * assignment.
   */
  @NonNull
  public static SvPlaybackFragmentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageView btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.click_layout;
      RelativeLayout clickLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.media_controller_progress;
      SeekBar mediaControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerProgress == null) {
        break missingId;
      }

      id = R.id.play_time;
      TextView playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = R.id.playback_title;
      RelativeLayout playbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackTitle == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.video_controler;
      LinearLayout videoControler = ViewBindings.findChildViewById(rootView, id);
      if (videoControler == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast runs only after every lookup has passed, so a root of another type fails here,
      // not earlier.
      return new SvPlaybackFragmentBinding((RelativeLayout) rootView, btnBack, btnPause,
          clickLayout, fileName, mediaControllerProgress, playTime, playbackTitle, totalTime,
          videoControler, videoView);
    }
    // Reached only by a break. id still holds the failed lookup, which getResourceName turns into
    // a name such as package:id/play_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
