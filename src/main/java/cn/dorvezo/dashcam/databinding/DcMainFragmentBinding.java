/*
 * Holds typed references to the main screen's views: a title bar, a ViewPager2 and a bottom
 * RadioGroup with four radio buttons. inflate loads R.layout.dc_main_fragment and passes the root
 * to bind. bind checks the seven required ids in order and throws on the first one that is absent.
 * The root must be a LinearLayout, because bind casts it to that type.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.dorvezo.dashcam.R;

import com.hjq.bar.TitleBar;

public final class DcMainFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbtnPlayback;

  @NonNull
  public final RadioButton rbtnSettings;

  @NonNull
  public final RadioButton rbtnStatus;

  @NonNull
  public final RadioButton rbtnVideo;

  @NonNull
  public final RadioGroup rgBottomBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager2 viewpager2;

  private DcMainFragmentBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbtnPlayback,
      @NonNull RadioButton rbtnSettings, @NonNull RadioButton rbtnStatus,
      @NonNull RadioButton rbtnVideo, @NonNull RadioGroup rgBottomBar, @NonNull TitleBar titleBar,
      @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.rbtnPlayback = rbtnPlayback;
    this.rbtnSettings = rbtnSettings;
    this.rbtnStatus = rbtnStatus;
    this.rbtnVideo = rbtnVideo;
    this.rgBottomBar = rgBottomBar;
    this.titleBar = titleBar;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree that the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dc_main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The id is stored before each search so that a break leaves it naming the first missing view;
    // for example, if rg_bottom_bar is absent, id holds R.id.rg_bottom_bar and the remaining
    // lookups are skipped.
    missingId: {
      id = R.id.rbtn_playback;
      RadioButton rbtnPlayback = ViewBindings.findChildViewById(rootView, id);
      if (rbtnPlayback == null) {
        break missingId;
      }

      id = R.id.rbtn_settings;
      RadioButton rbtnSettings = ViewBindings.findChildViewById(rootView, id);
      if (rbtnSettings == null) {
        break missingId;
      }

      id = R.id.rbtn_status;
      RadioButton rbtnStatus = ViewBindings.findChildViewById(rootView, id);
      if (rbtnStatus == null) {
        break missingId;
      }

      id = R.id.rbtn_video;
      RadioButton rbtnVideo = ViewBindings.findChildViewById(rootView, id);
      if (rbtnVideo == null) {
        break missingId;
      }

      id = R.id.rg_bottom_bar;
      RadioGroup rgBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rgBottomBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // Reached only when all seven views were found.
      return new DcMainFragmentBinding((LinearLayout) rootView, rbtnPlayback, rbtnSettings,
          rbtnStatus, rbtnVideo, rgBottomBar, titleBar, viewpager2);
    }
    // Builds the message from the resource name of the missing id, not its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
