/*
 * Declares the abstract data binding for the cms_remote_filelist_rv_item row: six typed child
 * views plus a FileListItemCheckModel variable m, stored in mM and set through the abstract setM.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with the row layout. Both bind
 * overloads cast the result of ViewDataBinding's bind for the same layout, so the concrete
 * subclass returned is decided there rather than here. The overloads without a component argument
 * fill it with DataBindingUtil.getDefaultComponent().
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.cmsclient.R;
import cn.dorvezo.cmsclient.data.brv.playback.FileListItemCheckModel;

import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;

public abstract class CmsRemoteFilelistRvItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ShapeRelativeLayout item;

  @NonNull
  public final ShapeImageView ivCancel;

  @NonNull
  public final ShapeTextView tvDownloadStatus;

  @NonNull
  public final TextView tvFilename;

  @NonNull
  public final ShapeTextView tvNumber;

  /**
   * Bound model for the row; getM returns it as is, so it may be null.
   */
  @Bindable
  protected FileListItemCheckModel mM;

  protected CmsRemoteFilelistRvItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cb, ShapeRelativeLayout item, ShapeImageView ivCancel,
      ShapeTextView tvDownloadStatus, TextView tvFilename, ShapeTextView tvNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.item = item;
    this.ivCancel = ivCancel;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvFilename = tvFilename;
    this.tvNumber = tvNumber;
  }

  public abstract void setM(@Nullable FileListItemCheckModel m);

  @Nullable
  public FileListItemCheckModel getM() {
    return mM;
  }

  @NonNull
  public static CmsRemoteFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Unlike the ViewBinding classes, root is non-null here, and the attachToRoot flag is handed
    // straight to inflateInternal rather than applied by a separate addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsRemoteFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CmsRemoteFilelistRvItemBinding>inflateInternal(inflater, R.layout.cms_remote_filelist_rv_item, root, attachToRoot, component);
  }

  @NonNull
  public static CmsRemoteFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsRemoteFilelistRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the row view is returned unattached.
    return ViewDataBinding.<CmsRemoteFilelistRvItemBinding>inflateInternal(inflater, R.layout.cms_remote_filelist_rv_item, null, false, component);
  }

  @NonNull
  public static CmsRemoteFilelistRvItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CmsRemoteFilelistRvItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from cms_remote_filelist_rv_item; the layout id is passed
    // so the data binding library can choose the binding class for that layout.
    return (CmsRemoteFilelistRvItemBinding)bind(component, view, R.layout.cms_remote_filelist_rv_item);
  }
}
