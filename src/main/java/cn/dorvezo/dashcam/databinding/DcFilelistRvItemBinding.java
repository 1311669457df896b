/*
 * Holds typed references to the views of a file-list row and to the FilelistCheckModel shown in
 * it, and offers static ways to create that holder. The inflate overloads pass
 * R.layout.dc_filelist_rv_item to ViewDataBinding.inflateInternal, and the bind overloads wrap a
 * view that is already inflated. The concrete subclass supplies setM and the rebinding logic.
 * Callers get an instance from inflate or bind, then call setM so the row's views are refreshed
 * from the model.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.dashcam.data.brv.FilelistCheckModel;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

public abstract class DcFilelistRvItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ShapeRelativeLayout item;

  @NonNull
  public final ShapeImageView ivCancel;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final ShapeTextView tvDownloadStatus;

  @NonNull
  public final TextView tvDownloaded;

  @NonNull
  public final TextView tvFilename;

  @NonNull
  public final TextView tvFilesize;

  @NonNull
  public final TextView tvFiletype;

  @NonNull
  public final ShapeTextView tvNumber;

  /**
   * Current row model. The subclass reads it on each rebind, and the checkbox listener writes the
   * checked state back into it. It stays null until setM is called.
   */
  @Bindable
  protected FilelistCheckModel mM;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the view arguments
   * are stored unchanged in the public final fields.
   */
  protected DcFilelistRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, ShapeRelativeLayout item, ShapeImageView ivCancel, ProgressBar pbDownload,
      ShapeTextView tvDownloadStatus, TextView tvDownloaded, TextView tvFilename,
      TextView tvFilesize, TextView tvFiletype, ShapeTextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.item = item;
    this.ivCancel = ivCancel;
    this.pbDownload = pbDownload;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvDownloaded = tvDownloaded;
    this.tvFilename = tvFilename;
    this.tvFilesize = tvFilesize;
    this.tvFiletype = tvFiletype;
    this.tvNumber = tvNumber;
  }

  /**
   * Implementations store the model in mM and schedule a rebind; null is accepted and leaves the
   * row showing default values.
   */
  public abstract void setM(@Nullable FilelistCheckModel M);

  @Nullable
  public FilelistCheckModel getM() {
    return mM;
  }

  @NonNull
  public static DcFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DcFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DcFilelistRvItemBinding>inflateInternal(inflater, R.layout.dc_filelist_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static DcFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DcFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // view hierarchy itself.
    return ViewDataBinding.<DcFilelistRvItemBinding>inflateInternal(inflater, R.layout.dc_filelist_rv_item, null, false, component);
  }

  @NonNull
  public static DcFilelistRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DcFilelistRvItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for this view; the cast assumes the
    // view comes from this row layout.
    return (DcFilelistRvItemBinding)bind(component, view, R.layout.dc_filelist_rv_item);
  }
}
