/*
 * Binds the cms_live_video_setting_dialog layout, rooted at a ShapeRelativeLayout, to fields for
 * two radio buttons, two radio groups and three text views. inflate creates the view tree and
 * passes its root to bind. bind searches the seven ids one after another and constructs the
 * binding only once all seven are found. The first absent id ends the search and is reported by
 * resource name in a NullPointerException.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeRelativeLayout;

public final class CmsLiveVideoSettingDialogBinding implements ViewBinding {
  /**
   * Top-level view, held privately and exposed as the concrete ShapeRelativeLayout type through
   * getRoot.
   */
  @NonNull
  private final ShapeRelativeLayout rootView;

  @NonNull
  public final RadioButton rbMainStream;

  @NonNull
  public final RadioButton rbSubStream;

  @NonNull
  public final RadioGroup rdAudioChannel;

  @NonNull
  public final RadioGroup rdVideoType;

  @NonNull
  public final TextView tvAudioChannel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvVideoType;

  /**
   * Takes every view already resolved, in the same order bind finds them.
   */
  private CmsLiveVideoSettingDialogBinding(@NonNull ShapeRelativeLayout rootView,
      @NonNull RadioButton rbMainStream, @NonNull RadioButton rbSubStream,
      @NonNull RadioGroup rdAudioChannel, @NonNull RadioGroup rdVideoType,
      @NonNull TextView tvAudioChannel, @NonNull TextView tvOk, @NonNull TextView tvVideoType) {
    this.rootView = rootView;
    this.rbMainStream = rbMainStream;
    this.rbSubStream = rbSubStream;
    this.rdAudioChannel = rdAudioChannel;
    this.rdVideoType = rdVideoType;
    this.tvAudioChannel = tvAudioChannel;
    this.tvOk = tvOk;
    this.tvVideoType = tvVideoType;
  }

  @Override
  @NonNull
  public ShapeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLiveVideoSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLiveVideoSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attach false lets the root take layout params from it.
    // The later addView then attaches, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.cms_live_video_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLiveVideoSettingDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // Seven checks run in sequence: rb_main_stream, rb_sub_stream, rd_audioChannel, rd_videoType,
    // tv_audioChannel, tv_ok, tv_videoType. If rb_main_stream is present but rb_sub_stream is not,
    // id holds rb_sub_stream at the break and the later ids are never searched.
    missingId: {
      id = R.id.rb_main_stream;
      RadioButton rbMainStream = ViewBindings.findChildViewById(rootView, id);
      if (rbMainStream == null) {
        break missingId;
      }

      id = R.id.rb_sub_stream;
      RadioButton rbSubStream = ViewBindings.findChildViewById(rootView, id);
      if (rbSubStream == null) {
        break missingId;
      }

      id = R.id.rd_audioChannel;
      RadioGroup rdAudioChannel = ViewBindings.findChildViewById(rootView, id);
      if (rdAudioChannel == null) {
        break missingId;
      }

      id = R.id.rd_videoType;
      RadioGroup rdVideoType = ViewBindings.findChildViewById(rootView, id);
      if (rdVideoType == null) {
        break missingId;
      }

      id = R.id.tv_audioChannel;
      TextView tvAudioChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioChannel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_videoType;
      TextView tvVideoType = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoType == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root element is not a ShapeRelativeLayout.
      return new CmsLiveVideoSettingDialogBinding((ShapeRelativeLayout) rootView, rbMainStream,
          rbSubStream, rdAudioChannel, rdVideoType, tvAudioChannel, tvOk, tvVideoType);
    }
    // id here is the one whose lookup returned null, since every break follows the assignment of
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
