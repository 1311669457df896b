/*
 * Binds the multi-play grid item layout to typed fields: inflate builds the view tree from
 * R.layout.multi_play_grid_item and hands it to bind, which looks up each child by ID and builds
 * the binding once every required view is found. The root also serves as flItem, so callers can
 * reach the outer frame through either getRoot or that field. A single missing view stops the
 * lookup and is reported as a NullPointerException naming that view's resource ID.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeFrameLayout;

import dorvezo.kato.vv.SKPlayerView;

public final class MultiPlayGridItemBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  @NonNull
  public final ShapeFrameLayout flGreen;

  @NonNull
  public final ShapeFrameLayout flItem;

  @NonNull
  public final ProgressBar pbItem;

  @NonNull
  public final SKPlayerView skPlayerView;

  @NonNull
  public final TextView tvVideoLoss;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MultiPlayGridItemBinding(@NonNull ShapeFrameLayout rootView,
      @NonNull ShapeFrameLayout flGreen, @NonNull ShapeFrameLayout flItem,
      @NonNull ProgressBar pbItem, @NonNull SKPlayerView skPlayerView,
      @NonNull TextView tvVideoLoss) {
    this.rootView = rootView;
    this.flGreen = flGreen;
    this.flItem = flItem;
    this.pbItem = pbItem;
    this.skPlayerView = skPlayerView;
    this.tvVideoLoss = tvVideoLoss;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiPlayGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiPlayGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.multi_play_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiPlayGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_green;
      ShapeFrameLayout flGreen = ViewBindings.findChildViewById(rootView, id);
      if (flGreen == null) {
        break missingId;
      }

      // flItem is the root itself, cast rather than searched for, so rootView must be a
      // ShapeFrameLayout or this cast throws ClassCastException.
      ShapeFrameLayout flItem = (ShapeFrameLayout) rootView;

      id = R.id.pb_item;
      ProgressBar pbItem = ViewBindings.findChildViewById(rootView, id);
      if (pbItem == null) {
        break missingId;
      }

      id = R.id.sk_player_view;
      SKPlayerView skPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (skPlayerView == null) {
        break missingId;
      }

      id = R.id.tv_video_loss;
      TextView tvVideoLoss = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoLoss == null) {
        break missingId;
      }

      return new MultiPlayGridItemBinding((ShapeFrameLayout) rootView, flGreen, flItem, pbItem,
          skPlayerView, tvVideoLoss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
