/*
 * Turns the dc_checklist_exception_fragment layout into one object holding its ConstraintLayout
 * root, a save button, an AppCompatEditText, a ScaleImageView and a TitleBar. bind checks those
 * four ids in order, then either builds the object or throws a NullPointerException naming the
 * first id it did not find.
 */
package cn.dorvezo.dashcam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.dashcam.R;
import cn.dorvezo.lib_base.widget.view.ScaleImageView;

import com.hjq.bar.TitleBar;

public final class DcChecklistExceptionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * The field name etCommment matches the et_commment id in the layout, so renaming one without
   * the other would break the lookup in bind.
   */
  @NonNull
  public final AppCompatEditText etCommment;

  @NonNull
  public final ScaleImageView ivShow;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private; bind is the single place that builds an instance, after each view has been found.
   */
  private DcChecklistExceptionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSave, @NonNull AppCompatEditText etCommment,
      @NonNull ScaleImageView ivShow, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etCommment = etCommment;
    this.ivShow = ivShow;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcChecklistExceptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is done by addView after inflating with attach false, so a true attachToParent with a
   * null parent fails there.
   */
  @NonNull
  public static DcChecklistExceptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dc_checklist_exception_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the success path requires the layout root to be a ConstraintLayout.
   */
  @NonNull
  public static DcChecklistExceptionFragmentBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so when a break happens it holds the id of the view
    // that was not found.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_commment;
      AppCompatEditText etCommment = ViewBindings.findChildViewById(rootView, id);
      if (etCommment == null) {
        break missingId;
      }

      id = R.id.iv_show;
      ScaleImageView ivShow = ViewBindings.findChildViewById(rootView, id);
      if (ivShow == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new DcChecklistExceptionFragmentBinding((ConstraintLayout) rootView, btnSave,
          etCommment, ivShow, titleBar);
    }
    // Turns the missing id into its resource name so the NullPointerException message names the
    // view, such as one ending in :id/iv_show.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
