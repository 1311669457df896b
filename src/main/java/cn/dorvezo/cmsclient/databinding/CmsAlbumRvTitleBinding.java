/*
 * View binding for the album title row layout cms_album_rv_title. inflate loads the layout and
 * hands its root to bind, and bind looks up the single title text view. The root must be a
 * ShapeFrameLayout.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.layout.ShapeFrameLayout;

public final class CmsAlbumRvTitleBinding implements ViewBinding {
  @NonNull
  private final ShapeFrameLayout rootView;

  @NonNull
  public final TextView title;

  private CmsAlbumRvTitleBinding(@NonNull ShapeFrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ShapeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsAlbumRvTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout_ attributes are not applied on inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsAlbumRvTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and then added by hand. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.cms_album_rv_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsAlbumRvTitleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block with id still naming the missing view, so
    // the exception can report that view.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ShapeFrameLayout.
      return new CmsAlbumRvTitleBinding((ShapeFrameLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
