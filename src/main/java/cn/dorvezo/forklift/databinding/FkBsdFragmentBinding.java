/*
 * Holds typed references to the views of the fk_bsd_fragment layout so that callers read fields
 * instead of searching the view tree. Either inflate overload builds the tree from that layout and
 * passes its root to bind. bind looks up each required child by id in a fixed order and calls the
 * private constructor only when every one is found. A missing child ends the lookup with a
 * NullPointerException naming that id's resource. Every field is final and set once in the
 * constructor, so a binding always points at one fixed tree.
 */
package cn.dorvezo.forklift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorvezo.forklift.R;
import cn.dorvezo.lib_base.widget.view.SwitchButton;

import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeButton;

/**
 * Only bind creates instances, so each child-view field of an existing binding is non-null.
 */
public final class FkBsdFragmentBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts its argument to that type; getRoot hands this same
   * view back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeButton btnOk;

  @NonNull
  public final EditText etBSDWorkSpeedHigh;

  @NonNull
  public final EditText etBSDWorkSpeedLow;

  @NonNull
  public final EditText etThreshold;

  @NonNull
  public final EditText etVolum;

  /**
   * The four numbered cursor rows each use three fields with the same digit: a row layout
   * rlBSDnCursor, a switch sbBSDnCursor and an icon ivBSDnCursorSetupIc, so code for row n should
   * use the fields with digit n.
   */
  @NonNull
  public final ImageView ivBSD1CursorSetupIc;

  @NonNull
  public final ImageView ivBSD2CursorSetupIc;

  @NonNull
  public final ImageView ivBSD3CursorSetupIc;

  @NonNull
  public final ImageView ivBSD4CursorSetupIc;

  @NonNull
  public final ShapeRelativeLayout rlBSD1Cursor;

  @NonNull
  public final ShapeRelativeLayout rlBSD2Cursor;

  @NonNull
  public final ShapeRelativeLayout rlBSD3Cursor;

  @NonNull
  public final ShapeRelativeLayout rlBSD4Cursor;

  @NonNull
  public final ShapeRelativeLayout rlBSDWorkSpeedHigh;

  @NonNull
  public final ShapeRelativeLayout rlBSDWorkSpeedLow;

  @NonNull
  public final ShapeRelativeLayout rlDectType;

  @NonNull
  public final ShapeRelativeLayout rlThreshold;

  @NonNull
  public final ShapeRelativeLayout rlVolum;

  @NonNull
  public final SwitchButton sbBSD1Cursor;

  @NonNull
  public final SwitchButton sbBSD2Cursor;

  @NonNull
  public final SwitchButton sbBSD3Cursor;

  @NonNull
  public final SwitchButton sbBSD4Cursor;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDectType;

  /**
   * Private so that only bind can call it. The argument order must match the call in bind exactly,
   * because many parameters share a type and a swap would still compile but wire the wrong view to
   * a field.
   */
  private FkBsdFragmentBinding(@NonNull LinearLayout rootView, @NonNull ShapeButton btnOk,
      @NonNull EditText etBSDWorkSpeedHigh, @NonNull EditText etBSDWorkSpeedLow,
      @NonNull EditText etThreshold, @NonNull EditText etVolum, @NonNull ImageView ivBSD1CursorSetupIc,
      @NonNull ImageView ivBSD2CursorSetupIc, @NonNull ImageView ivBSD3CursorSetupIc,
      @NonNull ImageView ivBSD4CursorSetupIc, @NonNull ShapeRelativeLayout rlBSD1Cursor,
      @NonNull ShapeRelativeLayout rlBSD2Cursor, @NonNull ShapeRelativeLayout rlBSD3Cursor,
      @NonNull ShapeRelativeLayout rlBSD4Cursor, @NonNull ShapeRelativeLayout rlBSDWorkSpeedHigh,
      @NonNull ShapeRelativeLayout rlBSDWorkSpeedLow, @NonNull ShapeRelativeLayout rlDectType,
      @NonNull ShapeRelativeLayout rlThreshold, @NonNull ShapeRelativeLayout rlVolum,
      @NonNull SwitchButton sbBSD1Cursor, @NonNull SwitchButton sbBSD2Cursor,
      @NonNull SwitchButton sbBSD3Cursor, @NonNull SwitchButton sbBSD4Cursor,
      @NonNull TitleBar titleBar, @NonNull TextView tvDectType) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etBSDWorkSpeedHigh = etBSDWorkSpeedHigh;
    this.etBSDWorkSpeedLow = etBSDWorkSpeedLow;
    this.etThreshold = etThreshold;
    this.etVolum = etVolum;
    this.ivBSD1CursorSetupIc = ivBSD1CursorSetupIc;
    this.ivBSD2CursorSetupIc = ivBSD2CursorSetupIc;
    this.ivBSD3CursorSetupIc = ivBSD3CursorSetupIc;
    this.ivBSD4CursorSetupIc = ivBSD4CursorSetupIc;
    this.rlBSD1Cursor = rlBSD1Cursor;
    this.rlBSD2Cursor = rlBSD2Cursor;
    this.rlBSD3Cursor = rlBSD3Cursor;
    this.rlBSD4Cursor = rlBSD4Cursor;
    this.rlBSDWorkSpeedHigh = rlBSDWorkSpeedHigh;
    this.rlBSDWorkSpeedLow = rlBSDWorkSpeedLow;
    this.rlDectType = rlDectType;
    this.rlThreshold = rlThreshold;
    this.rlVolum = rlVolum;
    this.sbBSD1Cursor = sbBSD1Cursor;
    this.sbBSD2Cursor = sbBSD2Cursor;
    this.sbBSD3Cursor = sbBSD3Cursor;
    this.sbBSD4Cursor = sbBSD4Cursor;
    this.titleBar = titleBar;
    this.tvDectType = tvDectType;
  }

  /**
   * Narrows the return type to LinearLayout, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays unattached, and the inflater cannot build layout params for the
   * root from its layout attributes.
   */
  @NonNull
  public static FkBsdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The tree is always inflated unattached and added afterwards, so bind receives the layout's own
   * root; asking the inflater to attach would make it return the parent instead. Passing
   * attachToParent as true with a null parent fails with a NullPointerException at addView.
   */
  @NonNull
  public static FkBsdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching still lets the inflater create layout params for the root
    // that suit that parent's type.
    View root = inflater.inflate(R.layout.fk_bsd_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 24 child views in the order written below. When several are missing, only the
   * first in that order is reported: with both et_Threshold and et_Volum absent, the message names
   * et_Threshold.
   */
  @NonNull
  public static FkBsdFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, while the all-found
    // path returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btn_ok;
      // The view's type is inferred from this assignment, so a view that has this id but is of
      // another class causes a ClassCastException here rather than the missing-view error.
      ShapeButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_BSDWorkSpeedHigh;
      EditText etBSDWorkSpeedHigh = ViewBindings.findChildViewById(rootView, id);
      if (etBSDWorkSpeedHigh == null) {
        break missingId;
      }

      id = R.id.et_BSDWorkSpeedLow;
      EditText etBSDWorkSpeedLow = ViewBindings.findChildViewById(rootView, id);
      if (etBSDWorkSpeedLow == null) {
        break missingId;
      }

      id = R.id.et_Threshold;
      EditText etThreshold = ViewBindings.findChildViewById(rootView, id);
      if (etThreshold == null) {
        break missingId;
      }

      id = R.id.et_Volum;
      EditText etVolum = ViewBindings.findChildViewById(rootView, id);
      if (etVolum == null) {
        break missingId;
      }

      id = R.id.iv_BSD1Cursor_setup_ic;
      ImageView ivBSD1CursorSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivBSD1CursorSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_BSD2Cursor_setup_ic;
      ImageView ivBSD2CursorSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivBSD2CursorSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_BSD3Cursor_setup_ic;
      ImageView ivBSD3CursorSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivBSD3CursorSetupIc == null) {
        break missingId;
      }

      id = R.id.iv_BSD4Cursor_setup_ic;
      ImageView ivBSD4CursorSetupIc = ViewBindings.findChildViewById(rootView, id);
      if (ivBSD4CursorSetupIc == null) {
        break missingId;
      }

      id = R.id.rl_BSD1Cursor;
      ShapeRelativeLayout rlBSD1Cursor = ViewBindings.findChildViewById(rootView, id);
      if (rlBSD1Cursor == null) {
        break missingId;
      }

      id = R.id.rl_BSD2Cursor;
      ShapeRelativeLayout rlBSD2Cursor = ViewBindings.findChildViewById(rootView, id);
      if (rlBSD2Cursor == null) {
        break missingId;
      }

      id = R.id.rl_BSD3Cursor;
      ShapeRelativeLayout rlBSD3Cursor = ViewBindings.findChildViewById(rootView, id);
      if (rlBSD3Cursor == null) {
        break missingId;
      }

      id = R.id.rl_BSD4Cursor;
      ShapeRelativeLayout rlBSD4Cursor = ViewBindings.findChildViewById(rootView, id);
      if (rlBSD4Cursor == null) {
        break missingId;
      }

      id = R.id.rl_BSDWorkSpeedHigh;
      ShapeRelativeLayout rlBSDWorkSpeedHigh = ViewBindings.findChildViewById(rootView, id);
      if (rlBSDWorkSpeedHigh == null) {
        break missingId;
      }

      id = R.id.rl_BSDWorkSpeedLow;
      ShapeRelativeLayout rlBSDWorkSpeedLow = ViewBindings.findChildViewById(rootView, id);
      if (rlBSDWorkSpeedLow == null) {
        break missingId;
      }

      id = R.id.rl_dectType;
      ShapeRelativeLayout rlDectType = ViewBindings.findChildViewById(rootView, id);
      if (rlDectType == null) {
        break missingId;
      }

      id = R.id.rl_Threshold;
      ShapeRelativeLayout rlThreshold = ViewBindings.findChildViewById(rootView, id);
      if (rlThreshold == null) {
        break missingId;
      }

      id = R.id.rl_Volum;
      ShapeRelativeLayout rlVolum = ViewBindings.findChildViewById(rootView, id);
      if (rlVolum == null) {
        break missingId;
      }

      id = R.id.sb_BSD1Cursor;
      SwitchButton sbBSD1Cursor = ViewBindings.findChildViewById(rootView, id);
      if (sbBSD1Cursor == null) {
        break missingId;
      }

      id = R.id.sb_BSD2Cursor;
      SwitchButton sbBSD2Cursor = ViewBindings.findChildViewById(rootView, id);
      if (sbBSD2Cursor == null) {
        break missingId;
      }

      id = R.id.sb_BSD3Cursor;
      SwitchButton sbBSD3Cursor = ViewBindings.findChildViewById(rootView, id);
      if (sbBSD3Cursor == null) {
        break missingId;
      }

      id = R.id.sb_BSD4Cursor;
      SwitchButton sbBSD4Cursor = ViewBindings.findChildViewById(rootView, id);
      if (sbBSD4Cursor == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_dectType;
      TextView tvDectType = ViewBindings.findChildViewById(rootView, id);
      if (tvDectType == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root that is not a LinearLayout passes
      // all 24 lookups and then fails here with a ClassCastException.
      return new FkBsdFragmentBinding((LinearLayout) rootView, btnOk, etBSDWorkSpeedHigh,
          etBSDWorkSpeedLow, etThreshold, etVolum, ivBSD1CursorSetupIc, ivBSD2CursorSetupIc,
          ivBSD3CursorSetupIc, ivBSD4CursorSetupIc, rlBSD1Cursor, rlBSD2Cursor, rlBSD3Cursor,
          rlBSD4Cursor, rlBSDWorkSpeedHigh, rlBSDWorkSpeedLow, rlDectType, rlThreshold, rlVolum,
          sbBSD1Cursor, sbBSD2Cursor, sbBSD3Cursor, sbBSD4Cursor, titleBar, tvDectType);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows, for
    // example, id/btn_ok instead of a bare integer. An id unknown to these resources would raise
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; if only the last lookup fails, it
    // ends in id/tv_dectType.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
