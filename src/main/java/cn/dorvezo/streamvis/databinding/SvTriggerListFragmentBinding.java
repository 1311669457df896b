/*
 * Connects the trigger list layout `R.layout.sv_trigger_list_fragment` to five typed child views:
 * a back button, a settings button, a title `TextView`, a `SmartRefreshLayout` and a
 * `RecyclerView`. The two `inflate` overloads create the view tree and pass its root to `bind`,
 * which finds each child by ID and builds the binding through the private constructor. Any view
 * that cannot be found ends in an exception, never in a null field.
 */
package cn.dorvezo.streamvis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.streamvis.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SvTriggerListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonBackward;

  @NonNull
  public final SmartRefreshLayout pullToRefresh;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageButton toolbarSetting;

  private SvTriggerListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonBackward, @NonNull SmartRefreshLayout pullToRefresh,
      @NonNull RecyclerView recycler, @NonNull TextView textTitle,
      @NonNull ImageButton toolbarSetting) {
    this.rootView = rootView;
    this.buttonBackward = buttonBackward;
    this.pullToRefresh = pullToRefresh;
    this.recycler = recycler;
    this.textTitle = textTitle;
    this.toolbarSetting = toolbarSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SvTriggerListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SvTriggerListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against `parent` without attaching, so the root still gets `LayoutParams` from the
    // parent; the manual `addView` below needs a non-null `parent` whenever `attachToParent` is
    // true.
    View root = inflater.inflate(R.layout.sv_trigger_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SvTriggerListFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step records the ID in `id` before searching, so breaking out leaves the failing ID for
    // the error message; the lookups run in the order back button, refresh layout, recycler,
    // title, settings.
    missingId: {
      id = R.id.button_backward;
      ImageButton buttonBackward = ViewBindings.findChildViewById(rootView, id);
      if (buttonBackward == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh;
      SmartRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_setting;
      ImageButton toolbarSetting = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSetting == null) {
        break missingId;
      }

      // Casting to `LinearLayout` requires the layout's top element to be one.
      return new SvTriggerListFragmentBinding((LinearLayout) rootView, buttonBackward, pullToRefresh,
          recycler, textTitle, toolbarSetting);
    }
    // Converts the ID to its resource name, such as `cn.dorvezo.streamvis:id/recycler`, so the
    // message names the view that is not present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
