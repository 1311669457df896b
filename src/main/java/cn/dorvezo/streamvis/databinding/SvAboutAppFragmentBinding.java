/*
 * Gives typed access to R.layout.sv_about_app_fragment: a back button, a fragment container, a
 * RadioGroup and four RadioButtons. inflate builds the layout detached, optionally adds it to the
 * parent, and hands the root to bind. bind looks up each view by id beneath that root. It either
 * returns a binding with all seven views found or throws, so the public fields are never null.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

/**
 * Holds the views of R.layout.sv_about_app_fragment.
 */
public final class SvAboutAppFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBackward;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final RadioButton tabFeatures;

  @NonNull
  public final RadioGroup tabMenu;

  @NonNull
  public final RadioButton tabProduct;

  @NonNull
  public final RadioButton tabTroubleshooting;

  @NonNull
  public final RadioButton tabVersion;

  private SvAboutAppFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBackward, @NonNull FrameLayout fragmentContainer, @NonNull RadioButton tabFeatures, @NonNull RadioGroup tabMenu, @NonNull RadioButton tabProduct, @NonNull RadioButton tabTroubleshooting, @NonNull RadioButton tabVersion) {
    this.rootView = rootView;
    this.btnBackward = btnBackward;
    this.fragmentContainer = fragmentContainer;
    this.tabFeatures = tabFeatures;
    this.tabMenu = tabMenu;
    this.tabProduct = tabProduct;
    this.tabTroubleshooting = tabTroubleshooting;
    this.tabVersion = tabVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvAboutAppFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvAboutAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, comes back; it is attached by
    // hand only when asked.
    View root = inflater.inflate(R.layout.sv_about_app_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvAboutAppFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup leaves this block on the first null; id still holds the id that failed, so the
    // code after the block can name it.
    missingId: {
      id = R.id.btn_backward;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      ImageButton btnBackward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackward == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.tab_features;
      RadioButton tabFeatures = ViewBindings.findChildViewById(rootView, id);
      if (tabFeatures == null) {
        break missingId;
      }

      id = R.id.tab_menu;
      RadioGroup tabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabMenu == null) {
        break missingId;
      }

      id = R.id.tab_product;
      RadioButton tabProduct = ViewBindings.findChildViewById(rootView, id);
      if (tabProduct == null) {
        break missingId;
      }

      id = R.id.tab_troubleshooting;
      RadioButton tabTroubleshooting = ViewBindings.findChildViewById(rootView, id);
      if (tabTroubleshooting == null) {
        break missingId;
      }

      id = R.id.tab_version;
      RadioButton tabVersion = ViewBindings.findChildViewById(rootView, id);
      if (tabVersion == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new SvAboutAppFragmentBinding((LinearLayout) rootView, btnBackward, fragmentContainer, tabFeatures, tabMenu, tabProduct, tabTroubleshooting, tabVersion);
    }
    // For example, if tab_product is missing, the message ends with that id's full resource name,
    // in package:id/tab_product form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
