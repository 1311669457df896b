/*
 * Binds the image_preview_fragment layout: a RelativeLayout root holding the ImageView btnBack,
 * the TextView fileName, the RelativeLayout previewTitle and the SvViewPager viewPager. Inflation
 * always goes through bind. bind looks up each child by id in that order, throws a
 * NullPointerException naming the first absent one, and otherwise returns a holder of final
 * references.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;
import cn.dorvezo.streamvis.ui.widget.SvViewPager;

public final class ImagePreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as ImageView, so the lookup in bind casts whatever view carries btn_back to this
   * type. A view that is neither an ImageView nor a subclass of it throws ClassCastException
   * there, not the NullPointerException used for missing ids.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final RelativeLayout previewTitle;

  /**
   * The app's own pager class. The view with id view_pager must be an SvViewPager for the lookup's
   * cast to hold.
   */
  @NonNull
  public final SvViewPager viewPager;

  private ImagePreviewFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView fileName, @NonNull RelativeLayout previewTitle,
      @NonNull SvViewPager viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.fileName = fileName;
    this.previewTitle = previewTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation. addView on it runs only when
   * attachToParent is true, so parent may be null only in that case.
   */
  @NonNull
  public static ImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the exception can name it.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.preview_title;
      RelativeLayout previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      SvViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only once all four children have resolved; the root itself must also be a
      // RelativeLayout for this cast to succeed.
      return new ImagePreviewFragmentBinding((RelativeLayout) rootView, btnBack, fileName,
          previewTitle, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
