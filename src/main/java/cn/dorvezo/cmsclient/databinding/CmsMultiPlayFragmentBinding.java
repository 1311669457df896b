/*
 * Binds the cms_multi_play_fragment layout to typed view references, so callers reach its grid,
 * bottom navigation, title bar and five image views without repeated lookups. Callers either
 * inflate the layout through one of the inflate overloads, which both end in bind, or pass an
 * already inflated root to bind directly. bind resolves every child by id and fails fast with a
 * NullPointerException naming the first id it cannot find. An instance therefore only exists when
 * all eight child views are present. Its fields are final and set once in the private constructor.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.bar.TitleBar;

public final class CmsMultiPlayFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, private and exposed only through getRoot; bind casts the supplied
   * view to ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ImageView ivExitFull;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final ImageView ivLoudspeaker;

  @NonNull
  public final ImageView ivSoundOff;

  @NonNull
  public final ImageView ivVoiceTalkDisconnect;

  @NonNull
  public final TitleBar titleBar;

  private CmsMultiPlayFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull GridLayout gridLayout,
      @NonNull ImageView ivExitFull, @NonNull ImageView ivFull, @NonNull ImageView ivLoudspeaker,
      @NonNull ImageView ivSoundOff, @NonNull ImageView ivVoiceTalkDisconnect,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.gridLayout = gridLayout;
    this.ivExitFull = ivExitFull;
    this.ivFull = ivFull;
    this.ivLoudspeaker = ivLoudspeaker;
    this.ivSoundOff = ivSoundOff;
    this.ivVoiceTalkDisconnect = ivVoiceTalkDisconnect;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsMultiPlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsMultiPlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params suited to it; attaching
    // is done by addView below instead, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.cms_multi_play_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsMultiPlayFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.iv_exit_full;
      ImageView ivExitFull = ViewBindings.findChildViewById(rootView, id);
      if (ivExitFull == null) {
        break missingId;
      }

      id = R.id.iv_full;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_loudspeaker;
      ImageView ivLoudspeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivLoudspeaker == null) {
        break missingId;
      }

      id = R.id.iv_soundOff;
      ImageView ivSoundOff = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundOff == null) {
        break missingId;
      }

      id = R.id.iv_voiceTalk_disconnect;
      ImageView ivVoiceTalkDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceTalkDisconnect == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new CmsMultiPlayFragmentBinding((ConstraintLayout) rootView, bottomNavigationView,
          gridLayout, ivExitFull, ivFull, ivLoudspeaker, ivSoundOff, ivVoiceTalkDisconnect,
          titleBar);
    }
    // Turns the numeric id left by the failing lookup into its resource name; lookups run in field
    // order, so if grid_layout and iv_full were both absent the message would name grid_layout,
    // the earlier check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
