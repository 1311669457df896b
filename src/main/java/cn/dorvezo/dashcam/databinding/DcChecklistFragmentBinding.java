/*
 * Turns the dc_checklist_fragment layout into one object holding its root, a complete button, a
 * RecyclerView and a TitleBar. bind takes the checklist field from the root view itself and finds
 * the other three by id, in order. It then either builds the object or throws a
 * NullPointerException naming the first id not found.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;

import com.hjq.bar.TitleBar;

public final class DcChecklistFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnComplete;

  /**
   * Refers to the same ConstraintLayout instance as rootView, so getRoot and checklist return one
   * object.
   */
  @NonNull
  public final ConstraintLayout checklist;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; only bind creates instances, passing the root twice, once as rootView and once as
   * checklist.
   */
  private DcChecklistFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnComplete, @NonNull ConstraintLayout checklist,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.checklist = checklist;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcChecklistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false and then adds to parent only when asked, so parent may be null only
   * when attachToParent is false.
   */
  @NonNull
  public static DcChecklistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_checklist_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout: it is cast twice here, once for checklist and once for
   * the constructor.
   */
  @NonNull
  public static DcChecklistFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // Taken directly from the root by cast instead of looked up, so no id is assigned and this
      // step can never break out of the block.
      ConstraintLayout checklist = (ConstraintLayout) rootView;

      // A break from here on leaves id set to recycler_view or title_bar, never to the checklist
      // root.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DcChecklistFragmentBinding((ConstraintLayout) rootView, btnComplete, checklist,
          recyclerView, titleBar);
    }
    // Builds the NullPointerException message from the resource name of whichever id broke out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
