/*
 * Binds the cms_dvr_fragment layout, a LinearLayout root, to six child views: a ShapeButton, an
 * AppCompatEditText, a MaterialSpinner, a SwipeRefreshLayout, a LinkageRecyclerView and a
 * Guideline. inflate creates the tree and calls bind. bind looks up each id in turn and either
 * builds the binding with all six references or throws, naming the missing id. The binding only
 * stores references and sets no listeners or data on the views.
 */
package cn.dorvezo.cmsclient.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Guideline;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.cmsclient.R;

import com.hjq.shape.view.ShapeButton;
import com.kunminx.linkage.LinkageRecyclerView;

import github.materialspinner.MaterialSpinner;

public final class CmsDvrFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnSearch;

  @NonNull
  public final LinkageRecyclerView dvrLinkageRv;

  @NonNull
  public final SwipeRefreshLayout dvrSwipeRefresh;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MaterialSpinner spinner;

  private CmsDvrFragmentBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btnSearch,
      @NonNull LinkageRecyclerView dvrLinkageRv, @NonNull SwipeRefreshLayout dvrSwipeRefresh,
      @NonNull AppCompatEditText etSearch, @NonNull Guideline guideline,
      @NonNull MaterialSpinner spinner) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.dvrLinkageRv = dvrLinkageRv;
    this.dvrSwipeRefresh = dvrSwipeRefresh;
    this.etSearch = etSearch;
    this.guideline = guideline;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsDvrFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsDvrFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root itself rather than the
    // parent. Whether parent.addView runs is then decided by attachToParent alone.
    View root = inflater.inflate(R.layout.cms_dvr_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsDvrFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the code after this block with id still holding that view's id. The
    // checks go btn_search, dvr_linkage_rv, dvr_swipe_refresh, et_search, guideline, spinner, so
    // only the earliest absent one is reported.
    missingId: {
      id = R.id.btn_search;
      ShapeButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.dvr_linkage_rv;
      LinkageRecyclerView dvrLinkageRv = ViewBindings.findChildViewById(rootView, id);
      if (dvrLinkageRv == null) {
        break missingId;
      }

      id = R.id.dvr_swipe_refresh;
      SwipeRefreshLayout dvrSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (dvrSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.guideline;
      // findChildViewById searches below the root, not the root itself. Even a Guideline, which
      // draws nothing, must therefore carry this id as a descendant, or bind fails.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.spinner;
      MaterialSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is another type passes every lookup
      // and then throws ClassCastException here.
      return new CmsDvrFragmentBinding((LinearLayout) rootView, btnSearch, dvrLinkageRv,
          dvrSwipeRefresh, etSearch, guideline, spinner);
    }
    // getResourceName gives the package:type/name form, e.g. cn.dorvezo.cmsclient:id/spinner, so
    // the message names the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
