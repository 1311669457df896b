/*
 * Binds smart_refresh_web_layout, a SmartRefreshLayout root containing a MaterialHeader and a
 * WebView. bind looks up the header and then the web view, and throws with the name of the first
 * ID not found. On success the root is stored twice: as the private root returned by getRoot and
 * as the public smartLayout field.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SmartRefreshWebLayoutBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final MaterialHeader smartHeader;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final WebView webview;

  private SmartRefreshWebLayoutBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull MaterialHeader smartHeader, @NonNull SmartRefreshLayout smartLayout,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.smartHeader = smartHeader;
    this.smartLayout = smartLayout;
    this.webview = webview;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartRefreshWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartRefreshWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params; the view is added to parent
    // below only when attachToParent is set.
    View root = inflater.inflate(R.layout.smart_refresh_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartRefreshWebLayoutBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the view ID that was not found.
    int id;
    missingId: {
      id = R.id.smart_header;
      MaterialHeader smartHeader = ViewBindings.findChildViewById(rootView, id);
      if (smartHeader == null) {
        break missingId;
      }

      // The refresh layout is the root itself, so it gets no lookup and no missing-ID check. The
      // cast throws ClassCastException for any other root type.
      SmartRefreshLayout smartLayout = (SmartRefreshLayout) rootView;

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new SmartRefreshWebLayoutBinding((SmartRefreshLayout) rootView, smartHeader, smartLayout,
          webview);
    }
    // id still holds smart_header or webview, whichever lookup returned null, and getResourceName
    // supplies its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
