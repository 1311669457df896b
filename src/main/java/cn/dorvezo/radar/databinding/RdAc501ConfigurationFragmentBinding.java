/*
 * Binds the rd_ac501_configuration_fragment layout. inflate creates the view tree and passes its
 * root to bind, which resolves five children by id in a fixed order. A binding is built only once
 * every lookup succeeds, so its public fields are never null. The first id that cannot be found
 * stops the search and is reported by its resource name in a NullPointerException.
 */
package cn.dorvezo.radar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.radar.R;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

public final class RdAc501ConfigurationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnConfigurate;

  @NonNull
  public final ShapeButton btnQuery;

  @NonNull
  public final ShapeRelativeLayout rlBaudrate;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBaudrate;

  private RdAc501ConfigurationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeButton btnConfigurate, @NonNull ShapeButton btnQuery,
      @NonNull ShapeRelativeLayout rlBaudrate, @NonNull TitleBar titleBar,
      @NonNull TextView tvBaudrate) {
    this.rootView = rootView;
    this.btnConfigurate = btnConfigurate;
    this.btnQuery = btnQuery;
    this.rlBaudrate = rlBaudrate;
    this.titleBar = titleBar;
    this.tvBaudrate = tvBaudrate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static RdAc501ConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdAc501ConfigurationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the explicit addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.rd_ac501_configuration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdAc501ConfigurationFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      // Lookups run in this order, so if btn_query and tv_baudrate are both missing, the exception
      // names btn_query, the earlier one.
      id = R.id.btn_configurate;
      ShapeButton btnConfigurate = ViewBindings.findChildViewById(rootView, id);
      if (btnConfigurate == null) {
        break missingId;
      }

      id = R.id.btn_query;
      ShapeButton btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.rl_baudrate;
      ShapeRelativeLayout rlBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (rlBaudrate == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_baudrate;
      TextView tvBaudrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBaudrate == null) {
        break missingId;
      }

      return new RdAc501ConfigurationFragmentBinding((ConstraintLayout) rootView, btnConfigurate,
          btnQuery, rlBaudrate, titleBar, tvBaudrate);
    }
    // getResourceName yields the full package:type/entry form of the id, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
