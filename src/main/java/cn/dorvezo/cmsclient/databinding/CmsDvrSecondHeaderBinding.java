/*
 * Binds the cms_dvr_second_header layout, a LinearLayout holding two TextViews, secondaryHeader
 * and tvOnline. The inflate overloads produce the view tree and pass it to bind. bind finds both
 * children by id and returns a binding that only stores the references, or throws a
 * NullPointerException naming the first id it could not find.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

public final class CmsDvrSecondHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView secondaryHeader;

  @NonNull
  public final TextView tvOnline;

  private CmsDvrSecondHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView secondaryHeader, @NonNull TextView tvOnline) {
    this.rootView = rootView;
    this.secondaryHeader = secondaryHeader;
    this.tvOnline = tvOnline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsDvrSecondHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsDvrSecondHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the layout root, not the parent. With attachToParent true and a null parent,
    // the addView call below throws NullPointerException.
    View root = inflater.inflate(R.layout.cms_dvr_second_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsDvrSecondHeaderBinding bind(@NonNull View rootView) {
    int id;
    // secondary_header is checked before tv_online, so when both are absent the exception names
    // secondary_header.
    missingId: {
      id = R.id.secondary_header;
      TextView secondaryHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondaryHeader == null) {
        break missingId;
      }

      id = R.id.tv_online;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        break missingId;
      }

      // Both children were found by this point; the cast requires the layout root to be a
      // LinearLayout.
      return new CmsDvrSecondHeaderBinding((LinearLayout) rootView, secondaryHeader, tvOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
