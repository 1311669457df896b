/*
 * Binds the video preview layout, a LinearLayout with a back button, a file name label and a
 * VideoView inside a RatioFrameLayout. bind, called directly or via either inflate overload, finds
 * those four views by id. It then creates the binding that stores them with the root. Any missing
 * view makes bind throw a NullPointerException naming its id.
 */
package cn.dorvezo.inseecam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.inseecam.R;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;

import xyz.doikki.videoplayer.player.VideoView;

public final class IcVdoPreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatioFrameLayout flPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final VideoView vvPlay;

  /**
   * Reached only from bind after all four lookups succeeded, so every field is set.
   */
  private IcVdoPreviewFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RatioFrameLayout flPlay, @NonNull ImageView ivBack, @NonNull TextView tvFileName,
      @NonNull VideoView vvPlay) {
    this.rootView = rootView;
    this.flPlay = flPlay;
    this.ivBack = ivBack;
    this.tvFileName = tvFileName;
    this.vvPlay = vvPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IcVdoPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IcVdoPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachment is requested, it happens by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ic_vdo_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IcVdoPreviewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order fl_play, iv_back, tv_file_name, vv_play; the first null ends the
    // block with id set to it, so a layout lacking both iv_back and vv_play reports iv_back.
    missingId: {
      id = R.id.fl_play;
      RatioFrameLayout flPlay = ViewBindings.findChildViewById(rootView, id);
      if (flPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.vv_play;
      VideoView vvPlay = ViewBindings.findChildViewById(rootView, id);
      if (vvPlay == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new IcVdoPreviewFragmentBinding((LinearLayout) rootView, flPlay, ivBack, tvFileName,
          vvPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
