/*
 * View binding for the cms_carstate_info_window layout, whose root is a LinearLayoutCompat holding
 * three text views. inflate loads the layout unattached and hands its root to bind. bind looks up
 * the three children in a fixed order and fails on the first one that is missing.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

public final class CmsCarstateInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView infoWindowDeviceId;

  @NonNull
  public final TextView infoWindowPosition;

  @NonNull
  public final TextView infoWindowTitle;

  private CmsCarstateInfoWindowBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView infoWindowDeviceId, @NonNull TextView infoWindowPosition,
      @NonNull TextView infoWindowTitle) {
    this.rootView = rootView;
    this.infoWindowDeviceId = infoWindowDeviceId;
    this.infoWindowPosition = infoWindowPosition;
    this.infoWindowTitle = infoWindowTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsCarstateInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are ignored until the view is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsCarstateInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and only added by hand; attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.cms_carstate_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsCarstateInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id set to the failing view. For example, if only
    // info_window_position is absent, the first lookup passes and the message names
    // info_window_position.
    missingId: {
      id = R.id.info_window_device_id;
      TextView infoWindowDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowDeviceId == null) {
        break missingId;
      }

      id = R.id.info_window_position;
      TextView infoWindowPosition = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowPosition == null) {
        break missingId;
      }

      id = R.id.info_window_title;
      TextView infoWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoWindowTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; otherwise it throws
      // ClassCastException.
      return new CmsCarstateInfoWindowBinding((LinearLayoutCompat) rootView, infoWindowDeviceId,
          infoWindowPosition, infoWindowTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the resource of the missing view, not a field name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
