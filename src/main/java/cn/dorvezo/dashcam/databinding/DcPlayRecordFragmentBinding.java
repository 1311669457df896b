/*
 * Gives typed access to the dc_play_record_fragment layout: its LinearLayout root and fourteen
 * child views. Both inflate overloads inflate that layout and pass its root to bind. bind looks up
 * the children in a fixed order and builds the binding only if every one is present. A missing id
 * ends bind with a NullPointerException that names the first absent view in that order; the fields
 * are final and set once in the private constructor.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.lib_base.widget.layout.RatioFrameLayout;

import com.hjq.bar.TitleBar;

public final class DcPlayRecordFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ImageView ivLast;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPauseResume;

  @NonNull
  public final LinearLayout llPlayBar;

  /**
   * renderHolder to renderHolder4 are plain FrameLayouts, not the FragmentContainerView slots of
   * the live play binding; this binding only holds the references.
   */
  @NonNull
  public final FrameLayout renderHolder;

  @NonNull
  public final FrameLayout renderHolder2;

  @NonNull
  public final FrameLayout renderHolder3;

  @NonNull
  public final FrameLayout renderHolder4;

  /**
   * The field's type is the project's RatioFrameLayout, so the view under rl_render must be that
   * class or a subclass; the assignment in bind casts to it.
   */
  @NonNull
  public final RatioFrameLayout rlRender;

  /**
   * bind creates no link between seekBar, tvPlaytime and tvDuration, so the caller must keep the
   * bar position and the time texts in step.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvPlaytime;

  /**
   * The parameter order must follow the argument list in bind; the four FrameLayout parameters
   * share a type, so swapping two of them would still compile.
   */
  private DcPlayRecordFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull GridLayout gridLayout, @NonNull ImageView ivLast, @NonNull ImageView ivNext,
      @NonNull ImageView ivPauseResume, @NonNull LinearLayout llPlayBar,
      @NonNull FrameLayout renderHolder, @NonNull FrameLayout renderHolder2,
      @NonNull FrameLayout renderHolder3, @NonNull FrameLayout renderHolder4,
      @NonNull RatioFrameLayout rlRender, @NonNull SeekBar seekBar, @NonNull TitleBar titleBar,
      @NonNull TextView tvDuration, @NonNull TextView tvPlaytime) {
    this.rootView = rootView;
    this.gridLayout = gridLayout;
    this.ivLast = ivLast;
    this.ivNext = ivNext;
    this.ivPauseResume = ivPauseResume;
    this.llPlayBar = llPlayBar;
    this.renderHolder = renderHolder;
    this.renderHolder2 = renderHolder2;
    this.renderHolder3 = renderHolder3;
    this.renderHolder4 = renderHolder4;
    this.rlRender = rlRender;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.tvDuration = tvDuration;
    this.tvPlaytime = tvPlaytime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcPlayRecordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root is inflated detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcPlayRecordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the layout root even when a parent is given, so bind
    // receives the LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.dc_play_record_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcPlayRecordFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so on a break it identifies the view that was not found.
    missingId: {
      id = R.id.grid_layout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.iv_last;
      ImageView ivLast = ViewBindings.findChildViewById(rootView, id);
      if (ivLast == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pause_resume;
      ImageView ivPauseResume = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseResume == null) {
        break missingId;
      }

      id = R.id.ll_play_bar;
      LinearLayout llPlayBar = ViewBindings.findChildViewById(rootView, id);
      if (llPlayBar == null) {
        break missingId;
      }

      id = R.id.render_holder;
      FrameLayout renderHolder = ViewBindings.findChildViewById(rootView, id);
      if (renderHolder == null) {
        break missingId;
      }

      id = R.id.render_holder2;
      FrameLayout renderHolder2 = ViewBindings.findChildViewById(rootView, id);
      if (renderHolder2 == null) {
        break missingId;
      }

      id = R.id.render_holder3;
      FrameLayout renderHolder3 = ViewBindings.findChildViewById(rootView, id);
      if (renderHolder3 == null) {
        break missingId;
      }

      id = R.id.render_holder4;
      FrameLayout renderHolder4 = ViewBindings.findChildViewById(rootView, id);
      if (renderHolder4 == null) {
        break missingId;
      }

      id = R.id.rl_render;
      RatioFrameLayout rlRender = ViewBindings.findChildViewById(rootView, id);
      if (rlRender == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_playtime;
      TextView tvPlaytime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaytime == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout root to be that type; a different root fails
      // with ClassCastException.
      return new DcPlayRecordFragmentBinding((LinearLayout) rootView, gridLayout, ivLast, ivNext,
          ivPauseResume, llPlayBar, renderHolder, renderHolder2, renderHolder3, renderHolder4,
          rlRender, seekBar, titleBar, tvDuration, tvPlaytime);
    }
    // Example: if seek_bar is missing, the ten checks before it pass and the break leaves id at
    // R.id.seek_bar, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
