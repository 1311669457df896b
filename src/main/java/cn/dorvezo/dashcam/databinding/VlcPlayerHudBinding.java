package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.dorvezo.dashcam.R;

/**
 * Data binding for vlc_player_hud, unlike the plain view bindings beside it. The concrete subclass
 * fills playerOverlayPlay and progressBar.
 */
public abstract class VlcPlayerHudBinding extends ViewDataBinding {
  @NonNull
  public final ImageView playerOverlayPlay;

  @NonNull
  public final ConstraintLayout progressBar;

  protected VlcPlayerHudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView playerOverlayPlay, ConstraintLayout progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.playerOverlayPlay = playerOverlayPlay;
    this.progressBar = progressBar;
  }

  @NonNull
  public static VlcPlayerHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the process-wide default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param root The root view for the binding layout.
   * @param attachToRoot Whether to attach the inflated hierarchy to root.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   */
  @NonNull
  @Deprecated
  public static VlcPlayerHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step. Here root both supplies layout params and,
    // when attachToRoot is true, receives the view.
    return ViewDataBinding.<VlcPlayerHudBinding>inflateInternal(inflater, R.layout.vlc_player_hud, root, attachToRoot, component);
  }

  @NonNull
  public static VlcPlayerHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param inflater The LayoutInflater used to inflate the binding layout.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   */
  @NonNull
  @Deprecated
  public static VlcPlayerHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container.
    return ViewDataBinding.<VlcPlayerHudBinding>inflateInternal(inflater, R.layout.vlc_player_hud, null, false, component);
  }

  @NonNull
  public static VlcPlayerHudBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @param view The view to bind.
   * @param component The DataBindingComponent or null.
   * @return The binding.
   */
  @Nullable
  @Deprecated
  public static VlcPlayerHudBinding bind(@NonNull View view, @Nullable Object component) {
    return (VlcPlayerHudBinding)bind(component, view, R.layout.vlc_player_hud);
  }
}
