/*
 * Connects the product screen layout to typed view references. `inflate` builds the view tree from
 * `R.layout.sv_product_fragment` and passes its root to `bind`. `bind` looks up ten required child
 * views by ID and hands them to the private constructor. The public fields are final, set once,
 * and hold the views found at bind time, so callers reach the root through `getRoot` and the
 * children through the fields.
 */
package cn.dorvezo.streamvis.databinding;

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

import cn.dorvezo.streamvis.R;
import cn.dorvezo.streamvis.ui.widget.MyScrollView;

public final class SvProductFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout detailWifiBox;

  @NonNull
  public final LinearLayout detailWifiCam1;

  @NonNull
  public final LinearLayout detailWifiCam2;

  @NonNull
  public final RadioGroup imgProduct;

  @NonNull
  public final RadioButton proWifiBox;

  @NonNull
  public final RadioButton proWifiCam1;

  @NonNull
  public final RadioButton proWifiCam2;

  @NonNull
  public final MyScrollView scrollWifiBox;

  @NonNull
  public final MyScrollView scrollWifiCam1;

  @NonNull
  public final MyScrollView scrollWifiCam2;

  private SvProductFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailWifiBox, @NonNull LinearLayout detailWifiCam1,
      @NonNull LinearLayout detailWifiCam2, @NonNull RadioGroup imgProduct,
      @NonNull RadioButton proWifiBox, @NonNull RadioButton proWifiCam1,
      @NonNull RadioButton proWifiCam2, @NonNull MyScrollView scrollWifiBox,
      @NonNull MyScrollView scrollWifiCam1, @NonNull MyScrollView scrollWifiCam2) {
    this.rootView = rootView;
    this.detailWifiBox = detailWifiBox;
    this.detailWifiCam1 = detailWifiCam1;
    this.detailWifiCam2 = detailWifiCam2;
    this.imgProduct = imgProduct;
    this.proWifiBox = proWifiBox;
    this.proWifiCam1 = proWifiCam1;
    this.proWifiCam2 = proWifiCam2;
    this.scrollWifiBox = scrollWifiBox;
    this.scrollWifiCam1 = scrollWifiCam1;
    this.scrollWifiCam2 = scrollWifiCam2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvProductFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to resolve the layout's root `layout_*`
    // attributes against, so those attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvProductFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that suitable `LayoutParams` are created for the root, but attaching
    // is left to the next step; a true `attachToParent` with a null parent throws
    // `NullPointerException` at `addView`.
    View root = inflater.inflate(R.layout.sv_product_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // `bind` runs after attaching, so a missing child view throws after the root has already been
    // added to `parent`.
    return bind(root);
  }

  @NonNull
  public static SvProductFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Before each lookup, `id` is set to the ID being searched for, so a `break` leaves `id`
    // naming the first view not found; when several are absent, the lookup order decides which one
    // is reported.
    missingId: {
      id = R.id.detail_wifi_box;
      // `findChildViewById` searches the views below `rootView` and yields null when no view has
      // this ID, which is what the null checks catch.
      LinearLayout detailWifiBox = ViewBindings.findChildViewById(rootView, id);
      if (detailWifiBox == null) {
        break missingId;
      }

      id = R.id.detail_wifi_cam1;
      LinearLayout detailWifiCam1 = ViewBindings.findChildViewById(rootView, id);
      if (detailWifiCam1 == null) {
        break missingId;
      }

      id = R.id.detail_wifi_cam2;
      LinearLayout detailWifiCam2 = ViewBindings.findChildViewById(rootView, id);
      if (detailWifiCam2 == null) {
        break missingId;
      }

      id = R.id.img_product;
      RadioGroup imgProduct = ViewBindings.findChildViewById(rootView, id);
      if (imgProduct == null) {
        break missingId;
      }

      id = R.id.pro_wifi_box;
      RadioButton proWifiBox = ViewBindings.findChildViewById(rootView, id);
      if (proWifiBox == null) {
        break missingId;
      }

      id = R.id.pro_wifi_cam1;
      RadioButton proWifiCam1 = ViewBindings.findChildViewById(rootView, id);
      if (proWifiCam1 == null) {
        break missingId;
      }

      id = R.id.pro_wifi_cam2;
      RadioButton proWifiCam2 = ViewBindings.findChildViewById(rootView, id);
      if (proWifiCam2 == null) {
        break missingId;
      }

      id = R.id.scroll_wifi_box;
      MyScrollView scrollWifiBox = ViewBindings.findChildViewById(rootView, id);
      if (scrollWifiBox == null) {
        break missingId;
      }

      id = R.id.scroll_wifi_cam1;
      MyScrollView scrollWifiCam1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollWifiCam1 == null) {
        break missingId;
      }

      id = R.id.scroll_wifi_cam2;
      MyScrollView scrollWifiCam2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollWifiCam2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so the binding is never built with a missing
      // view.
      return new SvProductFragmentBinding((LinearLayout) rootView, detailWifiBox, detailWifiCam1,
          detailWifiCam2, imgProduct, proWifiBox, proWifiCam1, proWifiCam2, scrollWifiBox,
          scrollWifiCam1, scrollWifiCam2);
    }
    // `getResourceName` turns the numeric ID into `package:type/entry` form, e.g.
    // `cn.dorvezo.streamvis:id/scroll_wifi_cam2` when that lookup was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers get either a complete binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
