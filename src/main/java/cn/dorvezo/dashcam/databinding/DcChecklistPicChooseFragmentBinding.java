/*
 * Turns the dc_checklist_pic_choose_fragment layout into one object holding its LinearLayout root,
 * a FloatActionButton, a StatusLayout, a RecyclerView and a TitleBar. inflate builds the tree and
 * passes it to bind. bind checks the four ids in order and either builds the object or throws a
 * NullPointerException naming the first one missing.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.inseecam.ui.widget.StatusLayout;
import cn.dorvezo.lib_base.widget.view.FloatActionButton;

import com.hjq.bar.TitleBar;

public final class DcChecklistPicChooseFragmentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, unlike the ConstraintLayout roots of the other bindings, so getRoot
   * returns a LinearLayout here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatActionButton fabImageSelectFloating;

  /**
   * StatusLayout comes from the cn.dorvezo.inseecam package, while the other custom types here
   * come from cn.dorvezo.lib_base and the TitleBar library.
   */
  @NonNull
  public final StatusLayout hlImageSelectHint;

  @NonNull
  public final RecyclerView rvImageSelectList;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind calls it only after all four views have been found.
   */
  private DcChecklistPicChooseFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull FloatActionButton fabImageSelectFloating,
      @NonNull StatusLayout hlImageSelectHint, @NonNull RecyclerView rvImageSelectList,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.fabImageSelectFloating = fabImageSelectFloating;
    this.hlImageSelectHint = hlImageSelectHint;
    this.rvImageSelectList = rvImageSelectList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attach false, so nothing is attached and the root gets no
   * parent layout params.
   */
  @NonNull
  public static DcChecklistPicChooseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach happens by addView after inflation, so a true attachToParent requires a non-null
   * parent.
   */
  @NonNull
  public static DcChecklistPicChooseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_checklist_pic_choose_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the success path casts it to one.
   */
  @NonNull
  public static DcChecklistPicChooseFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // Each id is set before its lookup, so a break out of this block leaves id naming the missing
    // view, for instance hl_image_select_hint if that is the first one absent.
    missingId: {
      id = R.id.fab_image_select_floating;
      FloatActionButton fabImageSelectFloating = ViewBindings.findChildViewById(rootView, id);
      if (fabImageSelectFloating == null) {
        break missingId;
      }

      id = R.id.hl_image_select_hint;
      StatusLayout hlImageSelectHint = ViewBindings.findChildViewById(rootView, id);
      if (hlImageSelectHint == null) {
        break missingId;
      }

      id = R.id.rv_image_select_list;
      RecyclerView rvImageSelectList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageSelectList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DcChecklistPicChooseFragmentBinding((LinearLayout) rootView,
          fabImageSelectFloating, hlImageSelectHint, rvImageSelectList, titleBar);
    }
    // The message uses the id's resource name so the failure names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
